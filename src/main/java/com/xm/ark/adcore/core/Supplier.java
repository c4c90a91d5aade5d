package com.xm.ark.adcore.core;

/**
 * 提供数据
 */
public interface Supplier<T> {
    /**
     * 获取指定对象
     *
     * @return obj
     */
    T get();
}
