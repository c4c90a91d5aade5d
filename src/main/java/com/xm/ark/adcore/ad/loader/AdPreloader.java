/*
 * Preloads ads into a shared cache ahead of demand and lets custom ad positions reuse cached
 * loaders. requestConfig fetches a preload config, applyConfig stores the queue size and starts
 * loads from its position list, and each load's callback starts the next list entry; once no list
 * load is in flight, requestPreload asks HighEcpmPositionLoader to refresh. A set of in-flight
 * keys, guarded by a read-write lock, is checked before any load starts and cleared when it
 * succeeds or fails, and it is shared by list loads and loadForPosition. The single instance comes
 * from getInstance.
 */
package com.xm.ark.adcore.ad.loader;

import android.text.TextUtils;

import com.xm.ark.adcore.ad.controller.AdPositionConfigManager;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.PreLoadBean;
import com.xm.ark.adcore.ad.listener.AdLoadListener;
import com.xm.ark.adcore.core.AdSdkEntry;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.bean.AdItemInfo;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.net.ICommonRequestListener;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import unnamed.AdCachePool;
import unnamed.AdConfigCache;

public class AdPreloader {

    private static final String LOG_TAG = StringDecoder.decrypt("");
    //private 广告位 set
    private final Set<String> loadingPositions = new HashSet<>();
    /**
     * Configs whose load has started but not finished; a CopyOnWriteArrayList so callbacks on
     * other threads can remove entries while size and toString read it, and its emptiness is what
     * lets requestPreload go ahead.
     */
    private final List<PreLoadBean.AdConfigBean> adQueue = new CopyOnWriteArrayList<>();
    /**
     * Guards loadingPositions, a plain HashSet that is not safe for concurrent use on its own.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * Set by compareAndSet in requestPreload so concurrent callers trigger at most one
     * refreshAndLoad.
     */
    private final AtomicBoolean isFetching = new AtomicBoolean(false);
    /**
     * Set when requestConfig starts a fetch; cleared on fetch failure or when applyConfig finds
     * the SDK not initialized.
     */
    private final AtomicBoolean isConfigRequesting = new AtomicBoolean(false);

    /**
     * Overwritten by applyConfig; caps how many list entries start at once and is passed to
     * refreshAndLoad.
     */
    private int loadQueueSize = 3;

    /**
     * Continues the chain with the head of the list; an empty list ends it.
     */
    private void loadFirstAd(List<PreLoadBean.AdConfigBean> list) {
        if (list.isEmpty()) {
            return;
        }
        loadAd(list, list.get(0));
    }

    private void removeLoadingPosition(String value) {
        lock.writeLock().lock();
        try {
            loadingPositions.remove(value);
        } finally {
            lock.writeLock().unlock();
        }
    }

