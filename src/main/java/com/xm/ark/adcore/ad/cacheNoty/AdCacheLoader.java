/*
 * Picks at most one cached ad entry per ad position type and hands the resulting map to a
 * callback. Entries come from two AdCachePool collections: the loader pool first, then the loader
 * queue. Each entry passes through a chain of three tests. It must have stayed cached for at least
 * a configured number of minutes, its ecpm must reach a threshold listed for its position type in
 * the global frequency config, and its loader must not report a transfer show. Each pool yields
 * one candidate per position type, and CompositeStrategy keeps the higher-ecpm candidate across
 * pools. Candidates flagged in use are then dropped before the map is delivered.
 */
package com.xm.ark.adcore.ad.cacheNoty;

import android.os.Build;
import android.os.SystemClock;
import android.util.SparseArray;

import androidx.annotation.WorkerThread;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;

import com.obraren.step_obraren.StringDecoder;

import unnamed.AdCachePool;
import unnamed.AdConfigCache;
import unnamed.CachedAdEntry;

/**
 * Builds the filter chain and the composite strategy once, in the constructor. Each
 * selectAndDispatch call reuses them, so pools and config are reread on every call rather than
 * cached.
 */
class AdCacheLoader {

    /**
     * Outermost link of the chain, so calling accept on it runs all three tests.
     */
    private final AdFilter filter;
    /**
     * Composite over both pools; its select always builds and returns a new map, never null.
     */
    private final AdSelectStrategy strategy;
    /**
     * May be null; selection still runs then, but the map is not delivered.
     */
    private final ResultCallback callback;

    public AdCacheLoader(ResultCallback resultCallback) {
        callback = resultCallback;
        // Filter chain: each filter first asks the one it wraps
        AdFilter lastFilter = new TransferShowFilter(
                new EcpmThresholdFilter(
                        new ExpiryFilter(null)));
        // Because each link asks the wrapped link first, the expiry test runs first, then the ecpm
        // test, then the transfer-show test, and any failure short-circuits to false.
        this.filter = lastFilter;
        AdSelectStrategy defaultPool = new DefaultPoolStrategy();
        AdSelectStrategy sharedPool = new SharedPoolStrategy();
        // The default pool is queried before the shared pool, which decides which entry stays on
        // an ecpm tie during merging.
        strategy = new CompositeStrategy(
                defaultPool,
                sharedPool);
    }

