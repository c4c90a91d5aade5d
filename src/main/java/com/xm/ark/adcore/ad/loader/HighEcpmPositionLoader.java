/*
 * Loads ads for high-ECPM ad positions, where each position's settings come from a config that is
 * fetched remotely or taken from a local cache. Both fetch paths flatten the config's success and
 * error items into one list. refreshAndLoad keeps that list as a queue: it starts up to a given
 * number of loads, and each load that finishes starts the next queued item. loadPosition and
 * loadPositionDirect load one matching position. A lock-guarded set marks positions that are
 * loading so they are not started twice. When a load finishes and the cache pool still lacks the
 * position, a retry is posted to the UI thread with a delay that grows logarithmically.
 */
package com.xm.ark.adcore.ad.loader;

import com.xm.ark.adcore.ad.controller.AdPositionConfigManager;
import com.xm.ark.adcore.ad.data.HighEcpmPositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdLoadListener;
import com.xm.ark.adcore.ad.statistics.bean.AdCacheLoader;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.AdSdkEntry;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import unnamed.AdCachePool;
import unnamed.AdConfigCache;
import unnamed.AdStatisticsReporter;

/**
 * 高ECPM位广告加载器
 */
public final class HighEcpmPositionLoader {

    private static final String tag = StringDecoder.decode("");

    /**
     * Set at the start of every fetch call and handed to each worker, so it holds the latest fetch
     * start, not necessarily the one that produced a given item.
     */
    private long requestStartTime;
    /**
     * Updated only by a successful network fetch; it starts at 0, so the first fetchConfigIfStale
     * call always goes to the network.
     */
    private long lastFetchTime;
    /**
     * Updated whenever a fetch finishes, whether it succeeds or fails, and on a cache hit; passed
     * to workers with requestStartTime.
     */
    private long lastLoadTime;

    /**
     * Queue consumed from index 0; loadItem removes each item it handles, and refreshAndLoad
     * replaces the whole list.
     */
    private List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> pendingItems = new ArrayList<>();

    /**
     * 正在加载中的广告位，防止重复加载
     */
    private final Set<String> blockedPositions = new HashSet<>();
    /**
     * 每个广告位的重试次数
     */
    private final Map<String, Integer> retryCounts = new HashMap<>();

    /**
     * 已安排重试的位置，防止重复安排
     */
    private final Set<String> scheduledPositions = Collections.synchronizedSet(new HashSet<>());

    /**
     * Guards only blockedPositions; retryCounts and pendingItems are accessed without it.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * Always requests fresh config; if the request fails, falls back to the cached config read
     * before the request, and reports failure only when no cache exists.
     */
    private void fetchConfig(ICommonRequestListener<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>> listener) {
        requestStartTime = System.currentTimeMillis();
        HighEcpmPositionConfigBean cachedConfig = AdConfigCache.getHighEcpmConfig();
        AdPositionConfigManager.getInstance(AdSdkEntry.getApplication()).fetchHighEcpmConfig(new ICommonRequestListener<HighEcpmPositionConfigBean>() {
            @Override
            public void onSuccess(HighEcpmPositionConfigBean bean) {
                lastFetchTime = System.currentTimeMillis();
                lastLoadTime = System.currentTimeMillis();
                // The listener receives the merged list before the new bean is written to the
                // cache.
                listener.onSuccess(mergeConfigItems(bean));
                AdConfigCache.saveHighEcpmConfig(bean);
            }

            @Override
            public void onFail(String message) {
                lastLoadTime = System.currentTimeMillis();
                AdCacheLoader cache = new AdCacheLoader();
                cache.reason = StringDecoder.decode("");
                cache.msg = message;
                AdStatisticsReporter.reportSerializedBean(cache);
                if (cachedConfig != null) {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    listener.onSuccess(mergeConfigItems(cachedConfig));
                } else {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    listener.onFail(message);
                }
            }
        });
    }

    /**
     * 根据重试次数计算重试延迟，返回值单位：毫秒
     * <p>
     * 基于对数函数：(a * ln(b * (x + c)) - d) * 1000
     */
    public static int calculateRetryDelay(int retryCount) {
        double coefficientA = 71.45003445257866;
        double coefficientB = 0.5615468709932208;
        double constantC = 34;
        // Example: for retryCount 0, 0.5615 × 34 ≈ 19.09, ln ≈ 2.9493, × 71.45 ≈ 210.73, minus
        // 180.00 ≈ 30.73, giving about 30730 ms; retryCount 1 gives about 32800 ms, so each
        // further retry adds less delay.
        int delay = (int) ((coefficientA * Math.log(coefficientB * (retryCount + constantC)) - 179.9974132387273) * 1000);
        return delay;
    }


