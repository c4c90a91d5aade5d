/*
 * Keeps a group's ad loaders in a doubly linked chain from headLoader to tailLoader, with each
 * loader pointing back to its owning group. Subclasses get the list work they need: appending,
 * pushing to the front, removal forwarded to the loader's own group, index and count walks, and
 * checks over the loaders' load results. Failure callbacks are posted to the UI thread and guarded
 * by a per-loader flag, so each loader's failure hook runs at most once. Groups of the same class
 * can be chained through parentGroup, which listener release follows, and for cache-first workers
 * the head can be swapped for a higher-eCPM loader from the shared cache pool.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

import unnamed.AdCachePool;

/**
 * 维护多个 adloader，以链表形式保存
 * AdLoaderStratifyGroup 持有 worker 的实例
 * 组之间通过 parentGroup 进行关联，loader 通过 parentAdLoaderStratifyGroup 关联到所在的组
 * AdLoaderStratifyGroup 提供以下能力
 * 1、可插入不同权重的广告单元对象
 * 2、给不同广告单元设置父子组
 */
public abstract class AdLoaderStratifyGroup {

    //    调用方
    protected final AdWorker worker;
    //    广告位标识
    protected String adPosition;
    //    广告类型
    protected final int adTypeCode;
    //    adloader的广告位ID
    protected final String adPlatform;
    /**
     * Nullable: releaseListener clears it, and notifyShowFailed checks it for null before each
     * use.
     */
    protected @Nullable
    IAdListener2 listener;

    protected final Context context;

    protected final String workerKey;
    protected boolean hasPendingLoader;
    //    已用缓存池中的 loader 替换头部
    protected boolean hasLoaderSwitched;
    protected final AdWorkerParams params;
    /**
     * First and last nodes of the chain; the links themselves live in the loaders
     * (getPreLoader/getNextLoader), and isEmpty tests only headLoader.
     */
    protected AdLoader headLoader;
    protected AdLoader tailLoader;
    protected long startTime;

    public String logPrefix;

    private final int groupIndex;
    public String groupName;
    protected AdLoaderStratifyGroup parentGroup;

    /**
     * The request's tag becomes adPosition, its priority becomes adTypeCode (returned by
     * getStratifyType), its scene ad id becomes adPlatform and its weight becomes groupIndex;
     * workerKey and groupName are read from the worker, so the request must carry a non-null
     * worker.
     */
    public AdLoaderStratifyGroup(LoaderRequest requestParams) {
        worker = requestParams.getAdWorker();
        adPosition = requestParams.getTag();
        adTypeCode = requestParams.getPriority();
        adPlatform = requestParams.getSceneAdId();
        workerKey = worker.getAdPosKey();
        listener = requestParams.getListener();
        params = requestParams.getWorkerParams();
        context = requestParams.getContext();
        groupIndex = requestParams.getWeight();
        groupName = worker.getAdKey() + StringDecoder.decode("");

    }

    protected abstract void onPrimaryLoaderFailed(AdLoader loader);

    protected abstract void onFallbackLoaderFailed(AdLoader loader);

    /**
     * The loader is marked processed before the primary hook runs, and the flag is set only after
     * the hook returns, so a hook that throws leaves the flag unset.
     */
    private void onLoaderFailed(AdLoader loader) {
        //防止重复回调
        if (!loader.hasCallBackADLoadORADFailed) {
            loader.markParentHasProcess();
            onPrimaryLoaderFailed(loader);
            loader.hasCallBackADLoadORADFailed = true;
        }
    }

    /**
     * Uses the same flag as onLoaderFailed, so a loader that has already passed through one of the
     * two hooks never reaches the other.
     */
    private void handleFailure(AdLoader loader) {
        //防止重复回调
        if (!loader.hasCallBackADLoadORADFailed) {
            loader.markParentHasProcess();
            onFallbackLoaderFailed(loader);
            loader.hasCallBackADLoadORADFailed = true;
        }
    }


