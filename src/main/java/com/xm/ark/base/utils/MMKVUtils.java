/*
 * Opens a named MMKV store shared across the app's processes.
 */
package com.xm.ark.base.utils;

import com.tencent.mmkv.MMKV;

/**
 * 按名称取 MMKV 存储（多进程共享）
 */
public class MMKVUtils {

    public static MMKV mmkvWithID(String id) {
        return MMKV.mmkvWithID(id, MMKV.MULTI_PROCESS_MODE);
    }
}
