/*
 * Keeps cached ad loaders in per-key sorted sets, stored in a concurrent map shared by every
 * method of the instance. cacheLoader filters a loader, flags its request mode, converts it with
 * toCache and adds it, then renumbers the impression order of the whole set. pollLoader, hasLoader
 * and findLoaderBySession read these sets and first skip or purge expired and already-shown
 * entries. removeLoader, register and restorePool take entries out or merge them in. Static
 * getters hand out one shared loader registry, cache and queue, while the newLoader factories
 * build fresh ones.
 */
package unnamed;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.core.AdSdkEntry;
import com.xm.ark.adcore.core.AdWorker;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * @desc: 广告缓存池
 */
public abstract class AdCachePool {

    /**
     * Starts as a decoded string; the constructor that takes a prefix appends to this value rather
     * than replacing it.
     */
    protected String keyPrefix = StringDecoder.decode("");

    /**
     * 按key分组的缓存池
     */
    protected final Map<String, ConcurrentSkipListSet<CachedAdEntry>> poolsByKey = new ConcurrentHashMap<>();

    /**
     * Holder class: the JVM creates these three static instances when Providers is first touched,
     * which is on the first call to one of the getters below. After that the same objects are
     * returned to every caller in the process.
     */
    private static class Providers {
        private static final AdLoaderRegistry loaderPool = new AdLoaderCache2();
        private static final LoaderCache loaderCache = new AdLoaderManager();
        private static final AdLoaderManager3 loaderQueue = new AdLoaderCache();
    }
    protected AdCachePool() {
    }

    /**
     * Returns the holder's shared instance, not a new one.
     */
    public static AdLoaderRegistry getLoaderPool() {
        AdLoaderRegistry pool = Providers.loaderPool;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return pool;
    }
    public static LoaderCache getLoaderCache() {
        LoaderCache cache = Providers.loaderCache;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return cache;
    }
    public static AdLoaderManager3 getLoaderQueue() {
        AdLoaderManager3 queue = Providers.loaderQueue;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return queue;
    }
    /**
     * Runs after the field initializer, so keyPrefix ends up as the default decoded value, then
     * another decoded string, then the caller's prefix.
     */
    protected AdCachePool(String keyPrefix) {
        this.keyPrefix += StringDecoder.decode("") + keyPrefix;
    }



    /**
     * Builds a new, unshared cache for the tag, unlike getLoaderCache.
     */
    public static LoaderCache newLoaderCache(final String tag) {
        return new AdLoaderManager(tag);
    }

    /**
     * 重新整理缓存池下标
     *
     * @param cachedAdEntries 缓存池
     */
    private void reassignImpressionOrder(ConcurrentSkipListSet<CachedAdEntry> cachedAdEntries, int offset) {
        if (cachedAdEntries == null) {
            return;
        }
        // 重新分配下标位置
        int impressionOrder = offset;
        // Numbers the entries in the set's own iteration order, starting at offset. With offset 1
        // and three entries, their impression orders become 1, 2 and 3.
        for (CachedAdEntry cachedAdEntry : cachedAdEntries) {
            cachedAdEntry.loader.setImpressionOrder(impressionOrder++);
        }
    }

    /**
     * Builds a new, unshared registry whose tag is a decoded string followed by the given tag.
     */
    public static AdLoaderRegistry newLoaderPool(final String tag) {
        return new AdLoaderCache2(StringDecoder.decode("") + tag);
    }

    /**
     * Returns null when sessionId is null or the key has no pool. Otherwise it returns the first
     * live loader, in set order, whose session id equals sessionId. Nothing is removed from the
     * pool.
     */
    protected AdLoader findLoaderBySession(String key, String sessionId) {
        if (sessionId == null) {
            return null;
        }
        // 缓存池是否存在
        if (!poolsByKey.containsKey(key)) {
            return null;
        }
        // 遍历缓存池
        ConcurrentSkipListSet<CachedAdEntry> cachedAdEntries = poolsByKey.get(key);
        if (cachedAdEntries == null) {
            return null;
        }
        // Expired entries, null loaders and loaders already transferred to show are skipped here
        // but left in the set.
        for (CachedAdEntry cachedAdEntry : cachedAdEntries) {
            // 判断缓存时效是否过期
            if (cachedAdEntry.isExpired()) {
                continue;
            }
            AdLoader loader = cachedAdEntry.loader;
            if (loader == null) {
                continue;
            }
            // 广告是否已经展示过
            if (loader.isHasTransferShow()) {
                continue;
            }
            if (sessionId.equals(loader.getSessionId())) {
                return loader;
            }
        }
        return null;
    }