    //    从组中移除对应的loader
    private void removeLoaderFromGroup(AdLoader loader, boolean releaseLoader) {
        if (loader == null) {
            return;
        }
        // A loader owned by another group is handed to that group, so removal always happens in
        // the owning chain; a loader with no group is ignored.
        AdLoaderStratifyGroup parentStratifyGroup = loader.getParentAdLoaderStratifyGroup();
        if (parentStratifyGroup == this) {
            AdLoader target = loader;
            AdLoader loaderRef = headLoader;

            // For a non-head target, walk the chain; loaderRef ends on the target, or null if the
            // target is not linked here.
            if (target != headLoader) {
                while (loaderRef != null && loaderRef != target) {
                    loaderRef = loaderRef.getNextLoader();
                }
                if (loaderRef == headLoader) {
                    loaderRef = null;
                }
            }

            // Unlink by position: a head moves headLoader forward, a tail moves tailLoader back
            // and cuts its next link, and a middle node joins its two neighbours; the removed
            // node's own links are then cleared.
            if (loaderRef != null) {
                if (loaderRef == headLoader) {
                    headLoader = loaderRef.getNextLoader();
                } else if (loaderRef == tailLoader) {
                    tailLoader = loaderRef.getPreLoader();
                    tailLoader.setNextLoader(null);
                } else {
                    loaderRef.getPreLoader().setNextLoader(loaderRef.getNextLoader());
                    loaderRef.getNextLoader().setPreLoader(loaderRef.getPreLoader());
                }

                loaderRef.setPreLoader(null);
                loaderRef.setNextLoader(null);
            }

            // Release happens whenever this group owns the loader, even if it was not found in the
            // chain.
            if (releaseLoader) {
                loader.disconnect();
            }

        } else if (parentStratifyGroup != null) {
            parentStratifyGroup.removeLoaderFromGroup(loader, releaseLoader);
        }

    }


    /**
     * Counts one show for this group's position on the worker.
     */
    protected void releaseWorker(AdLoader loader) {
        getWorker().increaseShowCount(adPosition);
    }


    public abstract AdLoader getCurrentLoader();

    /**
     * Appends at the tail and relies on tailLoader being set whenever headLoader is; the stored
     * index is the position after appending, e.g. 2 for the third loader.
     */
    public void addLoader(AdLoader loader) {
        if (headLoader == null) {
            headLoader = loader;
        } else {
            tailLoader.setNextLoader(loader);
            loader.setPreLoader(tailLoader);
        }
        tailLoader = loader;
        loader.setParentAdLoaderStratifyGroup(this);
        loader.setCurrentIndex(indexOf(loader));
    }

