/*
 * Picks one cached ad per position type from a secondary and a primary cache pool, and hands the
 * result to a listener. refreshCache runs a composite selector with a chain of three filters. The
 * interval check runs first, then the minimum-ecpm check, then the transfer-show check, and each
 * outer check decides only after the inner one has accepted. Each pool selector takes the first
 * accepted entry of every sorted pool; the composite merges the secondary result before the
 * primary one and keeps the higher ecpm per key. When expiry pruning is on, equal-ecpm ties flag
 * the kept entry for refreshing, and expired winners are then removed.
 */
package com.xm.ark.adcore.ad.cacheNoty;

import android.os.Build;
import android.os.SystemClock;

import androidx.annotation.WorkerThread;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.cache.CacheConfigHolder;
import com.xm.ark.adcore.ad.loader.cache.CacheEntry;
import com.xm.ark.adcore.ad.loader.cache.CachePoolProvider;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.obraren.step_obraren.ResourceStrings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;

/**
 * 监听缓存池策略筛选
 */
class CacheDispatcher {

    private static final String lookupTag = ResourceStrings.text("");

    /**
     * Composite selector that queries the secondary pool before the primary pool. The order
     * matters because, on equal ecpm during an expiry pass, the entry seen first keeps its slot.
     */
    private final Selector selector;
    /**
     * Receives the selected map in refreshCache. If it is null, the selection still runs but
     * nothing is reported.
     */
    private final CacheListener listener;
    /**
     * Outermost filter of the chain; an entry that passes it has passed all three checks.
     */
    private final Filter selectionFilter;

    public CacheDispatcher(CacheListener listener) {
        this.listener = listener;

        // The innermost filter has no delegate, so its own check ends the chain and is the first
        // check to run when accept is called on the outer filter.
        Filter intervalFilter = new IntervalFilter(null);
        Filter ecpmFilter = new EcpmFilter(intervalFilter);
        Filter transferShowFilter = new TransferShowFilter(ecpmFilter);
        // Only the outermost filter is kept, and calling it walks inward first. An entry that is
        // shown or too young is therefore rejected before its ecpm or transfer-show state decides
        // anything.
        this.selectionFilter = transferShowFilter;

        Selector secondaryPoolSelector = new SecondaryPoolSelector();
        Selector primaryPoolSelector = new PrimaryPoolSelector();

        // Argument order sets the merge order in CompositeSelector.select: secondary entries are
        // placed first, and primary entries compete against them.
        selector = new CompositeSelector(secondaryPoolSelector, primaryPoolSelector);
    }

    /**
     * Walks the merged map key by key and skips any entry whose value or loader is null. The pool
     * kind is taken from the loader's share-pool flag first, then from its high-ecpm flag.
     */
    private static void logPool(HashMap<Integer, CacheEntry> entries) {
        if (entries.size() > 0) {
            for (Integer key : entries.keySet()) {
                final CacheEntry entry = entries.get(key);
                final AdLoader adLoader = entry != null ? entry.loader : null;
                if (adLoader != null) {
                    String pool = adLoader.isAdCodeSharePoolCache() ? ResourceStrings.text("") : (adLoader.isHighEcpmPoolCache() ? ResourceStrings.text("") : ResourceStrings.text(""));
                    StringBuilder text = new StringBuilder();
                    text.append(ResourceStrings.text(""))
                            .append(pool)
                            .append(ResourceStrings.text(""))
                            .append(key)
                            .append(ResourceStrings.text(""))
                            .append(adLoader.getSceneAdId())
                            .append(ResourceStrings.text(""))
                            .append(adLoader.getPositionId())
                            .append(ResourceStrings.text(""))
                            .append(adLoader.getEcpm());
                }
            }
        } else {
            ResourceStrings.text("");
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");

        }
    }