    /**
     * Gives a live view of the map's values, so later adds and removals show through it.
     */
    protected Collection<? extends SortedSet<CachedAdEntry>> allPools() {
        return poolsByKey.values();
    }

    /**
     * Public view of allPools.
     */
    public Collection<? extends SortedSet<CachedAdEntry>> getAll() {
        return allPools();
    }

    /**
     * Moves the other cache's entries for this key into this pool. restorePool clears the set it
     * is given once the entries are merged.
     */
    public void register(String key, AdLoaderCache3 other) {
        restorePool(key, other.getSetByKey(key));
    }

    /**
     * 将loader存入缓存池
     *
     * @param key       缓存key
     * @param finalLoad 待缓存loader
     */
    protected void cacheLoader(String key, AdLoader finalLoad) {
        // Null loaders, loaders that do not support caching and loaders already transferred to
        // show return early, so they never enter a pool.
        if (finalLoad == null) {
            return;
        }
        // 该源不支持缓存
        if (!finalLoad.isSupportCache()) {
            if (AdSdkEntry.isDebug()) {
                StringBuilder sb = new StringBuilder() //
                        .append(StringDecoder.decode("")).append(key) //
                        .append(StringDecoder.decode("")).append(finalLoad.getPositionId()) //
                        .append(StringDecoder.decode("")) //
                        .append(finalLoad.getTargetWorker() == null ? "" : finalLoad.getTargetWorker().getVirtualOrAdProductId()) //
                        .append(StringDecoder.decode(""));
            }
            return;
        }
        // 已经缓存后转投放了
        if (finalLoad.isHasTransferShow()) {
            if (AdSdkEntry.isDebug()) {
                StringBuilder sb = new StringBuilder() //
                        .append(StringDecoder.decode("")).append(key) //
                        .append(StringDecoder.decode("")).append(finalLoad.getPositionId()) //
                        .append(StringDecoder.decode("")) //
                        .append(finalLoad.getTargetWorker() == null ? "" : finalLoad.getTargetWorker().getVirtualOrAdProductId()) //
                        .append(StringDecoder.decode(""));
            }
            return;
        }
        final AdWorker targetWorker = finalLoad.getTargetWorker();
        // The checks run in order: high-eCPM-pool or cache mode takes priority over shared-pool
        // mode. A null worker gets neither flag.
        if (targetWorker != null && (targetWorker.isHighEcpmPoolMode() || targetWorker.isCacheMode())) {
            // 设置为VAD代码位请求
            finalLoad.setVADPosIdRequest();
        } else if (targetWorker != null && targetWorker.isSharedPoolMode()) {
            finalLoad.setHighEcpmPoolCache();
        }
        // 转换为缓存用的loader
        final AdLoader adLoaderCache = finalLoad.toCache();

        // 当前缓存池信息
        ConcurrentSkipListSet<CachedAdEntry> loaderSortedSet;
        // Reuses the key's existing set, or creates a new one and maps it at once.
        if (poolsByKey.containsKey(key)) {
            loaderSortedSet = poolsByKey.get(key);
            // A fresh set made on this branch is mapped by the put further down the method.
            if (loaderSortedSet == null) {
                loaderSortedSet = new ConcurrentSkipListSet<>();
            }
        } else {
            loaderSortedSet = new ConcurrentSkipListSet<>();
            poolsByKey.put(key, loaderSortedSet);
        }
        // The loader returned by toCache is what gets wrapped and stored, not finalLoad itself.
        // Where it lands in the set depends on CachedAdEntry's ordering.
        CachedAdEntry entry = CachedAdEntry.wrap(adLoaderCache);
        loaderSortedSet.add(entry);
        // 重新整理缓存下标位置
        final boolean isCacheFirst = (targetWorker != null && targetWorker.isCacheFirst());
        // Offset is 1 only when the worker is cache-first and finalLoad has a succeeded loader;
        // otherwise it is 0. For example, a cache-first worker with a succeeded loader and two
        // cached entries numbers them 1 and 2, leaving order 0 unused by the pool.
        final int impressionOrderOffset = isCacheFirst && finalLoad.getSucceedLoader() != null ? 1 : 0;
        reassignImpressionOrder(loaderSortedSet, impressionOrderOffset);
        if (AdSdkEntry.isDebug()) {
            StringBuilder sb = new StringBuilder() //
                    .append(StringDecoder.decode("")).append(key) //
                    .append(StringDecoder.decode("")).append(adLoaderCache.getPositionId()) //
                    .append(StringDecoder.decode("")) //
                    .append(adLoaderCache.getTargetWorker() == null ? "" : adLoaderCache.getTargetWorker().getVirtualOrAdProductId()) //
                    .append(StringDecoder.decode(""));
        }
        // 重新map一下
        poolsByKey.put(key, loaderSortedSet);
        if (AdSdkEntry.isDebug()) {
            StringBuilder sb = new StringBuilder() //
                    .append(StringDecoder.decode("")).append(key) //
                    .append(StringDecoder.decode("")) //
                    .append(loaderSortedSet.toString());
        }
    }