    /**
     * 单例模式获取实例
     */
    public static HighEcpmPositionLoader getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 单例持有类
     */
    public static class InstanceHolder {
        /**
         * Created by class initialization on the first getInstance call, which the JVM performs
         * once.
         */
        private static final HighEcpmPositionLoader INSTANCE = new HighEcpmPositionLoader();
    }

    /**
     * Same fallback rules as fetchConfig, but skips the network when a cached config exists and
     * the last successful fetch is recent.
     */
    private void fetchConfigIfStale(ICommonRequestListener<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>> listener) {
        requestStartTime = System.currentTimeMillis();
        HighEcpmPositionConfigBean cachedConfig = AdConfigCache.getHighEcpmConfig();
        // 12小时内使用缓存
        if (System.currentTimeMillis() - lastFetchTime > 1000 * 60 * 60 * 12 || cachedConfig == null) {
            // Runs when more than 43,200,000 ms (12 hours) have passed since lastFetchTime, or
            // when nothing is cached.
            AdPositionConfigManager.getInstance(AdSdkEntry.getApplication()).fetchHighEcpmConfig(new ICommonRequestListener<HighEcpmPositionConfigBean>() {
                @Override
                public void onSuccess(HighEcpmPositionConfigBean bean) {
                    lastFetchTime = System.currentTimeMillis();
                    lastLoadTime = System.currentTimeMillis();
                    listener.onSuccess(mergeConfigItems(bean));
                    AdConfigCache.saveHighEcpmConfig(bean);
                }

                @Override
                public void onFail(String message) {
                    lastLoadTime = System.currentTimeMillis();
                    AdCacheLoader cache = new AdCacheLoader();
                    cache.reason = StringDecoder.decode("");
                    cache.msg = message;
                    AdStatisticsReporter.reportSerializedBean(cache);
                    if (cachedConfig != null) {
                        listener.onSuccess(mergeConfigItems(cachedConfig));
                    } else {
                        listener.onFail(message);
                    }
                }
            });
        } else {
            // Cache hit: lastFetchTime stays unchanged, so the 12-hour window keeps counting from
            // the last real fetch.
            lastLoadTime = System.currentTimeMillis();
            listener.onSuccess(mergeConfigItems(cachedConfig));
        }
    }