    /**
     * Must run off the main thread. It passes true as the expiry flag, so selectors keep expired
     * candidates long enough for ties to be flagged refreshing, then drop them before the listener
     * sees the map.
     */
    @WorkerThread
    void refreshCache() {
        boolean immediately = true;
        final HashMap<Integer, CacheEntry> bestEntries = selector.select(selectionFilter, immediately);
        if (listener != null) {
            HashMap<Integer, CacheEntry> result = bestEntries;
            // CompositeSelector.select always returns a new map, but this guard keeps the listener
            // from ever receiving null.
            if (result == null) {
                result = new HashMap<>();
            }
            listener.logPool(result);
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");

        }
    }

    /**
     * 缓存池对象筛选策略
     */
    private interface Selector {
        /**
         * Returns the chosen entry per position type; the boolean tells implementations whether
         * expired entries are being pruned on this pass.
         */
        HashMap<Integer, CacheEntry> select(Filter filter, boolean immediately);
    }

    /**
     * 以某种方式组合筛选出缓存池最佳广告
     */
    private static final class CompositeSelector implements Selector {

        /**
         * Fixed-size list backed by the varargs array, so iteration follows the constructor
         * argument order.
         */
        private final List<Selector> selectors;

        private CompositeSelector(Selector... selectors) {
            this.selectors = Arrays.asList(selectors);
        }

        /**
         * Collects expired keys in a first pass and removes them in a second. Removing from the
         * HashMap while iterating its entry set would break the loop with
         * ConcurrentModificationException. Null or empty maps are left untouched.
         */
        private void removeExpired(HashMap<Integer, CacheEntry> targetEntry) {
            if (targetEntry != null && targetEntry.size() > 0) {
                List<Integer> removeKey = new ArrayList<>();
                Set<Map.Entry<Integer, CacheEntry>> cacheEntrySet = targetEntry.entrySet();
                for (Map.Entry<Integer, CacheEntry> cacheEntry : cacheEntrySet) {
                    Integer unitTaskId = cacheEntry.getKey();
                    CacheEntry entry = cacheEntry.getValue();
                    if (entry.isExpired()) {
                        removeKey.add(unitTaskId);
                    }
                }

                if (removeKey.size() > 0) {
                    for (Integer key : removeKey) {
                        CacheEntry entry = targetEntry.remove(key);
                        if (entry != null) {
                            AdLoader adLoader = entry.loader;
                            String pool = adLoader.isAdCodeSharePoolCache() ? ResourceStrings.text("") : (adLoader.isHighEcpmPoolCache() ? ResourceStrings.text("") : ResourceStrings.text(""));
                            StringBuilder text = new StringBuilder();
                            text.append(ResourceStrings.text(""));
                            text.append(ResourceStrings.text(""))
                                    .append(pool)
                                    .append(ResourceStrings.text(""))
                                    .append(key)
                                    .append(ResourceStrings.text(""))
                                    .append(adLoader.getSceneAdId())
                                    .append(ResourceStrings.text(""))
                                    .append(adLoader.getPositionId())
                                    .append(ResourceStrings.text(""))
                                    .append(adLoader.getEcpm())
                                    .append(ResourceStrings.text(""));
                        }
                    }
                }

            }
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");

            }
        }

        /**
         * Keeps one entry per unitType, chosen by ecpm, and a higher new ecpm replaces the old
         * entry. On an exact tie with removeExpired set, the old entry stays and is flagged
         * refreshing if either side is expired; without the flag, the newer timestamp wins.
         * Example: old 4.0 and new 4.0 with the new one expired and the flag true, so the old
         * entry is kept and setRefreshing(true) is called on it.
         */
        private void putBest(HashMap<Integer, CacheEntry> resultEntries, Integer unitType, CacheEntry newEntry, boolean removeExpired) {

            if (!resultEntries.containsKey(unitType)) {
                resultEntries.put(unitType, newEntry);
            } else {
                CacheEntry oldEntry = resultEntries.get(unitType);
                // A missing old entry or loader counts as ecpm 0.0, so any positive new ecpm
                // replaces it.
                double oldEcpm = oldEntry != null && oldEntry.loader != null ? oldEntry.loader.getEcpm() : 0.0;
                // Double.compare gives a total order: -0.0 sorts below 0.0 and NaN above every
                // number, so a NaN ecpm displaces any finite one.
                int result = Double.compare(newEntry.loader.getEcpm(), oldEcpm);
                if (result > 0) {
                    resultEntries.put(unitType, newEntry);
                } else if (result == 0) {
                    if (removeExpired) {
                        if (oldEntry.isExpired() || newEntry.isExpired()) {
                            // Only the kept old entry is flagged, even when the new entry is the
                            // expired one.
                            oldEntry.setRefreshing(true);
                        }
                    } else {
                        // Strictly newer wins; equal timestamps keep the old entry.
                        if (oldEntry.getTimestamp() < newEntry.getTimestamp()) {
                            resultEntries.put(unitType, newEntry);
                        }
                    }
                }
            }
            for (int i = 0; i < 10; i++) {

            }
        }

