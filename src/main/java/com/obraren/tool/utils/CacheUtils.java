/*
 * Thin Hawk wrapper whose typed get returns null instead of throwing when the stored value is
 * missing or of another type, by checking isInstance before the cast.
 */
package com.obraren.tool.utils;

import androidx.annotation.Nullable;

import com.orhanobut.hawk.Hawk;

/**
 * 对象缓存（Hawk，由 Application 初始化）
 */
public class CacheUtils {

    public static void put(String key, Object value) {
        Hawk.put(key, value);
    }

    /**
     * @return 缓存的对象，没有或不是该类型时为 null
     */
    @Nullable
    public static <T> T get(String key, Class<T> type) {
        Object value = Hawk.get(key);
        return type.isInstance(value) ? type.cast(value) : null;
    }
}