    /**
     * 移除缓存
     *
     * @param key       缓存key
     * @param finalLoad 移除已投放loader
     */
    protected void removeLoader(String key, AdLoader finalLoad) {
        // Does nothing when the key is null, unmapped or mapped to an empty set.
        if (key == null) {
            return;
        }
        if (poolsByKey.containsKey(key)) {
            // 包含key移除
            ConcurrentSkipListSet<CachedAdEntry> loaderSortedSet = poolsByKey.get(key);
            if (!loaderSortedSet.isEmpty()) {
                CachedAdEntry removeEntry = CachedAdEntry.wrap(finalLoad);
                // Removal by equality with a fresh wrapper of finalLoad. When that finds no match,
                // the reference-based fallback below runs instead.
                if (loaderSortedSet.remove(removeEntry)) { // 移除广告
                    StringBuilder sb = new StringBuilder() //
                            .append(StringDecoder.decode("")).append(key).append(StringDecoder.decode("")).append(finalLoad.getPositionId()).append(StringDecoder.decode("")) //
                            .append(finalLoad.getTargetWorker() == null ? "" : finalLoad.getTargetWorker().getVirtualOrAdProductId()) //
                            .append(StringDecoder.decode(""));
                } else {
                    // The fallback maps a new set to the key. loaderSortedSet, which the debug
                    // text below reads, still refers to the old set.
                    removeFromPool(key, loaderSortedSet, removeEntry);
                }
                if (AdSdkEntry.isDebug()) {
                    StringBuilder sb = new StringBuilder() //
                            .append(StringDecoder.decode("")).append(key).append(StringDecoder.decode("")).append(loaderSortedSet.toString());
                }
            }
        }
    }

    /**
     * Copies the set into a list and finds the first item whose loader is the same object as
     * entry's. It drops that item and maps a new skip-list set built from the rest. Any caller
     * still holding the old set keeps seeing the unremoved item.
     */
    private void removeFromPool(String key, ConcurrentSkipListSet<CachedAdEntry> loaderSortedSet, CachedAdEntry entry) {
        if (entry == null) {
            return;
        }
        String unionKey = StringDecoder.decode("") + entry.loader.getPositionId();
        // 再过滤一下，约定只可能存在一个相同广告源，进行移除
        List<CachedAdEntry> temp = new ArrayList<>(loaderSortedSet);
        CachedAdEntry sameEntry = null;
        for (CachedAdEntry item : temp) {
            if (item.loader == entry.loader) {
                sameEntry = item;
                break;
            }
        }
        if (sameEntry != null) {
            temp.remove(sameEntry);
        }
        // Replaces the mapping even when no match was found, so the key always ends up pointing at
        // a new set.
        poolsByKey.put(key, new ConcurrentSkipListSet<>(temp));
    }

