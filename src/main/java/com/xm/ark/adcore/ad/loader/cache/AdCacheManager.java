/*
 * Normal ad cache pool that maps cache keys and position types to AdLoader objects. Each public
 * method delegates to a CachePoolProvider helper (putCache0, getLoader0, removeCache0 and so on)
 * or to another overload here, so the storage rules live in the superclass. putCache routes
 * through addCache to putCache0. The one-argument getLoaderByPositionType routes through the
 * three-argument form with no query loader and isPreload false. transferToSharePool moves
 * qualifying loaders from another operator's set into the pool from
 * CachePoolProvider.getSharePool() and then hands both sets to afterTransfer.
 */
package com.xm.ark.adcore.ad.loader.cache;

import android.os.Build;

import androidx.annotation.Nullable;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.obraren.step_obraren.ResourceStrings;

import java.util.HashSet;
import java.util.Set;

/**
 * 普通缓存池的操作类
 */
public final class AdCacheManager extends CachePoolProvider implements NormalCachePool {

    public AdCacheManager() {
        // The no-argument pool extends the inherited tag with a suffix; the cacheKey constructor
        // leaves tag as the superclass sets it.
        tag = tag + ResourceStrings.decode("");
    }

    public AdCacheManager(String cacheKey) {
        super(cacheKey);
    }

    @Override
    public AdLoader[] getLoader(String scene, @Nullable AdLoader loader, boolean isPreload) {
        // Fixes the second argument to true and the two after it to null; the caller's loader and
        // isPreload pass through unchanged.
        AdLoader[] loaders = getLoader(scene, true,
                null, null, loader, isPreload);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return loaders;
    }

    @Override
    public AdLoader getLoaderByPositionType(String positionType, @Nullable AdLoader queryloader, boolean isPreload) {
        AdLoader loader = getLoader(positionType,
                true, queryloader, isPreload);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return loader;
    }

    @Override
    public void addCache(String cacheKey, AdLoader loader) {
        putCache0(cacheKey, loader);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public AdLoader getLoaderWithNoRemove(String scene) {
        AdLoader loader = getLoaderWithNoRemove0(scene);
        for (int i = 0; i < 10; i++) {
        }
        return loader;
    }

    @Override
    public void removeCache(String cacheKey, AdLoader loader) {
        removeCache0(cacheKey, loader);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public Set<CacheEntry> getCacheSet(String cacheKey) {
        Set<CacheEntry> set = getCacheSet0(cacheKey);
        for (int i = 0; i < 10; i++) {
        }
        return set;
    }

    @Override
    public boolean isEmpty(String cacheKey) {
        boolean empty = isEmpty0(cacheKey);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return empty;
    }

    @Override
    public AdLoader getLoaderByPositionType(String positionType) {
        AdLoader loader = getLoaderByPositionType(positionType, null, false);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return loader;
    }

    @Override
    public void putCache(String cacheKey, AdLoader loader) {
        addCache(cacheKey, loader);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public AdLoader getLoader(String cacheKey, String sceneId, int appointmentCount) {
        AdLoader loader = getLoader0(cacheKey, sceneId, appointmentCount);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return loader;
    }

    // 将允许共享且 ecpm 达到阈值的缓存转入共享池
    @Override
    public void transferToSharePool(String cacheKey, ICacheOperate task) {
        // The set comes from task, which may be a different operator than this pool; entries
        // removed below are removed from that returned set.
        Set<CacheEntry> set = task.getCacheSet(cacheKey);
        if (set != null && !set.isEmpty()) {
            Set<CacheEntry> transferred = new HashSet<>();
            // When sharing is disabled or no threshold is configured, nothing moves, and
            // afterTransfer still runs with an empty transferred set.
            if (AdConfigManager.isSharePoolEnabled()) {
                Double threshold = AdConfigManager.getSharePoolEcpm();
                if (threshold != null) {
                    double minEcpm = threshold;
                    String message = ResourceStrings.decode("")
                            + minEcpm;
                    for (CacheEntry entry : set) {
                        AdLoader loader = entry.loader;
                        int positionType = loader.getPositionType();
                        // Both conditions are required and the comparison is inclusive: with a
                        // threshold of 5.0, enabled loaders at 6.2 and 5.0 move, an enabled one at
                        // 4.0 stays, and a disabled loader at 8.0 stays.
                        if (loader.isEnablePutSharePool() && loader.getEcpm() >= minEcpm) {
                            String detail = loader.getPositionId() + ResourceStrings.decode("") + loader.getEcpm()
                                    + ResourceStrings.decode("")
                                    + minEcpm;
                            // Shared-pool entries are keyed by the position type as a decimal
                            // string, so type 3 goes under "3" and loaders from different scenes
                            // with the same type share one key.
                            CachePoolProvider.getSharePool().putCache(String.valueOf(positionType), entry.loader);
                            transferred.add(entry);
                            continue;
                        }
                        if (!loader.isEnablePutSharePool()) {
                            String detail = ResourceStrings.decode("") + loader.getSceneAdId()
                                    + ResourceStrings.decode("") + loader.getPositionId()
                                    + ResourceStrings.decode("");
                        }
                    }
                    // removeAll returns false only when it changed nothing, so the loop then
                    // retries removal entry by entry; a true result skips the loop.
                    if (!transferred.isEmpty() && !set.removeAll(transferred)) {
                        for (CacheEntry entry : transferred) {
                            set.remove(entry);
                        }
                    }
                    String summary = ResourceStrings.decode("") + set.size()
                            + ResourceStrings.decode("");
                } else {
                    ResourceStrings.decode("");
                }
            } else {
                ResourceStrings.decode("");
            }
            // Skipped when the task returned null or an empty set.
            afterTransfer(cacheKey, set, transferred);
        } else {
            String message = ResourceStrings.decode("") + cacheKey
                    + ResourceStrings.decode("");
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
