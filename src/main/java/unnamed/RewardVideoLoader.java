/*
 * Loads and shows a full-screen rewarded video through the SDK's RewardVideoAd and adapts its
 * callbacks to the shared ad framework. loadAfterInit builds the ad with a listener, attaches
 * reward-callback user data and starts loading. doShow must run afterwards, because it uses the
 * field that method sets. The listener forwards show, finish, close, click and skip events to
 * adListener. It counts the load as done only when the video has downloaded, recording the eCPM
 * first in bidding mode. Failures record a stat and move on to the next loader. Bidding results
 * are reported back to the SDK on show and on loss.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;
import com.obraren.step_obraren.StringDecoder;

/**
 * 激励视频加载类
 */
public class RewardVideoLoader extends BaseNativeAdLoader {

    /**
     * Null until loadAfterInit runs; later callbacks and biddingECPMLoss read it from here.
     */
    private RewardVideoAd rewardVideoAd;

    public RewardVideoLoader(Context context, AdSource sourceConfig, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, sourceConfig, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        // Reported as full-video rather than a separate reward type.
        AdSourceType type = AdSourceType.FULL_VIDEO;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return type;
    }

    @Override
    protected void doShow(Activity activity) {
        rewardVideoAd.show();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected void loadAfterInit() {
        rewardVideoAd = new RewardVideoAd(context, positionId, new RewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onAdShow() {
                StringDecoder.decode("");

                // Every forward to adListener is guarded, so a loader without a listener still
                // runs the rest of each callback.
                if (adListener != null) {
                    adListener.onAdShowed();
                }

                if (rewardVideoAd != null) {
                    String showInfo = StringDecoder.decode("") + getSource().getSourceType() +
                            StringDecoder.decode("") + positionId + StringDecoder.decode("") + rewardVideoAd.getECPMLevel();
                    // The SDK's own eCPM level is reported as the winning price once the ad is
                    // actually shown.
                    rewardVideoAd.biddingSuccess(rewardVideoAd.getECPMLevel());
                }
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            @Override
            public void playCompletion() {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onAdClose(float v) {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdClosed();
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onAdClick() {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            @Override
            public void onAdFailed(String s) {
                String failReason = StringDecoder.decode("") + s;
                // Records the SDK's reason, then falls through to the next ad source instead of
                // reporting a load failure to adListener.
                loadFailStat(s);
                loadNext();
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                StringDecoder.decode("");
                // In bidding mode the price must be set before onAdLoaded is sent, so whoever
                // reacts to the load already sees it.
                if (isBiddingMode()) {
                    double price = parseEcpm(rewardVideoAd.getECPMLevel());
                    setCurADSourceEcpmPrice(price);
                }

                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                StringDecoder.decode("");
                // A download failure is treated like a load failure: it records a stat and moves
                // to the next source.
                loadFailStat(StringDecoder.decode(""));
                loadNext();
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onRewardVerify(boolean b) {
                // Reward verification is not forwarded to adListener.
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            @Override
            public void onAdLoaded() {
                // Loading is reported in onVideoDownloadSuccess instead, so nothing is forwarded
                // here.
                StringDecoder.decode("");
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            @Override
            public void onAdSkip(float v) {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onSkippedVideo();
                }
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }
        }, false);
        rewardVideoAd.setDownloadAppConfirmPolicy(3);
        // User id and extra data travel with the ad so they come back in the reward callback.
        rewardVideoAd.setUserId(makeRewardCallbackUserid());
        rewardVideoAd.setExtraInfo(makeRewardCallbackExtraData());
        // Results arrive later through the listener above, not from this call.
        rewardVideoAd.load();
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    protected void biddingECPMLoss(AdLoader adLoader) {
        // The base class handles the loss first; then the SDK is told the reason, if an ad was
        // created.
        super.biddingECPMLoss(adLoader);
        if (rewardVideoAd != null) {
            String source = getBiddingLossReason();
            rewardVideoAd.biddingFail(source);
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // Uses the base class's answer unchanged.
        boolean supportCalculateECPM = super.isSupportCalculateECPM();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return supportCalculateECPM;
    }
}