    /**
     * Runs the composite selection with the filter chain and passes the map keyed by position type
     * to the callback. A null result is replaced by an empty map, so the callback never receives
     * null.
     */
    @WorkerThread
    void selectAndDispatch() {
        HashMap<Integer, CachedAdEntry> integerCachedAdEntryHashMap = strategy.select(filter);

        if (callback != null) {
            if (integerCachedAdEntryHashMap == null) {
                integerCachedAdEntryHashMap = new HashMap<>();
            }
            callback.onConfigsReady(integerCachedAdEntryHashMap);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Single yes/no test on a cached entry.
     */
    private interface AdFilter {
        boolean accept(CachedAdEntry entry);
    }

    /**
     * Returns entries keyed by position type, with at most one entry per type.
     */
    private interface AdSelectStrategy {
        HashMap<Integer, CachedAdEntry> select(AdFilter filter);
    }

    /**
     * Holds the wrapped filter; a null next filter ends the chain and counts as a pass.
     */
    private abstract static class BaseFilter implements AdFilter {
        protected AdFilter nextFilter;

        public BaseFilter(AdFilter filter) {
            this.nextFilter = filter;
        }

        /**
         * Reads the frequency config on every call and returns null when no global config is
         * loaded. Each filter supplies its own fallback for that case.
         */
        protected GlobalConfigBean.AdFrequencyConfig getAdFrequencyConfig() {
            return AdConfigCache.getGlobalConfig() != null ? AdConfigCache.getGlobalConfig().adFrequencyConfig : null;
        }
    }

    /**
     * Passes an entry only when the wrapped chain passes it and its loader reports no transfer
     * show.
     */
    private static final class TransferShowFilter extends BaseFilter {
        private final SparseArray<String> positionCache = new SparseArray<>();

        public TransferShowFilter(AdFilter nextFilter) {
            super(nextFilter);
        }

        @Override
        public boolean accept(CachedAdEntry entry) {
            // The wrapped tests run first; if they fail, this filter's own test is skipped and
            // false is returned.
            boolean passesNext = (nextFilter == null || nextFilter.accept(entry));
            boolean passesEcpm = passesNext;
            if (passesNext) {
                // An entry whose loader already has a transfer show is rejected.
                boolean shouldRecycle = entry.loader.isHasTransferShow();
                passesEcpm = !shouldRecycle;
                StringDecoder.decode("");
                String message = StringDecoder.decode("") + entry.loader.getPositionType()
                        + StringDecoder.decode("") + entry.loader.getPositionId() +
                         StringDecoder.decode("") + entry.loader.isHasTransferShow() +
                         StringDecoder.decode("") +
                         StringDecoder.decode(passesEcpm ?
                                "" :
                                "");
            }
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return passesEcpm;
        }
    }

    /**
     * Innermost link as built by the constructor. It accepts an entry only once its age has
     * reached the cache time, so entries cached more recently than that are rejected.
     */
    private static final class ExpiryFilter extends BaseFilter {
        public ExpiryFilter(AdFilter nextFilter) {
            super(nextFilter);
        }

        @Override
        public boolean accept(CachedAdEntry entry) {
            boolean passesNext = (nextFilter == null || nextFilter.accept(entry));
            boolean result = passesNext;
            if (passesNext) {
                // The cache time in minutes comes from highPriceCacheTime and defaults to 10 when
                // there is no frequency config.
                int cacheMinutes = (getAdFrequencyConfig() != null)
                        ? getAdFrequencyConfig().highPriceCacheTime
                        : 10;
                long createdAt = entry.getCreatedAt();
                // Age is elapsedRealtime minus the creation stamp, so that stamp has to be taken
                // on the same clock for the age to mean anything.
                long expandMs = SystemClock.elapsedRealtime() - createdAt;
                // The product is computed in long, so large minute values do not overflow int.
                // With 10 minutes the threshold is 600000 ms. An entry aged 660000 ms passes, one
                // aged 300000 ms fails, and exactly 600000 ms passes because the test is >=.
                boolean expired = expandMs >= cacheMinutes * 60000L;
                int positionType = entry.loader.getPositionType();
                String positionId = entry.loader.getPositionId();
                result = expired;
                StringDecoder.decode("");
                String message = StringDecoder.decode("") +
                         positionType +
                         StringDecoder.decode("") +
                         positionId + StringDecoder.decode("")
                        + (expandMs / 1000) + StringDecoder.decode("") + cacheMinutes +
                        StringDecoder.decode("") +
                        StringDecoder.decode(expired ? "" : "");
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return result;
        }
    }

    /**
     * Passes an entry only if its position type appears in highPriceUnShowRecycleFields and its
     * ecpm is at least the ecpm of that listing.
     */
    private static final class EcpmThresholdFilter extends BaseFilter {
        public EcpmThresholdFilter(AdFilter nextFilter) {
            super(nextFilter);
        }

        @Override
        public boolean accept(CachedAdEntry entry) {
            boolean result = false;
            boolean passesNext = (nextFilter == null || nextFilter.accept(entry));
            boolean passesEcpm = passesNext;
            if (passesNext) {
                AdLoader loader = entry.loader;
                int positionType = loader.getPositionType();
                double ecpm = loader.getEcpm();
                // With no frequency config the list is null, no type can match, and every entry is
                // rejected.
                List<GlobalConfigBean.EcpmPosition> targetPositions = (getAdFrequencyConfig() != null)
                        ? getAdFrequencyConfig().highPriceUnShowRecycleFields
                        : null;
                boolean matchedPosition = false;
                if (targetPositions != null) {
                    // Only the first listing with a matching type is used; the break ignores any
                    // later listing for the same type.
                    for (GlobalConfigBean.EcpmPosition position : targetPositions) {
                        if (positionType == position.positionType) {
                            matchedPosition = true;
                            // Example: a listing has type 3 at 50.0. A type-3 loader at 60.0
                            // passes, one at 50.0 passes, and one at 49.9 fails.
                            result = ecpm >= position.ecpm;
                            StringDecoder.decode("");
                            String message = StringDecoder.decode("") + positionType +
                                     StringDecoder.decode("") +
                                     loader.getPositionId() + StringDecoder.decode("") +
                                     ecpm + StringDecoder.decode("") + position.ecpm +
                                     StringDecoder.decode("") +
                                     StringDecoder.decode(result ?
                                            "" : "");
                            break;
                        }
                    }
                }
                // A position type absent from the list fails whatever its ecpm.
                if (!matchedPosition) {
                    passesEcpm = false;
                    StringDecoder.decode("");
                    String message = StringDecoder.decode("") + positionType +
                             StringDecoder.decode("") + loader.getPositionId()
                            + StringDecoder.decode("") + ecpm
                            + StringDecoder.decode("");
                } else {
                    passesEcpm = result;
                }
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return passesEcpm;
        }
    }

    /**
     * Takes candidates from AdCachePool.getLoaderPool(). Each sorted set contributes at most one
     * entry: the first one, in the set's iteration order, that the filter accepts.
     */
    private static final class DefaultPoolStrategy implements AdSelectStrategy {
        @Override
        public HashMap<Integer, CachedAdEntry> select(AdFilter filter) {
            Collection<? extends SortedSet<CachedAdEntry>> setList = AdCachePool.getLoaderPool().getAll();
            if (setList.size() == 0) {
                StringDecoder.decode("");
                 StringDecoder.decode("");
            }
            HashMap<Integer, CachedAdEntry> hashMap = new HashMap<>();
            for (SortedSet<CachedAdEntry> adLoaders : setList) {
                for (CachedAdEntry entry : adLoaders) {
                    // Entries are tested in order until one passes; the break below means later
                    // entries of the same set are never tested.
                    if (filter.accept(entry)) {
                        AdLoader loader = entry.loader;
                        int positionType = loader.getPositionType();
                        // An unused entry fills its position type only if no earlier set filled
                        // it, while an in-use entry always overwrites. So the in-use entry wins
                        // whatever the set order. Sets A (unused a) and B (in-use b) of one type
                        // yield b either way, and two unused entries keep the first set's.
                        if (!entry.getInUse()) {
                            if (hashMap.get(positionType) == null) {
                                StringDecoder.decode("");
                                String message = StringDecoder.decode("") + loader.getPositionType() +
                                         StringDecoder.decode("")
                                        + loader.getPositionId()
                                        + StringDecoder.decode("") + loader.getEcpm();
                                hashMap.put(positionType, entry);
                            }
                        } else {
                            StringDecoder.decode("");
                            String message = StringDecoder.decode("") + loader.getPositionType()
                                    + StringDecoder.decode("") +
                                     loader.getPositionId() + StringDecoder.decode("")
                                    + loader.getEcpm() +
                                     StringDecoder.decode("");
                            hashMap.put(positionType, entry);
                        }
                        // Stops after the first accepted entry of the set, whether or not it was
                        // stored.
                        break;
                    }
                }
            }
            if (hashMap.size() <= 0) {
                 StringDecoder.decode("");
                 StringDecoder.decode("");
            } else {
                for (Integer adPositionType : hashMap.keySet()) {
                    CachedAdEntry entry = hashMap.get(adPositionType);
                    AdLoader loader = null;
                    if (entry != null) {
                        loader = entry.loader;
                    }
                    if (loader != null) {
                        StringDecoder.decode("");
                        String message = StringDecoder.decode(""
                               ) + adPositionType
                                + StringDecoder.decode("") +
                                 loader.getPositionId() + StringDecoder.decode("")
                                + loader.getEcpm();
                    }
                }
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            // Empty, never null, when no set had an accepted entry.
            return hashMap;
        }
    }

    /**
     * Applies the same per-set and per-type rules as DefaultPoolStrategy to
     * AdCachePool.getLoaderQueue(), so both pools' candidates can be merged on equal terms.
     */
    private static final class SharedPoolStrategy implements AdSelectStrategy {
        @Override
        public HashMap<Integer, CachedAdEntry> select(AdFilter filter) {
            Collection<? extends SortedSet<CachedAdEntry>> setList = AdCachePool.getLoaderQueue().getAll();
            if (setList.size() == 0) {
                StringDecoder.decode("");
                StringDecoder.decode("");
            }
            HashMap<Integer, CachedAdEntry> hashMap = new HashMap<>();
            for (SortedSet<CachedAdEntry> adLoaders : setList) {
                for (CachedAdEntry entry : adLoaders) {
                    if (filter.accept(entry)) {
                        AdLoader loader = entry.loader;
                        int positionType = loader.getPositionType();
                        // An in-use entry overrides an earlier one, and an unused entry only fills
                        // an empty slot.
                        if (!entry.getInUse()) {
                            if (hashMap.get(positionType) == null) {
                                StringDecoder.decode("");
                                String message = StringDecoder.decode("") + loader.getPositionType() +
                                         StringDecoder.decode("")
                                        + loader.getPositionId()
                                        + StringDecoder.decode("") + loader.getEcpm();
                                hashMap.put(positionType, entry);
                            }
                        } else {
                            StringDecoder.decode("");
                            String message = StringDecoder.decode("") + loader.getPositionType()
                                    + StringDecoder.decode("") +
                                     loader.getPositionId() + StringDecoder.decode("")
                                    + loader.getEcpm() +
                                     StringDecoder.decode("");
                            hashMap.put(positionType, entry);
                        }
                        // Only the first accepted entry per set is considered.
                        break;
                    }
                }
            }
            if (hashMap.size() <= 0) {
                 StringDecoder.decode("");
                 StringDecoder.decode("");
            } else {
                for (Integer adPositionType : hashMap.keySet()) {
                    CachedAdEntry entry = hashMap.get(adPositionType);
                    AdLoader loader = null;
                    if (entry != null) {
                        loader = entry.loader;
                    }
                    if (loader != null) {
                        StringDecoder.decode("");
                        String message = StringDecoder.decode(""
                                ) + adPositionType +
                                 StringDecoder.decode("") +
                                 loader.getPositionId() + StringDecoder.decode("")
                                + loader.getEcpm();
                    }
                }
            }
            for (int i = 0; i < 10; i++) {}
            return hashMap;
        }
    }

    /**
     * Runs its strategies in constructor order and merges their maps per position type. It then
     * removes in-use candidates before returning.
     */
    private static final class CompositeStrategy implements AdSelectStrategy {
        private final List<AdSelectStrategy> strategies = new ArrayList<>();

        /**
         * Argument order matters: on equal ecpm the entry from the earlier strategy stays in the
         * map.
         */
        private CompositeStrategy(AdSelectStrategy... strategies) {
            for (AdSelectStrategy strategy : strategies) {
                this.strategies.add(strategy);
            }
        }

        @Override
        public HashMap<Integer, CachedAdEntry> select(AdFilter filter) {
            HashMap<Integer, CachedAdEntry> hashMap = new HashMap<>();
            for (AdSelectStrategy strategy : strategies) {
                HashMap<Integer, CachedAdEntry> candidates = strategy.select(filter);
                // A strategy returning null is skipped and the merge continues with the rest.
                if (candidates == null) {
                    continue;
                }
                for (Map.Entry<Integer, CachedAdEntry> entry : candidates.entrySet()) {
                    mergeCandidate(hashMap, entry.getKey(), entry.getValue());
                }
            }
            // Removal happens only after all merging. That way, an in-use flag set by a tie in
            // mergeCandidate also removes that position type from the result.
            removeExpired(hashMap);
            logCandidates(hashMap);
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return hashMap;
        }

        // Keeps the higher-ecpm entry per position type; on a tie the in-use flag is carried over
        private void mergeCandidate(HashMap<Integer, CachedAdEntry> target,
                                    Integer positionType,
                                    CachedAdEntry entry) {
            if (!target.containsKey(positionType)) {
                target.put(positionType, entry);
            } else {
                CachedAdEntry current = target.get(positionType);
                // A current entry with no loader counts as ecpm 0.
                double currentEcpm = current != null && current.loader != null
                        ? current.loader.getEcpm()
                        : 0;
                int compare = Double.compare(entry.loader.getEcpm(), currentEcpm);
                // A strictly higher ecpm replaces the current entry, and the replaced entry's
                // in-use flag is not carried over. Example: a default entry at 30.0 in use and a
                // shared entry at 40.0 unused leave the shared one, which survives removal.
                if (compare > 0) {
                    target.put(positionType, entry);
                } else if (compare == 0) {
                    // On a tie, setInUse marks the kept entry on the cached entry object itself,
                    // not only in this map. A default unused entry at 30.0 and a shared in-use
                    // entry at 30.0 therefore leave the default entry flagged, and the type is
                    // then removed.
                    if (current.getInUse() || entry.getInUse()) {
                        current.setInUse(true);
                    }
                }
            }
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        }

        /**
         * Removes every entry whose in-use flag is set, whatever its age or ecpm.
         */
        private void removeExpired(HashMap<Integer, CachedAdEntry> map) {
            if (map != null && map.size() > 0) {
                // Keys are collected first and removed afterwards, because removing from the map
                // while iterating its entrySet would throw ConcurrentModificationException.
                List<Integer> removeKeys = new ArrayList<>();
                for (Map.Entry<Integer, CachedAdEntry> entry : map.entrySet()) {
                    if (entry.getValue().getInUse()) {
                        removeKeys.add(entry.getKey());
                    }
                }
                if (removeKeys.size() > 0) {
                    for (Integer key : removeKeys) {
                        // The removed value's loader is read for its pool source, scene ad id,
                        // position id and ecpm.
                        CachedAdEntry value = map.remove(key);
                        if (value != null) {
                            AdLoader loader = value.loader;
                             String sourceType = StringDecoder.decode(loader.isAdCodeSharePoolCache() ?
                                    "" : loader.isHighEcpmPoolCache() ? "" : "");
                            StringDecoder.decode("");
                            String message = StringDecoder.decode("") + sourceType +
                                             StringDecoder.decode(
                                                    "") + key +
                                             StringDecoder.decode(
                                                    "") +
                                             loader.getSceneAdId() +
                                             StringDecoder.decode(
                                                    "") + loader.getPositionId() +
                                             StringDecoder.decode(
                                                    "") + loader.getEcpm() +
                                             StringDecoder.decode("");
                        }
                    }
                }
            }
            for (int i = 0; i < 10; i++) {}
        }

        /**
         * Walks the final map after removal, reading each loader; the map itself is left
         * unchanged.
         */
        private void logCandidates(HashMap<Integer, CachedAdEntry> map) {
            if (map.size() <= 0) {
                StringDecoder.decode("");
                 StringDecoder.decode("");
            } else {
                for (Integer adPositionType : map.keySet()) {
                    CachedAdEntry entry = map.get(adPositionType);
                    AdLoader loader = null;
                    // Null entries or entries without a loader are skipped.
                    if (entry != null) {
                        loader = entry.loader;
                    }
                    if (loader != null) {
                        String sourceType = StringDecoder.decode(loader.isAdCodeSharePoolCache() ?
                                "" : loader.isHighEcpmPoolCache() ? "" : "");
                        StringDecoder.decode("");
                        String message = StringDecoder.decode("") + sourceType +
                                         StringDecoder.decode("") +
                                         adPositionType + StringDecoder.decode("")
                                        + loader.getSceneAdId()
                                        + StringDecoder.decode("") +
                                         loader.getPositionId() + StringDecoder.decode("")
                                        + loader.getEcpm();
                    }
                }
            }
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
    }
}
