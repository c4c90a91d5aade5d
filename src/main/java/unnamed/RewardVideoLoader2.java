/*
 * Wraps the SDK's reward video ad in the ad loader framework. loadAfterInit builds a callback
 * listener, creates the RewardVideoAd for positionId with reward-callback user id and extra data,
 * and starts loading. SDK callbacks are turned into adListener events, and loaded is reported only
 * from onVideoDownloadSuccess, not from onAdLoaded. In bidding mode the price is set from the ECPM
 * level on download success, a win is reported on show, and a loss is reported through
 * biddingECPMLoss. doShow depends on loadAfterInit having run, since only it assigns
 * rewardVideoAd.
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
import com.obraren.step_obraren.StringDecoder;

/**
 * 百度激励视频加载类
 */
public class RewardVideoLoader2 extends BaseNativeAdLoader {
    /**
     * Null until loadAfterInit assigns it, which is why biddingECPMLoss and onAdShow check for
     * null before using it.
     */
    private RewardVideoAd rewardVideoAd;

    public RewardVideoLoader2(final Context context, final AdSource adSource, final PositionConfigBean.PositionConfigItem positionConfigItem, final IAdListener adListener, final AdWorkerParams adWorkerParams, final String str) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, str);
    }

    /**
     * Runs the base loss handling first. Then, only if an ad object exists, it passes the reason
     * from getBiddingLossReason to the SDK's biddingFail. A loader that never reached
     * loadAfterInit has nothing to notify.
     */
    @Override
    protected void biddingECPMLoss(AdLoader adLoader) {
        super.biddingECPMLoss(adLoader);
        if (rewardVideoAd != null) {
            String failReason = getBiddingLossReason();
            String logMessage = StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + failReason;
            rewardVideoAd.biddingFail(failReason);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Plays the video through the SDK and does not pass the activity on. If loadAfterInit never
     * ran, rewardVideoAd is null and this throws NullPointerException.
     */
    @Override
    protected void doShow(final Activity activity) {
        rewardVideoAd.show();
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Returns the base class answer unchanged.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        boolean isSupportCalculateECPM = super.isSupportCalculateECPM();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return isSupportCalculateECPM;
    }

    /**
     * Always true, so this loader's ads count as video.
     */
    @Override
    protected boolean isVideo() {
        for (int i = 0; i < 10; i++) {
        }
        return true;
    }

    /**
     * The listener is built first because the RewardVideoAd constructor takes it; the ad is then
     * configured and loaded.
     */
    @Override
    protected void loadAfterInit() {
        RewardVideoAd.RewardVideoAdListener rewardVideoAdListener = new RewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onAdClick() {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                for (int i = 0; i < 10; i++) {
                }
            }

            // The float passed by the SDK is ignored; only the close itself is forwarded.
            @Override
            public void onAdClose(float f) {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdClosed();
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            // On a load error, the SDK's message goes to loadFailStat and then loadNext is called.
            // adListener is not told directly.
            @Override
            public void onAdFailed(String str) {
                String str2 = StringDecoder.decode("") + str;
                loadFailStat(str);
                loadNext();
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            // Loaded is not forwarded here; adListener hears onAdLoaded only from
            // onVideoDownloadSuccess.
            @Override
            public void onAdLoaded() {
                StringDecoder.decode("");
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            // After forwarding the show, it reports the bid as won with the same getECPMLevel
            // value that set the price on download success.
            @Override
            public void onAdShow() {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                if (rewardVideoAd != null) {
                    String str = StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + rewardVideoAd.getECPMLevel();
                    rewardVideoAd.biddingSuccess(rewardVideoAd.getECPMLevel());
                }
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            // The float argument is ignored, as in onAdClose.
            @Override
            public void onAdSkip(float f) {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onSkippedVideo();
                }
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            // onRewardFinish fires on every verify callback, whether z is true or false, while
            // onStimulateSuccess fires only when z is true. When adListener is null, neither
            // fires.
            @Override
            public void onRewardVerify(boolean z) {
                String str = StringDecoder.decode("") + z;
                if (adListener != null) {
                    adListener.onRewardFinish();
                    if (z) {
                        StringDecoder.decode("");
                        adListener.onStimulateSuccess();
                    }
                }
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            // Takes the same failure path as onAdFailed, but the reason is built in code because
            // this callback carries no message from the SDK.
            @Override
            public void onVideoDownloadFailed() {
                StringDecoder.decode("");
                String failReason = StringDecoder.decode("");
                loadFailStat(failReason);
                loadNext();
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            // The price is stored before onAdLoaded fires, so anything reacting to the loaded
            // event already sees the updated source price.
            @Override
            public void onVideoDownloadSuccess() {
                StringDecoder.decode("");
                if (isBiddingMode()) {
                    // the ECPM level reported by the SDK becomes the current source price
                    RewardVideoLoader2 rewardVideoLoader2 = RewardVideoLoader2.this;
                    double ecpmPrice = rewardVideoLoader2.parseEcpm(rewardVideoAd.getECPMLevel());
                    rewardVideoLoader2.setCurADSourceEcpmPrice(ecpmPrice);
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            // Fires when playback completes; it is separate from reward verification, which comes
            // through onRewardVerify.
            @Override
            public void playCompletion() {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }
        };
        rewardVideoAd = new RewardVideoAd(context, positionId, rewardVideoAdListener, false);
        rewardVideoAd.setDownloadAppConfirmPolicy(3);
        // The user id and extra data are set before load(), so the request is made with them
        // already in place.
        rewardVideoAd.setUserId(makeRewardCallbackUserid());
        rewardVideoAd.setExtraInfo(makeRewardCallbackExtraData());
        rewardVideoAd.load();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
}