    /**
     * 该广告位是否正在加载
     */
    private boolean isBlocked(String positionType) {
        // Returns true while a load for this position type is in flight; addBlocked is called just
        // before a worker is configured, and removeBlocked is called in its callbacks.
        try {
            lock.readLock().lock();
            return blockedPositions.contains(positionType);
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * 只进行添加blocked操作
     */
    private void addBlocked(String positionType) {
        lock.writeLock().lock();
        try {
            blockedPositions.add(positionType);
        } finally {
            lock.writeLock().unlock();
        }
    }

    private void removeBlocked(String positionType) {
        lock.writeLock().lock();
        try {
            blockedPositions.remove(positionType);
        } finally {
            lock.writeLock().unlock();
        }
    }

    private void putRetryCount(String positionType, int retryCount) {
        retryCounts.put(positionType, retryCount);
    }

    /**
     * Writes 0 for an absent or null entry, so the unboxing in the return cannot hit null;
     * retryLoad is the only caller that raises the count.
     */
    private int getRetryCount(String positionType) {
        if (!retryCounts.containsKey(positionType)) {
            retryCounts.put(positionType, 0);
        } else if (retryCounts.get(positionType) == null) {
            retryCounts.put(positionType, 0);
        }
        return retryCounts.get(positionType);
    }

    /**
     * Called from load callbacks to chain the queue; the started item removes itself, so each
     * callback advances by one.
     */
    private void loadNextPending() {
        if (!pendingItems.isEmpty()) {
            loadItem(pendingItems.get(0));
        }
    }

    /**
     * 加载配置项
     */
    private void loadPendingItems(int count) {
        // Items whose position type is already in the cache pool are dropped first, so only
        // missing positions start loading.
        if (pendingItems == null || pendingItems.isEmpty()) {
            StringDecoder.decode("");
            return;
        }

        // 在加载前，先移除缓存池中已有的广告位
        List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> toRemove = new ArrayList<>();
        for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item : pendingItems) {
            if (AdCachePool.getLoaderPool().isInPool(String.valueOf(item.getAdPositionType()))) {
                toRemove.add(item);
            }
        }
        pendingItems.removeAll(toRemove);
        if (pendingItems.isEmpty()) {
            StringDecoder.decode("");
            return;
        }

        // Example: count 3 with 5 items left starts 3 loads now; each finished load then starts
        // one of the remaining 2 through loadNextPending.
        int loadCount = Math.min(count, pendingItems.size());
        for (int i = 0; i < loadCount; i++) {
            if (pendingItems.isEmpty()) {
                break;
            }
            // Index 0 each time, because loadItem removes the item it handles before returning.
            loadItem(pendingItems.get(0));
        }
    }

    /**
     * 加载指定的单个广告位配置项
     */
    private void loadSingleItem(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
        // Loads one item outside the queue: it does not touch pendingItems, and it passes no
        // AdWorkerParams or ad key.
        String positionType = String.valueOf(item.getAdPositionType());
        String poolId = item.getAdPoolId();
        SceneAdRequest adRequest = new SceneAdRequest(poolId);
        // An in-flight load for the same type wins; this call is dropped, and no retry is
        // scheduled.
        if (isBlocked(positionType)) {
            String logMessage = StringDecoder.decode("") + positionType + StringDecoder.decode("") + poolId;
            return;
        }
        AdLoadListener adLoadListener = new AdLoadListener() {
            @Override
            public void onAdFailed(String errorMsg) {
                StringDecoder.decode("");
                String logMessage = StringDecoder.decode("") + poolId;
                removeBlocked(positionType);
                // Both outcomes request a retry; scheduleRetry itself gives up when the pool
                // already holds the position.
                scheduleRetry(positionType);
            }

            @Override
            public void onAdLoaded() {
                StringDecoder.decode("");
                String logMessage = StringDecoder.decode("") + poolId;
                removeBlocked(positionType);
                scheduleRetry(positionType);
            }
        };
        AdWorker worker = new AdWorker(AdSdkEntry.getApplication(), adRequest, null, adLoadListener);
        String logMessage = StringDecoder.decode("") + poolId;
        addBlocked(positionType);
        worker.setHighEcpmConfig(item, requestStartTime, lastLoadTime);
    }

    /**
     * Queue path: marks the position blocked, removes the item from pendingItems, and chains to
     * the next item when the worker calls back.
     */
    private void loadItem(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
        String positionType = String.valueOf(item.getAdPositionType());
        String poolId = item.getAdPoolId();
        if (isBlocked(positionType)) {
            String logMessage = StringDecoder.decode("") + positionType + StringDecoder.decode("") + poolId;
            // A blocked item is discarded rather than requeued, and the next head is tried at
            // once.
            pendingItems.remove(item);
            loadNextPending();
            return;
        }

        SceneAdRequest adRequest = new SceneAdRequest(poolId);
        AdLoadListener adLoadListener = new AdLoadListener() {
            @Override
            public void onAdFailed(String errorMsg) {
                StringDecoder.decode("");
                String logMessage = StringDecoder.decode("") + positionType + StringDecoder.decode("") + poolId;
                // The next item starts while this type is still blocked, so a queued item with the
                // same position type is discarded instead of loaded twice.
                loadNextPending();
                removeBlocked(positionType);
                // Items with neither ad config nor bid configs get no retry after a failure.
                boolean hasConfig = (item.getAdConfig() != null && !item.getAdConfig().isEmpty())
                        || (item.getBidConfigs() != null && !item.getBidConfigs().isEmpty());
                if (hasConfig) {
                    // 只有当该广告位配置了广告或竞价配置时，才安排重试
                    scheduleRetry(positionType);
                }
            }

            @Override
            public void onAdLoaded() {
                StringDecoder.decode("");
                String logMessage = StringDecoder.decode("") + positionType + StringDecoder.decode("") + poolId;
                loadNextPending();
                removeBlocked(positionType);
                // After a success, a retry is actually posted only if the cache pool check in
                // scheduleRetry does not find the position.
                scheduleRetry(positionType);
            }
        };
        String logMessage = StringDecoder.decode("") + positionType + StringDecoder.decode("") + poolId;
        AdWorker worker = new AdWorker(AdSdkEntry.getApplication(), adRequest, new AdWorkerParams(), adLoadListener);
        worker.setAdKey(StringDecoder.decode("") + poolId);
        // Removed and blocked before the worker is configured, so a callback that fires during
        // setHighEcpmConfig cannot load this item again and finds the block in place to clear.
        pendingItems.remove(item);
        addBlocked(positionType); // 标记为正在处理
        worker.setHighEcpmConfig(item, requestStartTime, lastLoadTime);
    }


    /**
     * 执行指定位置的重试
     */
    private void retryLoad(String positionType, int retryCount) {
        // Cleared first so that the load started here can schedule its own next retry.
        scheduledPositions.remove(positionType);
        // 检查是否已有缓存
        if (AdCachePool.getLoaderPool().isInPool(positionType)) {
            return; // 已有缓存，取消重试
        }
        // The count rises before loading, so the next scheduleRetry for this type uses a longer
        // delay.
        putRetryCount(positionType, retryCount + 1);
        loadPosition(positionType);
    }


    /**
     * 安排指定位置的重试
     */
    private void scheduleRetry(String positionType) {
        // 检查是否已有缓存
        if (AdCachePool.getLoaderPool().isInPool(positionType)) {
            return; // 已有缓存，取消重试
        }

        // At most one pending retry per position; a second request is ignored until retryLoad
        // runs.
        if (scheduledPositions.contains(positionType)) {
            String logMessage = StringDecoder.decode("") + positionType + StringDecoder.decode("");
            return;
        }
        // The delay uses the current count, and retryLoad receives this same value so it can store
        // count plus one.
        int retryCount = getRetryCount(positionType);
        int delayTime = calculateRetryDelay(retryCount);
        String logMessage = StringDecoder.decode("") + positionType + StringDecoder.decode("") + delayTime;

        // The set is filled after posting; scheduledPositions is a synchronized set because
        // retryLoad removes entries on the UI thread.
        ThreadUtils.runInUIThreadDelayed(() -> retryLoad(positionType, retryCount), delayTime);
        scheduledPositions.add(positionType);
    }

    /**
     * 外部调用加载单个指定的广告位
     */
    public void loadPosition(final String positionType) {
        String logMessage = StringDecoder.decode("") + positionType;
        // Uses the cache-respecting fetch, then loads only the first item whose position type, as
        // a string, equals the argument; nothing is loaded if no item matches or the fetch fails.
        fetchConfigIfStale(new ICommonRequestListener<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>>() {
            @Override
            public void onSuccess(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> items) {
                if (items == null || items.isEmpty()) {
                    StringDecoder.decode("");
                    String emptyMessage = StringDecoder.decode("") + positionType + StringDecoder.decode("");
                    return;
                }
                for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item : items) {
                    if (positionType.equals(String.valueOf(item.getAdPositionType()))) {
                        loadSingleItem(item);
                        return;
                    }
                }
                StringDecoder.decode("");
                String notFoundMessage = StringDecoder.decode("") + positionType + StringDecoder.decode("");
            }

            @Override
            public void onFail(String message) {
                StringDecoder.decode("");
                String failMessage = StringDecoder.decode("") + message;
            }
        });
    }
    /**
     * 外部调用加载单个指定的广告位（总是请求最新配置）
     */
    public void loadPositionDirect(final String positionType) {
        String logMessage = StringDecoder.decode("") + positionType;
        // Same matching as loadPosition but through fetchConfig, which always hits the network
        // first and uses the cache only on failure.
        fetchConfig(new ICommonRequestListener<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>>() {
            @Override
            public void onSuccess(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> items) {
                if (items == null || items.isEmpty()) {
                    StringDecoder.decode("");
                    String emptyMessage = StringDecoder.decode("") + positionType + StringDecoder.decode("");
                    return;
                }
                for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item : items) {
                    if (positionType.equals(String.valueOf(item.getAdPositionType()))) {
                        loadSingleItem(item);
                        return;
                    }
                }
                StringDecoder.decode("");
                String notFoundMessage = StringDecoder.decode("") + positionType + StringDecoder.decode("");
            }

            @Override
            public void onFail(String message) {
                StringDecoder.decode("");
                String failMessage = StringDecoder.decode("") + message;
            }
        });
    }
    /**
     * 外部调用刷新配置并加载
     */
    public void refreshAndLoad(int count) {
        StringDecoder.decode("");
        fetchConfigIfStale(new ICommonRequestListener<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>>() {
            @Override
            public void onSuccess(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> items) {

                // The list comes from mergeConfigItems, which builds a new ArrayList, so removing
                // queue entries does not modify the config bean.
                pendingItems = items;
                loadPendingItems(count);
            }

            @Override
            public void onFail(String message) {
                StringDecoder.decode("");
                String failMessage = StringDecoder.decode("") + message;
            }
        });
    }

    /**
     * Success items come before error items, and null or empty lists are skipped; the result is
     * never null, only possibly empty.
     */
    private List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> mergeConfigItems(HighEcpmPositionConfigBean bean) {
        List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> items = new ArrayList<>();
        List<HighEcpmPositionConfigBean.SuccessPositionConfigItem> successConfigs = bean.successItems;
        if (successConfigs != null && !successConfigs.isEmpty()) {
            items.addAll(successConfigs);
        }
        List<HighEcpmPositionConfigBean.ErrorPositionConfigItem> errorConfigs = bean.errorItems;
        if (errorConfigs != null && !errorConfigs.isEmpty()) {
            items.addAll(errorConfigs);
        }
        return items;
    }
}
