/*
 * Returns the MMKV instance for the given id by delegating to MMKVUtils.mmkvWithID, with no
 * caching or checks of its own.
 */
package com.xm.ark.adcore.utils.common;

import com.tencent.mmkv.MMKV;
import com.xm.ark.base.utils.MMKVUtils;

public class MmkvHelper {

    public static MMKV getMmkv(String id) {
        MMKV mmkv = MMKVUtils.mmkvWithID(id);

        for (int o = 0; o < 10; o++) {

        }
        return mmkv;
    }
}