    /**
     * 恢复缓存池的缓存
     *
     * @param key     缓存key
     * @param caches caches
     */
    protected void restorePool(String key, Set<CachedAdEntry> caches) {
        StringBuilder sb = new StringBuilder() //
                .append(StringDecoder.decode("")).append(key) //
                .append(StringDecoder.decode(""));

        // Null or empty input leaves the pool untouched; the partly built debug text is simply
        // dropped.
        if (caches == null || caches.isEmpty()) {
            return;
        }
        sb.append(StringDecoder.decode("")).append(key) //
                .append(StringDecoder.decode("")).append(caches.toString());
        ConcurrentSkipListSet<CachedAdEntry> loaderSortedSet = poolsByKey.get(key);
        if (loaderSortedSet == null) {
            loaderSortedSet = new ConcurrentSkipListSet<>();
            poolsByKey.put(key, loaderSortedSet);
        }
        // The set's ordering decides which entries count as equal, so any duplicates collapse
        // here.
        loaderSortedSet.addAll(caches);
        sb.append(StringDecoder.decode("")).append(key) //
                .append(StringDecoder.decode("")).append(loaderSortedSet.toString());
        // Clearing the source makes this a move: the same entries are not held by both pools.
        caches.clear();
        sb.append(StringDecoder.decode("")).append(key) //
                .append(StringDecoder.decode("")).append(caches.toString());
    }

    /**
     * 获取正在缓存的源
     */
    protected AdLoader pollFirstLoader(String key) {
        // Non-peek poll, so the returned loader's cache quote count is incremented.
        return pollLoader(key, false);
    }

