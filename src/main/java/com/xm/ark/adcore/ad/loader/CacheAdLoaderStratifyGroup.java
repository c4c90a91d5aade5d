/*
 * A stratify group that holds one head loader and reports its load result to the listener on the
 * UI thread. Before an ad is shown, a cached loader whose ad was already shown elsewhere is
 * swapped for one polled from the pool. handleLoadResult sets hasLoaderSwitched, and that flag
 * gates both getCurrentLoader and showAd. Primary and fallback failures both go through
 * handleLoadResult, and destroyAd runs the same path for the head loader on the UI thread.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;

import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

/**
 * <p>广告加载分层组
 * <p>展示前若缓存类广告已被转移展示，会换用链表中的其他加载器
 */
public class CacheAdLoaderStratifyGroup extends AdLoaderStratifyGroup {

    /**
     * The log prefix combines platform, position id, ad type and a switch description that changes
     * when AdSwitchConfig.isEnabled() is true.
     */
    public CacheAdLoaderStratifyGroup(LoaderRequest config) {
        //初始化相关配置
        super(config);
        String abSwitchDesc = StringDecoder.decode("");
        if (AdSwitchConfig.isEnabled()) {
            abSwitchDesc = StringDecoder.decode("");
        }
        logPrefix = StringDecoder.decode("") +
                adPlatform + StringDecoder.decode("") +
                config.getPositionId() + StringDecoder.decode("") +
                adTypeCode + StringDecoder.decode("") +
                abSwitchDesc +
                StringDecoder.decode("");
    }

