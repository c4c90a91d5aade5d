/*
 * Receives the cached-pool selection: one cached ad entry per ad position type.
 */
package com.xm.ark.adcore.ad.cacheNoty;

import java.util.HashMap;

import unnamed.CachedAdEntry;

/**
 * 缓存池筛选结果：按广告位类型给出可用的缓存广告
 */
interface ResultCallback {
    void onConfigsReady(HashMap<Integer, CachedAdEntry> entries);
}