    protected boolean isEmpty() {
        return headLoader == null;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * The choice is delegated to the worker and does not read this group's chain.
     */
    protected AdLoader pollLoader(boolean checkReady) {
        return worker.findBestLoader(checkReady);
    }

    public abstract boolean isReady();

    public abstract void showAd(Activity activity, int id);

    public void removeLoader(AdLoader loader) {
        detachLoader(loader, true);
    }

    public void cacheLoader(String s, AdLoader loader) {
        worker.addLoaderToCache(s, loader);
    }

    /**
     * True only when every linked loader has been marked processed (the failure hooks do this); an
     * empty chain counts as processed.
     */
    public boolean allLoadersProcessed() {
        AdLoader loaderRef = headLoader;
        while (loaderRef != null) {
            if (!loaderRef.isParentHasProcess()) {
                return false;
            } else {
                loaderRef = loaderRef.getNextLoader();
            }
        }
        return true;
    }

    public abstract void destroyAd();

    //    所有 loader 都已有结果且均未成功
    public boolean allLoadersFinishedWithoutSuccess() {
        // Stops at the first loader that has no result or succeeded; e.g. results failed, failed,
        // none give false, and an empty chain gives true.
        AdLoader loaderRef = headLoader;
        while (loaderRef != null) {
            if (!loaderRef.mHasLoadResult) {
                return false;
            } else if (loaderRef.loadSucceed) {
                return false;
            } else {
                loaderRef = loaderRef.getNextLoader();
            }
        }
        return true;
    }

    public String getAdPlatform() {
        return adPlatform;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getStratifyType() {
        return adTypeCode;
    }

    /**
     * 检查当前的loader 在loader链表中的索引
     */
    protected int indexOf(AdLoader loader) {
        // Returns -1 only for an empty chain; the head gets 0, and a loader absent from a
        // non-empty chain gets the chain length, e.g. 3 for three loaders.
        if (headLoader == null) {
            return -1;
        }
        int count = 0;
        AdLoader loaderRef = headLoader;
        while (loaderRef != null && loaderRef != loader) {
            loaderRef = loaderRef.getNextLoader();
            count++;
        }
        return count;
    }

    public void setParentGroup(AdLoaderStratifyGroup parentDspLoaderGroup) {
        // Only a group of the exact same runtime class is accepted as parent; a subclass or
        // superclass instance is rejected.
        if (parentDspLoaderGroup.getClass() != this.getClass()) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        this.parentGroup = parentDspLoaderGroup;
    }

    protected void notifyShowFailed(ErrorInfo errorInfo) {
        if (listener == null) {
            return;
        }
        listener.onAdShowFailed(errorInfo);
    }

    /**
     * Makes the loader the only node; if another group owns it, it is first removed and released
     * from that group's chain, and then head, tail and ownership are set here again.
     */
    public void attachFirstLoader(AdLoader loader) {
        headLoader = loader;
        tailLoader = loader;
        if (loader.getParentAdLoaderStratifyGroup() != this) {
            removeLoader(loader);
            headLoader = loader;
            tailLoader = loader;
            loader.setParentAdLoaderStratifyGroup(this);
        }
    }

    /**
     * 在头部插入 loader
     */

    public void insertLoader(AdLoader loader) {
        // A loader already at the head needs no move.
        if (loader == headLoader) {
            return;
        }
        //首位插入需要先从loader 链表中移除，但是不释放
        detachLoader(loader, false);

        // The old head becomes second, and if it had no successor it also becomes the new tail;
        // with an empty chain the loader is both head and tail.
        if (headLoader != null) {
            headLoader.setPreLoader(loader);
            loader.setNextLoader(headLoader);
            if (headLoader.getNextLoader() == null) {
                tailLoader = headLoader;
            }
        } else {
            loader.setPreLoader(null);
            loader.setNextLoader(null);
            tailLoader = loader;
        }
        headLoader = loader;
        loader.setParentAdLoaderStratifyGroup(this);
        // The loader is now the head, so this always stores 0.
        loader.setCurrentIndex(indexOf(loader));
    }


    /**
     * Defers the fallback failure hook to the UI thread; the once-only guard is checked when the
     * runnable runs, not when it is posted.
     */
    protected void postHandleFailure(AdLoader loader) {

        final AdLoader fLoader = loader;
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                handleFailure(fLoader);
            }
        }, false);
    }


    /**
     * True when every loader ahead of this one has a result and failed, checking only up to the
     * first loader with a higher weight; e.g. for A (weight 1, failed), B (weight 3), C (weight
     * 2), asking about C gives true, because B's 3 exceeds 2 and ends the walk. Needs a non-empty
     * chain.
     */
    protected boolean isPrecedingLoadersDone(AdLoader loader) {
        AdLoader precedingLoader = headLoader;
        while (precedingLoader != loader) {
            if (!precedingLoader.mHasLoadResult) {
                return false;
            } else if (precedingLoader.loadSucceed) {
                return false;
            } else {
                precedingLoader = precedingLoader.getNextLoader();
                if (precedingLoader == null || precedingLoader.getWeightL() > loader.getWeightL()) {
                    return true;
                }
            }
        }
        return true;
    }

    public AdLoaderStratifyGroup getParentGroup() {
        return parentGroup;
    }

    public void detachLoader(AdLoader loader, boolean releaseLoader) {
        removeLoaderFromGroup(loader, releaseLoader);
    }

    /**
     * Same as postHandleFailure, but for the primary failure hook.
     */
    protected void postLoaderFailed(AdLoader loader) {
        final AdLoader fLoader = loader;
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                onLoaderFailed(fLoader);
            }
        }, false);
    }

    /**
     * destroy is called on the head only when asked; either way headLoader is cleared, so isEmpty
     * turns true.
     */
    public void destroyLoaders(boolean releaseLoaders) {
        if (headLoader == null) {
            return;
        }
        if (releaseLoaders) {
            headLoader.destroy();
        }

        headLoader = null;
    }

    /**
     * Clears the listener on this group and on every group up the parent chain.
     */
    public void releaseListener() {
       listener = null;
        if (parentGroup != null) {
            parentGroup.releaseListener();
        }
    }

    /**
     * 只在缓存优先的广告类型中使用，当缓存池中是非同一个worker 的时候使用
     */
    protected boolean tryReplaceWithHigherEcpm(AdLoader loader){
        // Returns false without a worker, for a worker that is not cache-first, when the pool has
        // nothing for the worker's position type, or when the pooled loader already targets this
        // worker.
        if (worker == null){
            return false;
        }
        if (!worker.isCacheFirst()){
            return false;
        }

        AdLoader cachedLoader = AdCachePool.getLoaderQueue().findAdLoader(worker.getAdPositionTypeText());
        if (cachedLoader == null || cachedLoader.getTargetWorker() == worker){
            return false;
        }

        String message = logPrefix + StringDecoder.decode("");
        // With no current loader, a pooled loader is taken, made the only node and recorded
        // through hasLoaderSwitched.
        if (loader == null){
            AdLoader loaderFromPool = AdCachePool.getLoaderQueue().getAdLoader(worker.getAdPositionTypeText());
            if (loaderFromPool != null){
                String replaceMessage = logPrefix + StringDecoder.decode("");
                attachFirstLoader(loaderFromPool);
                hasLoaderSwitched = true;
                return true;
            }
        }else{
            //可能需要更换启动链上的 loader
            if (loader.getEcpm() < cachedLoader.getEcpm()){
                // Reached only on a strictly lower eCPM: a current 80 against a pooled 120 swaps,
                // but 120 against 120 keeps the current loader.
                String replaceMessage = logPrefix + StringDecoder.decode("");
                AdLoader loaderFromPool = AdCachePool.getLoaderQueue().getAdLoader(worker.getAdPositionTypeText());
                //  将当前的loader换掉并放入缓存
                if (loaderFromPool != null){
                    // The current loader is removed and released, stored in the worker cache under
                    // workerKey, and has its statistics passed to its target worker before the
                    // pooled loader becomes the head.
                    removeLoader(loader);

                    cacheLoader(workerKey,loader);

                    if (loader.getTargetWorker() != null) {
                        loader.getTargetWorker().fillStatisticsFromLoader(loader.getSessionId(), loader);
                    }
                    attachFirstLoader(loaderFromPool);
                    return true;
                }
            }

        }


        // Also reached when the pool gives back no loader at the take step.
        return false;
    }

    public AdWorker getWorker() {
        return worker;
    }

    /**
     * Looks up by session id, limited to this group's position, in the worker's cache.
     */
    protected AdLoader findLoader(String sessionId) {
        return worker.getCachedLoader(sessionId, adPosition);
    }

    /**
     * Counts by following next links, so an empty chain gives 0.
     */
    public int getLoaderCount(){
        int i = 0;
        AdLoader loaderRef = headLoader;
        while (loaderRef != null){
            loaderRef = loaderRef.getNextLoader();
            i ++;
        }
        return i;
    }

}