    private void notifyAdLoaded() {
        String logMessage = logPrefix + StringDecoder.decode("");
        // With no listener the result is dropped silently.
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    /**
     * 创建分层组并挂载首个广告加载器
     */
    public static CacheAdLoaderStratifyGroup create(LoaderRequest config, AdLoader headLoader) {
        // Use this factory rather than the constructor, because only attachLoader sets head, tail
        // and the loader's parent group.
        CacheAdLoaderStratifyGroup controller = new CacheAdLoaderStratifyGroup(config);
        controller.attachLoader(headLoader);
        return controller;
    }

    private void notifyAdLoadFailed() {
        if (listener != null) {
            listener.onAdFailed(StringDecoder.decode(""));
        }
    }

    /**
     * Feeds the head loader back into the failure path, which notifies success or failure
     * according to its loadSucceed flag.
     */
    private void retryCurrentLoader() {
        onPrimaryLoaderFailed(headLoader);
    }

    /**
     * <p>挂载首个广告加载器
     */
    private void attachLoader(AdLoader headLoader) {
        // If the loader has no parent or its parent is not a CacheAdLoaderStratifyGroup, it is
        // removed, head and tail are set again and this group becomes its parent. A loader already
        // owned by any CacheAdLoaderStratifyGroup keeps that parent.
        this.headLoader = headLoader;
        this.tailLoader = headLoader;
        if (headLoader.getParentAdLoaderStratifyGroup() == null ||
                !(headLoader.getParentAdLoaderStratifyGroup() instanceof CacheAdLoaderStratifyGroup)) {
            //尚未挂载到此类分层组时，先移除再挂载到当前分层组
            removeLoader(headLoader);
            this.headLoader = headLoader;
            this.tailLoader = headLoader;
            headLoader.setParentAdLoaderStratifyGroup(this);
        }
    }

    private void handleLoadResult(AdLoader loader) {
        // An empty group sends no notification and leaves hasLoaderSwitched unchanged.
        if (isEmpty()) {
            return;
        }
        // Success sets hasLoaderSwitched so getCurrentLoader and showAd can proceed. Failure
        // clears it, so showAd then fails with -500.
        if (loader.loadSucceed) {
            hasLoaderSwitched = true;
            String succeedLog = logPrefix + StringDecoder.decode("") + loader.getIndex() + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + loader.getPositionId();
            String notifyLog = logPrefix + StringDecoder.decode("");
            // 所有需要更新UI方面，通通放到主UI Thread执行
            ThreadUtils.runInUIThread(this::notifyAdLoaded);
        } else {
            hasLoaderSwitched = false;
            // 所有需要更新UI方面，通通放到主UI Thread执行
            ThreadUtils.runInUIThread(this::notifyAdLoadFailed);
        }
    }

    @Override
    public boolean isReady() {
        // A cache, VAD or high-ECPM-pool loader that was already transfer-shown is replaced by a
        // polled loader, and the check recurses until a loader remains that has not been
        // transfer-shown. The poll asks for a high-ECPM-pool loader when the current one came from
        // that pool.
        AdLoader currentLoader = getCurrentLoader();
        if (currentLoader != null) {
            if ((currentLoader.isCache() || currentLoader.isVADPosIdRequest() || currentLoader.isHighEcpmPoolCache()) && currentLoader.isHasTransferShow()) {
                AdLoader churnLoader = pollLoader(currentLoader.isHighEcpmPoolCache());
                if (churnLoader != null) {
                    String logMessage = logPrefix + StringDecoder.decode("") + churnLoader.getPositionId();
                    removeLoader(currentLoader);
                    insertLoader(churnLoader);
                    return isReady();
                }
            }
            // Also reached when the poll returns null, so a transfer-shown loader still reports
            // ready here; showAd handles that case by failing with 503 or 506.
            return true;
        } else if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        // False only when no current loader exists.
        return false;
    }

    @Override
    protected void onPrimaryLoaderFailed(AdLoader loader) {
        // A null loader is ignored, with no notification.
        if (loader == null) {
            return;
        }
        String logMessage = logPrefix + StringDecoder.decode("") + loader.getIndex() + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("");
        handleLoadResult(loader);
    }

    @Override
    protected void onFallbackLoaderFailed(AdLoader loader) {
        // Fallback failures are handled exactly like primary ones.
        String logMessage = logPrefix + StringDecoder.decode("") + loader.getIndex() + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("");
        handleLoadResult(loader);
    }

    @Override
    public AdLoader getCurrentLoader() {
        // Yields a loader only after a successful load. With a head present it returns the head's
        // succeeded loader; only without a head does it poll the pool, insert the result and
        // recurse so the head check runs again.
        if (hasLoaderSwitched) {
            if (headLoader != null) {
                return headLoader.getSucceedLoader();
            }
            AdLoader newBestLoader = pollLoader(false);
            if (newBestLoader != null) {
                String logMessage = logPrefix + StringDecoder.decode("") + newBestLoader.getPositionId();
                //重新加入链表
                insertLoader(newBestLoader);
                return getCurrentLoader();
            }
        }
        return null;
    }

    @Override
    public void showAd(Activity activity, final int adPosition) {
        String logMessage = logPrefix + StringDecoder.decode("");
        // Failure codes: never loaded or no current loader gives -500, or 506 in fallback mode
        // with a listener. A transfer-shown loader with no replacement gives 503, or 506 in
        // fallback mode.
        if (hasLoaderSwitched) {
            AdLoader currentLoader = getCurrentLoader();
            if (currentLoader != null) {
                logMessage = logPrefix + StringDecoder.decode("");
                // 检测缓存类广告是否已被转移展示
                if ((currentLoader.isCache() || currentLoader.isVADPosIdRequest() || currentLoader.isHighEcpmPoolCache()) && currentLoader.isHasTransferShow()) {
                    logMessage = logPrefix + StringDecoder.decode("") + currentLoader.getPositionId();
                    AdLoader churnLoader = pollLoader(currentLoader.isHighEcpmPoolCache());
                    if (churnLoader != null) {
                        logMessage = logPrefix + StringDecoder.decode("") + churnLoader.getPositionId();
                        removeLoader(currentLoader);
                        insertLoader(churnLoader);
                        // 继续展示view
                        showAd(activity, adPosition);
                    } else {
                        logMessage = logPrefix + StringDecoder.decode("");
                        // In fallback mode the listener is told directly and the method returns,
                        // skipping notifyShowFailed.
                        if (getWorker() != null && getWorker().isFallbackMode() && this.listener != null) {
                            currentLoader.showFailStat(StringDecoder.decode(""));
                            this.listener.onAdShowFailed(new ErrorInfo(506, StringDecoder.decode("")));
                            return;
                        }
                        currentLoader.showFailStat(StringDecoder.decode(""));
                        notifyShowFailed(new ErrorInfo(503, StringDecoder.decode("")));
                    }

                    // Returns so the stale, transfer-shown loader is never shown.
                    return;
                }
                // The entity is built with the group's own adPosition field, while show receives
                // the adPosition argument.
                currentLoader.toEntity(context, getWorker(), params, this.adPosition, this.listener).show(activity, adPosition);
            } else {
                if (getWorker() != null && getWorker().isFallbackMode() && this.listener != null) {
                    this.listener.onAdShowFailed(new ErrorInfo(506, StringDecoder.decode("")));
                    return;
                }
                logMessage = logPrefix + StringDecoder.decode("");
                notifyShowFailed(new ErrorInfo(-500, StringDecoder.decode("")));
            }
        } else {
            logMessage = logPrefix + StringDecoder.decode("");
            notifyShowFailed(new ErrorInfo(-500, StringDecoder.decode("")));
        }
    }

    @Override
    public void destroyAd() {
        if (isEmpty()) {
            return;
        }
        String logMessage = logPrefix + StringDecoder.decode("") + headLoader.getPositionId();
        // Nothing is released here; the failure or success path for the head loader is posted to
        // the UI thread instead.
        ThreadUtils.runInUIThread(this::retryCurrentLoader, false);
    }
}