    /**
     * 该缓存池是否还有缓存源
     */
    protected boolean hasLoader(String key) {
        // Stale entries are purged before the emptiness check, so a pool holding only expired or
        // shown loaders reports false and is left empty.
        if (key == null) {
            return false;
        }
        // 包含key时先清理过期缓存
        if (poolsByKey.containsKey(key)) {
            ConcurrentSkipListSet<CachedAdEntry> loaderSortedSet = poolsByKey.get(key);
            // purgeExpired tolerates a null set.
            purgeExpired(loaderSortedSet);
            if (loaderSortedSet != null && !loaderSortedSet.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the head entry's loader, or null when the key is unmapped or the pool is empty after
     * purging. The entry stays in the set in both modes. Only a non-peek call raises the quote
     * count; both modes reset the pool placement eCPM to -1.0 on the returned loader's statistics
     * bean.
     */
    protected AdLoader pollLoader(String key, boolean peek) {
        if (!poolsByKey.containsKey(key)) {
            return null;
        }
        ConcurrentSkipListSet<CachedAdEntry> loaderSortedSet = poolsByKey.get(key);
        if (loaderSortedSet == null
                || loaderSortedSet.isEmpty()) {
            return null;
        }
        // Purge first so that the head taken next is normally live. The checks after it cover
        // entries that expire or are shown in between.
        purgeExpired(loaderSortedSet);
        if (loaderSortedSet.isEmpty()) {
            return null;
        }
        // first() throws on an empty set, which is why the emptiness check just above must stay
        // after the purge.
        CachedAdEntry temp = loaderSortedSet.first();
        AdLoader first = temp.loader;//第一项
        // 根据缓存时效过期过滤
        if (temp.isExpired()) {
            if (AdSdkEntry.isDebug()) {
                if (peek) {
                    StringBuilder sb = new StringBuilder() //
                            .append(StringDecoder.decode("")).append(key) //
                            .append(StringDecoder.decode("")).append(first.getPositionId()) //
                            .append(StringDecoder.decode("")) //
                            .append(first.getTargetWorker() == null ? "" : first.getTargetWorker().getVirtualOrAdProductId()) //
                            .append(StringDecoder.decode(""));
                } else {
                    StringBuilder sb = new StringBuilder() //
                            .append(StringDecoder.decode("")).append(key) //
                            .append(StringDecoder.decode("")).append(first.getPositionId()) //
                            .append(StringDecoder.decode("")) //
                            .append(first.getTargetWorker() == null ? "" : first.getTargetWorker().getVirtualOrAdProductId()) //
                            .append(StringDecoder.decode(""));
                }
            }
            // If removal by equality fails, the set is rebuilt without the entry. The recursive
            // call then reads the key's current set from the map, so it sees the rebuilt one.
            if (!loaderSortedSet.remove(temp)) {
                removeFromPool(key, loaderSortedSet, temp);
            }
            // Retries on the next head through pollFirstLoader, which uses non-peek mode.
            return pollFirstLoader(key);
        }
        // 判断是否已经展示过
        if (first.isHasTransferShow()) {
            if (AdSdkEntry.isDebug()) {
                if (peek) {
                    StringBuilder sb = new StringBuilder() //
                            .append(StringDecoder.decode("")).append(key) //
                            .append(StringDecoder.decode("")).append(first.getPositionId()) //
                            .append(StringDecoder.decode("")) //
                            .append(first.getTargetWorker() == null ? "" : first.getTargetWorker().getVirtualOrAdProductId()) //
                            .append(StringDecoder.decode(""));
                } else {
                    StringBuilder sb = new StringBuilder() //
                            .append(StringDecoder.decode("")).append(key) //
                            .append(StringDecoder.decode("")).append(first.getPositionId()) //
                            .append(StringDecoder.decode("")) //
                            .append(first.getTargetWorker() == null ? "" : first.getTargetWorker().getVirtualOrAdProductId()) //
                            .append(StringDecoder.decode(""));
                }
            }
            // Same removal and retry as for an expired head.
            if (!loaderSortedSet.remove(temp)) {
                removeFromPool(key, loaderSortedSet, temp);
            }
            return pollFirstLoader(key);
        }
        if (AdSdkEntry.isDebug()) {
            if (peek) {
                StringBuilder sb = new StringBuilder() //
                        .append(StringDecoder.decode("")).append(key) //
                        .append(StringDecoder.decode("")).append(first.getPositionId()) //
                        .append(StringDecoder.decode("")) //
                        .append(first.getTargetWorker() == null ? "" : first.getTargetWorker().getVirtualOrAdProductId()) //
                        .append(StringDecoder.decode(""));
            } else {
                StringBuilder sb = new StringBuilder() //
                        .append(StringDecoder.decode("")).append(key) //
                        .append(StringDecoder.decode("")).append(first.getPositionId()) //
                        .append(StringDecoder.decode("")) //
                        .append(first.getTargetWorker() == null ? "" : first.getTargetWorker().getVirtualOrAdProductId()) //
                        .append(StringDecoder.decode(""));
            }
        }
        if (AdSdkEntry.isDebug()) {
            StringBuilder sb = new StringBuilder() //
                    .append(StringDecoder.decode("")).append(key) //
                    .append(StringDecoder.decode("")) //
                    .append(loaderSortedSet.toString());
        }
        // Peek leaves the quote count as is, so repeated peeks do not count as uses.
        if (!peek) {
            first.addCacheQuoteCount();
        }
        // 重置缓存池展现价
        first.getStatisticsAdBean().setAdPoolCachePlacementEcpm(-1.0);
        return first;
    }

    /**
     * Returns the live set stored for the key, or null for a null or unmapped key. Changes made
     * through it affect the pool directly.
     */
    protected Set<CachedAdEntry> getPool(String key) {
        if (key == null) {
            return null;
        }
        if (poolsByKey.containsKey(key)) {
            return poolsByKey.get(key);
        }
        return null;
    }

    /**
     * Removing during iteration is allowed here because ConcurrentSkipListSet iterators are weakly
     * consistent and never throw ConcurrentModificationException.
     */
    protected void purgeExpired(ConcurrentSkipListSet<CachedAdEntry> loaderSortedSet) {
        if ( loaderSortedSet == null ) {
            return ;
        }
        //检查是否有过期缓存
        for (CachedAdEntry wrapper : loaderSortedSet) {
            // Drops entries that are past their cache lifetime or whose loader has already been
            // transferred to show.
            if (wrapper.isExpired()) {
                loaderSortedSet.remove(wrapper);
            } else if (wrapper.loader.isHasTransferShow()) {
                loaderSortedSet.remove(wrapper);
            }
        }
    }

}
