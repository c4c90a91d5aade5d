/*
 * Owns the three preloaded ads on the check screen and runs them one after another. loadAds starts
 * the detect, result and banner workers together. When the detect ad closes or fails, showResultAd
 * shows the result ad. When that ad closes or fails to show, resultLiveData gets true and the
 * banner ad is shown into the fragment's frame through FeedAdRender. It also holds the item source
 * the list is built from.
 */
package com.xm.wifi.safedetect;

import android.view.ViewGroup;

import com.blankj.utilcode.util.ActivityUtils;
import com.xm.ark.adcore.ad.listener.AdLoadListener;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.wifi.activity.ARouterShellActivity;
import com.xm.wifi.live.LiveDecoration;
import com.xm.wifi.web.adView.PreLoadAdWorker;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.base.viewmodel.AbstractViewModel;

import unnamed.AdRequest;
import unnamed.EventTracker3;
import unnamed.PreLoadAdManager;

public class SafeDetectViewModel extends AbstractViewModel {

    /**
     * Each worker stays null until loadAds runs; every show call checks for null, so showing an ad
     * before loading does nothing.
     */
    private PreLoadAdWorker detectAdWorker;
    private PreLoadAdWorker resultAdWorker;
    private PreLoadAdWorker bannerAdWorker;

    private final DetectItemSource itemSource = new DetectItemSource();
    private final LiveDecoration<Boolean> resultLiveData = new LiveDecoration<>();

    private void showResultAd() {
        // Replaces the shared source tag before the result ad appears, so events tracked after
        // this carry the new tag.
        ARouterShellActivity.sourceTag = StringDecoder.decode("");
        EventTracker3.trackTitle(StringDecoder.decode(""));
        if (null != resultAdWorker) {
            resultAdWorker.showAd(ActivityUtils.getTopActivity());
        }
    }

    private void loadResultAd() {
        AdRequest request = new AdRequest.Builder().setAdId(StringDecoder.decode(""))
                .setListener(new AdLoadListener() {
                    // Closing the result ad and failing to show it lead to the same step, so the
                    // result layout always appears once this ad's turn ends.
                    @Override
                    public void onAdClosed() {
                        // 结果页 开启
                        resultLiveData.postValue(true);
                        if (null != bannerAdWorker) {
                            bannerAdWorker.showAd(ActivityUtils.getTopActivity());
                        }
                    }

                    @Override
                    public void onAdShowFailed(ErrorInfo errorInfo) {
                        super.onAdShowFailed(errorInfo);
                        // 结果页 开启
                        resultLiveData.postValue(true);
                        if (null != bannerAdWorker) {
                            bannerAdWorker.showAd(ActivityUtils.getTopActivity());
                        }
                    }
                }).build();

        // The worker is bound to whichever activity is on top when loading starts.
        resultAdWorker = PreLoadAdManager.getInstance().createWorker(ActivityUtils.getTopActivity(), request);
        resultAdWorker.startLoad();
    }

    private void loadBannerAd(ViewGroup bannerContainer) {
        AdWorkerParams adWorkerParams = new AdWorkerParams();
        adWorkerParams.setBannerContainer(bannerContainer);
        // The factory ignores its arguments and always builds a FeedAdRender on the current top
        // activity and the given container.
        adWorkerParams.setCusStyleRenderFactory((adType, baseActivity, viewGroup, simpleAdRender) -> new FeedAdRender(ActivityUtils.getTopActivity(), bannerContainer));
        AdRequest request = new AdRequest.Builder().setAdId(StringDecoder.decode(""))
                .setParams(adWorkerParams).build();

        bannerAdWorker = PreLoadAdManager.getInstance().createWorker(ActivityUtils.getTopActivity(), request);
        bannerAdWorker.startLoad();
    }

    public void showDetectAd() {
        if (null != detectAdWorker) {
            detectAdWorker.showAd(ActivityUtils.getTopActivity());
        }
    }

    public void loadAds(ViewGroup bannerAdContainer) {
        AdRequest request = new AdRequest.Builder().setAdId(StringDecoder.decode(""))
                .setListener(new AdLoadListener() {
                    @Override
                    public void onAdClosed() {
                        showResultAd();
                    }

                    // A failed detect ad load goes straight to the result ad, so the chain carries
                    // on without a detect ad.
                    @Override
                    public void onAdFailed(String msg) {
                        showResultAd();
                    }

                    @Override
                    public void onAdShowFailed() {
                        super.onAdShowFailed();
                        showResultAd();
                    }
                }).build();

        // All three ads start loading here before any is shown, so the result and banner ads load
        // while the check runs.
        PreLoadAdManager adManager = PreLoadAdManager.getInstance();
        detectAdWorker = adManager.createWorker(ActivityUtils.getTopActivity(), request);
        detectAdWorker.startLoad();
        // load resultAdWorker
        loadResultAd();
        loadBannerAd(bannerAdContainer);
    }

    public DetectItemSource getItemSource() {
        return itemSource;
    }

    public LiveDecoration<Boolean> getResultLiveData() {
        return resultLiveData;
    }
}