        /**
         * Merges each selector's map into a fresh result, so the returned map is never null and is
         * never one of the selectors' own maps. Expired winners are pruned only after every
         * selector is merged, so they can still block or tie with later entries first.
         */
        @Override
        public HashMap<Integer, CacheEntry> select(Filter filter, boolean removeExpired) {
            final HashMap<Integer, CacheEntry> resultEntries = new HashMap<>();
            Set<Map.Entry<Integer, CacheEntry>> entrySet;
            for (Selector selector : selectors) {
                // A null map from a selector is skipped rather than treated as an error.
                HashMap<Integer, CacheEntry> resultPool = selector.select(filter, removeExpired);
                if (resultPool != null) {
                    entrySet = resultPool.entrySet();
                    for (Map.Entry<Integer, CacheEntry> entry : entrySet) {
                        Integer unitTaskId = entry.getKey();
                        CacheEntry cacheEntry = entry.getValue();

                        putBest(resultEntries, unitTaskId, cacheEntry, removeExpired);
                    }
                }
            }

            // Because pruning runs after merging, a key whose kept tie entry is expired disappears
            // entirely, even if a later selector offered a non-expired entry at the same ecpm.
            if (removeExpired) {
                removeExpired(resultEntries);
            }

            logPool(resultEntries);

            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");

            }
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");

            }
            return resultEntries;
        }
    }


    /**
     * 一级缓存池选择器
     */
    private static final class PrimaryPoolSelector implements Selector {

        @Override
        public HashMap<Integer, CacheEntry> select(Filter filter, boolean removeExpired) {
            // Reads the primary pools from the provider singleton on every call; an empty
            // collection yields an empty map, not null.
            Collection<? extends SortedSet<CacheEntry>> pools = CachePoolProvider.getInstance().getPools();
            if (pools.size() == 0) {
                String pool = ResourceStrings.text("");
                StringBuilder text = new StringBuilder();
                text.append(ResourceStrings.text(""))
                        .append(pool);
            }

            // Keyed by the loader's position type, so several pools sharing a position type
            // compete for one slot.
            final HashMap<Integer, CacheEntry> resultEntries = new HashMap<>();
            CacheEntry pairCacheEntry;
            for (SortedSet<CacheEntry> pool : pools) {
                // Within a sorted pool only the first entry that passes the filter is considered.
                // Both branches below break, so later entries of the same pool are never examined,
                // even when this one is not stored.
                for (CacheEntry cacheEntry : pool) {
                    if (filter.accept(cacheEntry)) {
                        final AdLoader loader = cacheEntry.loader;
                        final int unitTaskId = loader.getPositionType();
                        // During an expiry pass, an expired candidate is stored unconditionally
                        // and overwrites any earlier pool's entry for the same position type. It
                        // then reaches CompositeSelector, where a tie can flag it and pruning
                        // removes it.
                        if (removeExpired && cacheEntry.isExpired()) {
                            ResourceStrings.text("");
                            StringBuilder text;
                            text = new StringBuilder();
                            text.append(ResourceStrings.text(""))
                                    .append(loader.getPositionType())
                                    .append(ResourceStrings.text(""))
                                    .append(loader.getPositionId())
                                    .append(ResourceStrings.text(""))
                                    .append(loader.getEcpm())
                                    .append(ResourceStrings.text(""));
                            resultEntries.put(unitTaskId, cacheEntry);
                            break;
                        } else {
                            // Otherwise the first pool to supply an entry for a position type
                            // keeps the slot. Ecpm is not compared here; that happens only in
                            // putBest.
                            pairCacheEntry = resultEntries.get(unitTaskId);
                            if (pairCacheEntry == null) {
                                ResourceStrings.text("");
                                StringBuilder text;
                                text = new StringBuilder();
                                text.append(ResourceStrings.text(""))
                                        .append(loader.getPositionType())
                                        .append(ResourceStrings.text(""))
                                        .append(loader.getPositionId())
                                        .append(ResourceStrings.text(""))
                                        .append(loader.getEcpm());
                                resultEntries.put(unitTaskId, cacheEntry);
                            }
                            break;
                        }
                    }
                }
            }
            HashMap<Integer, CacheEntry> result = resultEntries;
            if (result.size() > 0) {
                for (Integer key : result.keySet()) {
                    CacheEntry entry = result.get(key);
                    AdLoader adLoader = entry != null ? entry.loader : null;
                    if (adLoader != null) {
                        ResourceStrings.text("");
                        StringBuilder text = new StringBuilder();
                        text.append(ResourceStrings.text(""))
                                .append(key)
                                .append(ResourceStrings.text(""))
                                .append(adLoader.getPositionId())
                                .append(ResourceStrings.text(""))
                                .append(adLoader.getEcpm());
                    }
                }

            } else {
                String pool = ResourceStrings.text("");
                StringBuilder text = new StringBuilder();
                text.append(ResourceStrings.text(""))
                        .append(pool);
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");

            }

            return result;
        }
    }


    /**
     * 二级缓存池选择器
     */
    private static final class SecondaryPoolSelector implements Selector {

        /**
         * Same selection rules as PrimaryPoolSelector, but reading the provider's secondary
         * instance; its entries are merged first by CompositeSelector.
         */
        @Override
        public HashMap<Integer, CacheEntry> select(Filter filter, boolean removeExpired) {
            Collection<? extends SortedSet<CacheEntry>> pools = CachePoolProvider.getSecondaryInstance().getPools();
            if (pools.size() == 0) {
                String pool = ResourceStrings.text("");
                StringBuilder text = new StringBuilder();
                text.append(ResourceStrings.text(""))
                        .append(pool);
            }

            final HashMap<Integer, CacheEntry> resultEntrys = new HashMap<>();
            CacheEntry cacheEntry;
            for (SortedSet<CacheEntry> pool : pools) {
                for (CacheEntry candidate : pool) {
                    if (filter.accept(candidate)) {
                        final AdLoader loader = candidate.loader;
                        final int unitTaskId = loader.getPositionType();
                        if (removeExpired && candidate.isExpired()) {
                            ResourceStrings.text("");
                            StringBuilder text;
                            text = new StringBuilder();
                            text.append(ResourceStrings.text(""))
                                    .append(loader.getPositionType())
                                    .append(ResourceStrings.text(""))
                                    .append(loader.getPositionId())
                                    .append(ResourceStrings.text(""))
                                    .append(loader.getEcpm())
                                    .append(ResourceStrings.text(""));
                            // An expired candidate overwrites any stored entry for its position
                            // type, as in the primary selector.
                            resultEntrys.put(unitTaskId, candidate);
                            break;
                        } else {
                            cacheEntry = resultEntrys.get(unitTaskId);
                            if (cacheEntry == null) {
                                ResourceStrings.text("");
                                StringBuilder text;
                                text = new StringBuilder();
                                text.append(ResourceStrings.text(""))
                                        .append(loader.getPositionType())
                                        .append(ResourceStrings.text(""))
                                        .append(loader.getPositionId())
                                        .append(ResourceStrings.text(""))
                                        .append(loader.getEcpm());
                                resultEntrys.put(unitTaskId, candidate);
                            }
                            break;
                        }
                    }
                }
            }
            if (resultEntrys.size() > 0) {
                for (Integer key : resultEntrys.keySet()) {
                    CacheEntry entry = resultEntrys.get(key);
                    final AdLoader adLoader = entry != null ? entry.loader : null;
                    if (adLoader != null) {
                        ResourceStrings.text("");
                        StringBuilder text = new StringBuilder();
                        text.append(ResourceStrings.text(""))
                                .append(key)
                                .append(ResourceStrings.text(""))
                                .append(adLoader.getPositionId())
                                .append(ResourceStrings.text(""))
                                .append(adLoader.getEcpm());
                    }
                }

            } else {
                String pool = ResourceStrings.text("");
                StringBuilder text = new StringBuilder();
                text.append(ResourceStrings.text(""))
                        .append(pool);
            }

            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");

            }
            return resultEntrys;
        }
    }

    /**
     * 定义过滤器
     */
    private interface Filter {
        /**
         * Returns true to keep the entry; each chained implementation asks its delegate first.
         */
        boolean accept(CacheEntry entry);
    }

    /**
     * 抽象过滤器
     */
    private abstract static class BaseFilter implements Filter {
        /**
         * Delegate evaluated before this filter's own check; null ends the chain.
         */
        protected Filter filter;

        public BaseFilter(Filter filter) {
            this.filter = filter;
        }

        /**
         * Reads the frequency config on each call, so config changes apply to the next evaluation.
         * It returns null when no holder instance exists; the interval check then uses its
         * default, and the ecpm check rejects.
         */
        protected GlobalConfigBean.FrequencyConfig getFrequencyConfig() {
            GlobalConfigBean.FrequencyConfig ret = null;
            if (CacheConfigHolder.getInstance() != null) {
                ret = CacheConfigHolder.getInstance().adFrequencyConfig;
            }
            return ret;
        }

    }

    /**
     * 时间间隔过滤器
     */
    private static final class IntervalFilter extends BaseFilter {
        public IntervalFilter(Filter filter) {
            super(filter);
        }

        /**
         * Rejects any entry already shown; otherwise it accepts only when the entry's age reaches
         * the configured minutes, defaulting to 10 without config. Example: intervalMinutes 3
         * gives 180000 ms, so an entry 179 s old is rejected and one 180 s old passes.
         */
        @Override
        public boolean accept(CacheEntry entry) {
            boolean verification = true;
            Filter filter = this.filter;
            if (filter != null) {
                verification = filter.accept(entry);
            }
            if (verification) {
                int defaultInterval = 10;
                if (getFrequencyConfig() != null) {
                    defaultInterval = getFrequencyConfig().intervalMinutes;
                }
                long timestamp = entry.getTimestamp();
                // Age in milliseconds. For this to be meaningful, getTimestamp must come from
                // SystemClock.elapsedRealtime, which counts from boot through deep sleep and
                // ignores wall-clock changes.
                long interval = SystemClock.elapsedRealtime() - timestamp;

                final int unitTaskId = entry.loader.getPositionType();
                String positionId = entry.loader.getPositionId();

                boolean result;
                StringBuilder text;
                if (entry.isShown()) {
                    result = false;

                    ResourceStrings.text("");
                    text = new StringBuilder();
                    text.append(ResourceStrings.text(""))
                            .append(unitTaskId)
                            .append(ResourceStrings.text(""))
                            .append(positionId)
                            .append(ResourceStrings.text(""))
                            .append(interval / 1000)
                            .append(ResourceStrings.text(""));

                } else {
                    // 配置的间隔单位为分钟
                    long intervalConfig = defaultInterval * 60000L;
                    // The 60000L literal makes the product a long, so large minute values cannot
                    // overflow; an age exactly equal to the interval counts as long enough.
                    result = interval >= intervalConfig;
                    ResourceStrings.text("");
                    text = new StringBuilder();
                    text.append(ResourceStrings.text(""))
                            .append(unitTaskId)
                            .append(ResourceStrings.text(""))
                            .append(positionId)
                            .append(ResourceStrings.text(""))
                            .append(interval / 1000)
                            .append(ResourceStrings.text(""))
                            .append(defaultInterval)
                            .append(ResourceStrings.text(""))
                            .append(result ? ResourceStrings.text("") : ResourceStrings.text(""));
                }
                verification = result;
            }
            for (int i = 0; i < 10; i++) {

            }
            return verification;
        }

    }


    /**
     * 最低 ecpm 过滤器
     */
    private static final class EcpmFilter extends BaseFilter {

        public EcpmFilter(Filter filter) {
            super(filter);
        }

        /**
         * Finds the first position config whose positionType matches the loader's and accepts when
         * ecpm is at least its ecpmLimit. A null config, a null list or an unmatched position type
         * rejects the entry. Example: with limit 2.5, an ecpm of 2.5 passes and 2.49 fails.
         */
        @Override
        public boolean accept(CacheEntry entry) {
            boolean acceptanceResult = true;

            Filter filter = this.filter;
            if (filter != null) {
                acceptanceResult = filter.accept(entry);
            }
            if (acceptanceResult) {
                final AdLoader loader = entry.loader;
                int positionType = loader.getPositionType();
                double ecpm = loader.getEcpm();

                GlobalConfigBean.PositionConfig pair = null;
                List<GlobalConfigBean.PositionConfig> lists = null;
                if (getFrequencyConfig() != null) {
                    lists = getFrequencyConfig().positionConfigs;
                }

                boolean calculateSwitch = false;
                // 广告位未配置时不通过
                boolean calculateResult = false;
                if (lists != null) {
                    for (GlobalConfigBean.PositionConfig positionConfig : lists) {
                        // If several configs share a position type, the first one in the list
                        // wins.
                        if (positionType == positionConfig.positionType) {
                            calculateSwitch = true;
                            pair = positionConfig;
                            break;
                        }
                    }

                    if (calculateSwitch) {
                        calculateResult = ecpm >= pair.ecpmLimit;
                        ResourceStrings.text("");
                        StringBuilder builder = new StringBuilder();
                        builder.append(ResourceStrings.text(""))
                                .append(positionType)
                                .append(ResourceStrings.text(""))
                                .append(loader.getPositionId())
                                .append(ResourceStrings.text(""))
                                .append(ecpm)
                                .append(ResourceStrings.text(""))
                                .append(pair.ecpmLimit)
                                .append(ResourceStrings.text(""))
                                .append(calculateResult ? ResourceStrings.text("") : ResourceStrings.text(""));
                    }
                }
                if (!calculateSwitch) {
                    ResourceStrings.text("");
                    StringBuilder text;

                    text = new StringBuilder();
                    text.append(ResourceStrings.text(""))
                            .append(positionType)
                            .append(ResourceStrings.text(""))
                            .append(loader.getPositionId())
                            .append(ResourceStrings.text(""))
                            .append(ecpm)
                            .append(ResourceStrings.text(""));
                }
                acceptanceResult = calculateResult;
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");

            }
            return acceptanceResult;
        }
    }

    /**
     * 广告缓存转场展示限制过滤器
     */
    private static final class TransferShowFilter extends BaseFilter {
        public TransferShowFilter(Filter filter) {
            super(filter);
        }

        /**
         * Rejects entries whose loader reports a transfer show; this check runs only after the
         * interval and ecpm checks have accepted.
         */
        @Override
        public boolean accept(CacheEntry entry) {
            boolean calculateResult = true;
            Filter filter = this.filter;
            if (filter != null) {
                calculateResult = filter.accept(entry);
            }
            if (calculateResult) {
                calculateResult = !entry.loader.isHasTransferShow();

                ResourceStrings.text("");
                StringBuilder text = new StringBuilder();
                text.append(ResourceStrings.text(""))
                        .append(entry.loader.getPositionType())
                        .append(ResourceStrings.text(""))
                        .append(entry.loader.getPositionId())
                        .append(ResourceStrings.text(""))
                        .append(entry.loader.isHasTransferShow())
                        .append(ResourceStrings.text(""))
                        .append(calculateResult ? ResourceStrings.text("") : ResourceStrings.text(""));
            }
            for (int i = 0; i < 10; i++) {

            }
            return calculateResult;
        }
    }
}