    private void addLoadingPosition(String value) {
        lock.writeLock().lock();
        try {
            loadingPositions.add(value);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Uses the read lock so lookups from several threads can run together, while add and remove
     * take the write lock.
     */
    private boolean isLoading(String value) {
        lock.readLock().lock();
        try {
            return loadingPositions.contains(value);
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * 加载广告池广告
     *
     * @param adConfig
     */
    private void loadAd(List<PreLoadBean.AdConfigBean> list, PreLoadBean.AdConfigBean adConfig) {
        // Each call starts at most one new load: if the key is already cached or in flight, the
        // entry is removed and the next head is tried recursively, so a run of such entries is
        // consumed in one call.
        String adPosId = adConfig.adPosId;
        String vAdPosId = adConfig.vAdPosId;

        // 优先使用虚拟广告位id
        String key = TextUtils.isEmpty(vAdPosId) ? adPosId : vAdPosId;

        //有缓存
        if (AdCachePool.getLoaderCache().hasLoader(key)) {
            String msg = StringDecoder.decrypt("") + adPosId + StringDecoder.decrypt("") + vAdPosId;
            // Removing the entry before recursing is what advances the list; otherwise the same
            // head would be tried forever.
            list.remove(adConfig);
            loadFirstAd(list);
        } else {
            //正在加载中
            if (isLoading(key)) {
                String msg = StringDecoder.decrypt("") + adPosId + StringDecoder.decrypt("") + vAdPosId;

                list.remove(adConfig);
                loadFirstAd(list);
            }
            //加载广告
            else {

                // Marked before the worker is built, so loadForPosition and later list entries
                // with the same key skip it.
                addLoadingPosition(key);
                SceneAdRequest sceneAdRequest = new SceneAdRequest(adPosId);
                AdWorker adWorker = new AdWorker(
                        AdSdkEntry.getApplication(),
                        sceneAdRequest,
                        new AdWorkerParams(),
                        new AdLoadListener() {
                            @Override
                            public void onAdFailed(String msg) {
                                // Failure and success are handled the same way: clear the key,
                                // drop the config from adQueue, start the next pending entry and
                                // refresh if nothing is left in flight.
                                super.onAdFailed(msg);
                                removeLoadingPosition(key);
                                adQueue.remove(adConfig);
                                StringDecoder.decrypt("");

                                msg = StringDecoder.decrypt("") + adPosId + StringDecoder.decrypt("") + vAdPosId;

                                StringDecoder.decrypt("");
                                msg = StringDecoder.decrypt("") + adQueue.size() + StringDecoder.decrypt("") + adQueue.toString();
                                // The list is the one applyConfig passed in, so each completed
                                // load pulls one more entry; with 5 entries and a queue size of 3,
                                // three start at once and the other two start as earlier ones
                                // finish.
                                loadFirstAd(list);

                                //通知刷新缓存池
                                requestPreload();
                            }

                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();
                                removeLoadingPosition(key);
                                adQueue.remove(adConfig);
                                StringDecoder.decrypt("");

                                String msg = StringDecoder.decrypt("") + adPosId + StringDecoder.decrypt("") + vAdPosId;

                                StringDecoder.decrypt("");
                                msg = StringDecoder.decrypt("") + adQueue.size() + StringDecoder.decrypt("") + adQueue.toString();

                                loadFirstAd(list);
                                //通知刷新缓存池
                                requestPreload();
                            }
                        });

                // Moving the config from the pending list to adQueue keeps adQueue equal to the
                // set of loads still in flight.
                list.remove(adConfig);
                adQueue.add(adConfig);

                // A virtual position id selects addFlag32 and otherwise resetAndFlag2, the same
                // choice loadForPosition makes from isFallbackMode.
                if (!TextUtils.isEmpty(vAdPosId)) {
                    adWorker.addFlag32();
                } else {
                    adWorker.resetAndFlag2();
                }

                String msg = StringDecoder.decrypt("") + adPosId + StringDecoder.decrypt("") + vAdPosId;

                msg = StringDecoder.decrypt("") + adQueue.size() + StringDecoder.decrypt("") + adQueue.toString();
            }

        }
    }

    /**
     * The holder class creates the instance on first call, and class initialization makes that
     * creation happen once even across threads.
     */
    public static AdPreloader getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final AdPreloader INSTANCE = new AdPreloader();
    }

    private void requestPreload() {
        // Refresh only when no list load is still running, so it is asked for after the last
        // callback rather than after each one.
        if (adQueue.isEmpty()) {
            // 避免重复请求
            if (isFetching.compareAndSet(false, true)) {
                StringDecoder.decrypt("");
                HighEcpmPositionLoader.getInstance()
                        .refreshAndLoad(loadQueueSize);

            }
        }
    }

    private void applyConfig(PreLoadBean preLoadBean) {
        // Without an initialized SDK nothing loads and the request flag is reset so a later
        // requestConfig can retry.
        if (!AdSdkEntry.isSdkInitialized()) {
            StringDecoder.decrypt("");
            isConfigRequesting.set(false);
            return;
        }

        this.loadQueueSize = preLoadBean.adLoadQueueSize;

        String msg = StringDecoder.decrypt("") + loadQueueSize;


        // 获取预加载队列
        List<PreLoadBean.AdConfigBean> positionList = preLoadBean.positionList;
        msg = StringDecoder.decrypt("") + positionList.toString();

        // An empty list still triggers a refresh, which goes ahead because adQueue is empty then.
        if (positionList.isEmpty()) {
            StringDecoder.decrypt("");
            //通知刷新缓存池
            requestPreload();
            return;
        }
        //预加载数量
        int requestNum = positionList.size() < loadQueueSize ?
                positionList.size() : loadQueueSize;

        // 加载前 requestNum 个
        for (int i = 0; i < requestNum; i++) {
            // A single loadAd call may consume several entries while skipping cached ones, so the
            // list can run out before requestNum iterations.
            if (positionList.isEmpty()) {
                break;
            }
            loadAd(positionList, positionList.get(0));
        }


    }

    /**
     * 为自定义广告位填充缓存广告
     */
    void fillFromCache(AdWorker adWorker) {
        // Runs only when the position's config enables isCacheNotEmptyAutoBidding; it looks up a
        // loader by position type in the loader queue first, then takes one from the loader cache
        // by virtual-or-product id, and returns if both are null.
        if (adWorker == null) {
            return;
        }
        String positionId = adWorker.getAdProductId();

        PositionConfigBean positionConfig = AdConfigCache.getPositionConfig(positionId);
        if (positionConfig == null || !positionConfig.isCacheNotEmptyAutoBidding()) {
            return;
        }

        // 尝试从预加载队列优先获取
        AdLoader adLoader = AdCachePool.getLoaderQueue()
                .getAdLoader(adWorker.getAdPositionTypeText());

        if (adLoader != null) {
            StringDecoder.decrypt("");
        } else {
            // 尝试从常规缓存获取
            StringDecoder.decrypt("");
            adLoader = AdCachePool.getLoaderCache()
                    .takeLoader(adWorker.getVirtualOrAdProductId());

            if (adLoader == null) {
                StringDecoder.decrypt("");
                return;
            }

            StringDecoder.decrypt("");
        }

        String msg = StringDecoder.decrypt("") + positionId;

        msg = StringDecoder.decrypt("") + adLoader.getSource().getSourceType()
                + StringDecoder.decrypt("") + adLoader.getPositionId() + StringDecoder.decrypt("") + adLoader.getEcpm();

        // The cache details go onto a copy of the worker, not the worker passed in: position id as
        // label, source type as title, eCPM as price, priority as description and cache time as
        // timestamp.
        AdWorker cachedAdWorker = AdWorker.copyWorker(adWorker);

        AdItemInfo adItemInfo = new AdItemInfo();
        adItemInfo.setLabel(adLoader.getPositionId());
        adItemInfo.setTitle(adLoader.getSource().getSourceType());
        adItemInfo.setPrice(adLoader.getEcpm());
        adItemInfo.setDescription(adLoader.getStatisticsAdBean().getPriority());
        adItemInfo.setTimestamp(adLoader.getCacheTime());

        cachedAdWorker.setCachePlacementInfo(adItemInfo);
    }

    public void requestConfig() {
        // Concurrent calls coalesce into one fetch until the flag is reset.
        if (!isConfigRequesting.compareAndSet(false, true)) {
            return;
        }
        AdPositionConfigManager.getInstance(AdSdkEntry.getApplication())
                .fetchPreLoad(new ICommonRequestListener<PreLoadBean>() {
                    @Override
                    public void onSuccess(PreLoadBean preLoadBean) {
                        applyConfig(preLoadBean);
                    }

                    @Override
                    public void onFail(String msg) {
                        isConfigRequesting.set(false);
                    }
                });
    }

    /**
     * 自定义广告位内部缓存逻辑(拉取缓存广告，如果缺失则用竞价兜底请求)
     *
     * @param adLoaderGroup
     * @param checkAutoPush 是否需要检查autoPush逻辑：true-需要，用于自动，false-不需要
     */
    void loadForPosition(AdLoaderStratifyGroup adLoaderGroup, boolean checkAutoPush) {
        // With checkAutoPush set and a config present, it proceeds only if isCacheEmptyAutoPush is
        // on and every loader in the group has been processed; with no config or checkAutoPush
        // false these gates are skipped. It then uses the same in-flight key check as loadAd,
        // keyed by workerKey.
        if (adLoaderGroup == null) {
            return;
        }

        String adPosId = adLoaderGroup.getAdPlatform();
        final String key = adLoaderGroup.workerKey;
        String msg;

        if (checkAutoPush) {
            msg = StringDecoder.decrypt("") + key;
            msg = adLoaderGroup.logPrefix + StringDecoder.decrypt("");

            PositionConfigBean positionConfig = AdConfigCache.getPositionConfig(adPosId);
            if (positionConfig != null) {
                if (!positionConfig.isCacheEmptyAutoPush()) {
                    msg = StringDecoder.decrypt("") + key;
                    msg = adLoaderGroup.logPrefix + StringDecoder.decrypt("");
                    return;
                }
                msg = StringDecoder.decrypt("") + key;
                msg = adLoaderGroup.logPrefix + StringDecoder.decrypt("");

                if (!adLoaderGroup.allLoadersProcessed()) {
                    msg = StringDecoder.decrypt("") + key;
                    msg = adLoaderGroup.logPrefix + StringDecoder.decrypt("");
                    return;
                }
            } else {
                msg = StringDecoder.decrypt("") + key;
                msg = adLoaderGroup.logPrefix + StringDecoder.decrypt("");
            }
        } else {
            msg = StringDecoder.decrypt("") + key;
            msg = adLoaderGroup.logPrefix + StringDecoder.decrypt("");
        }

        if (isLoading(key)) {
            msg = StringDecoder.decrypt("") + key;
            msg = adLoaderGroup.logPrefix + StringDecoder.decrypt("");
            return;
        }

        addLoadingPosition(key);

        msg = StringDecoder.decrypt("") + key;
        msg = adLoaderGroup.logPrefix + StringDecoder.decrypt("");

        AdWorker adWorker = adLoaderGroup.getWorker();
        // The copy carries the listener that clears the key on either outcome, leaving the group's
        // own worker unchanged.
        AdWorker p2 = AdWorker.copyWorker(adWorker);

        p2.bindListener(new AdLoadListener() {
            //加载失败
            @Override
            public void onAdFailed(String msg) {
                super.onAdFailed(msg);
                removeLoadingPosition(key);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                removeLoadingPosition(key);
            }
        });

        //执行降级填充广告
        if (adWorker.isFallbackMode()) {
            p2.addFlag32();
        } else {
            p2.resetAndFlag2();
        }
    }

    /**
     * 为自定义广告位立即兜底拉取广告(拉取缓存广告，如果缺失则用竞价兜底请求)
     */
    void loadImmediately(AdLoaderStratifyGroup adLoaderGroup) {
        // Passes true, so the autoPush config gates and the all-processed check still apply.
        loadForPosition(adLoaderGroup, true);
    }

}
