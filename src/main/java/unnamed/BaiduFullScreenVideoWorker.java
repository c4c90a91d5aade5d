/*
 * Wraps the Baidu SDK full-screen video ad as a loader in the shared native-ad pipeline.
 * loadAfterInit builds the FullScreenVideoAd with a listener that turns SDK events into adListener
 * calls, load-failure stats and loadNext calls, then starts loading, and doShow displays it later.
 * The ad is reported as loaded only once its video has downloaded, and in bidding mode its ECPM
 * level is first parsed into the source price. Bidding outcomes go back to the SDK: success with
 * the ad's own level when it shows, failure with the loss reason when another loader wins.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;
import com.obraren.step_obraren.StringDecoder;

/**
 * 百度-全屏视频
 */
public class BaiduFullScreenVideoWorker extends BaseNativeAdLoader {

    /**
     * Created in loadAfterInit and used by every callback and by doShow; null before loading
     * starts.
     */
    private FullScreenVideoAd fullScreenVideoAd;

    public BaiduFullScreenVideoWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                                      IAdListener adWorkerListener, AdWorkerParams adWorkerParams, String sdkTypeId) {
        super(context, adSource, positionConfigItem, adWorkerListener, adWorkerParams, sdkTypeId);
    }

    /**
     * Runs the shared loss handling, then tells the SDK this ad lost, with the reason from
     * getBiddingLossReason; skipped if the ad was never created.
     */
    @Override
    protected void biddingECPMLoss(AdLoader bottomAdLoader) {
        super.biddingECPMLoss(bottomAdLoader);
        if (fullScreenVideoAd != null) {
            String from = getBiddingLossReason();
            fullScreenVideoAd.biddingFail(from);
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Must run only after loadAfterInit has created fullScreenVideoAd, since show() is called on
     * it directly.
     */
    @Override
    protected void doShow(Activity activity) {
        fullScreenVideoAd.show();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        AdSourceType sourceType = AdSourceType.FULL_VIDEO;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }

        return sourceType;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // Keeps the base class answer unchanged.
        boolean supportCalculateECPM = super.isSupportCalculateECPM();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return supportCalculateECPM;
    }

    @Override
    protected void loadAfterInit() {
        // Each callback forwards to adListener only when it is set.
        fullScreenVideoAd = new FullScreenVideoAd(context, positionId, new FullScreenVideoAd.FullScreenVideoAdListener() {
            @Override
            public void onAdClick() {
                StringDecoder.decode("");
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onAdClose(float v) {
                StringDecoder.decode("");
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                if (adListener != null) {
                    adListener.onAdClosed();
                }
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            @Override
            public void onAdFailed(String s) {
                String message = StringDecoder.decode("") + s;
                // Records the SDK's message as the failure reason, then loadNext continues the
                // pipeline after this failure.
                loadFailStat(s);
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                loadNext();
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            @Override
            public void onAdLoaded() {
                // Does not notify adListener; the loaded event is sent from onVideoDownloadSuccess
                // once the video has downloaded.
                StringDecoder.decode("");
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onAdShow() {
                StringDecoder.decode("");
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                // After the show is reported, confirms the win to the SDK and passes back the ad's
                // own ECPM level string as the price.
                if (fullScreenVideoAd != null) {
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                    String bidMessage = StringDecoder.decode("") + getSource().getSourceType()
                            + StringDecoder.decode("") + positionId + StringDecoder.decode("")
                            + fullScreenVideoAd.getECPMLevel();
                    fullScreenVideoAd.biddingSuccess(fullScreenVideoAd.getECPMLevel());
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onAdSkip(float v) {
                StringDecoder.decode("");
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                if (adListener != null) {
                    adListener.onSkippedVideo();
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                StringDecoder.decode("");
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                // A failed video download is handled like a load failure: a stat with its own
                // reason, then loadNext.
                loadFailStat(StringDecoder.decode(""));
                loadNext();
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                StringDecoder.decode("");
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                // In bidding mode the SDK's ECPM level string is parsed to a number and set as
                // this source's price, so the price is already in place when onAdLoaded reaches
                // the listener.
                if (isBiddingMode()) {
                    double ecpmLevel = parseEcpm(fullScreenVideoAd.getECPMLevel());
                    setCurADSourceEcpmPrice(ecpmLevel);
                }
                if (adListener != null) {
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    adListener.onAdLoaded();
                }
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            @Override
            public void playCompletion() {
                StringDecoder.decode("");
                if (adListener != null) {
                    // Playback completion maps to onVideoFinish.
                    adListener.onVideoFinish();
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        }, false);
        // Loading starts right after construction, and its results arrive through the listener
        // above.
        fullScreenVideoAd.load();
        for (int i = 0; i < 10; i++) {}
    }
}
