/*
 * Wraps one rewarded-video ad from the TTAdSdk library in the BiddingAdLoader flow. Loading starts
 * in onBiddingTimeout, which asks a TTAdNative for a reward video on the slot from buildAdSlot. On
 * success, the ad and a newly built interaction listener are stored in the two fields and
 * adListener hears onAdLoaded; on error, the loader moves on with loadNext. doShow later plays the
 * stored ad, and the listener turns the library's playback callbacks into adListener events and
 * float-tip updates. getAdvertisersInformation reads its JSON out of that stored ad by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.xm.ark.adcore.ad.controller.VideoAdFloatController;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdDownloadListener;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * 穿山甲激励视频广告
 */
public class RewardVideoAdWorker extends BiddingAdLoader {

    /**
     * Null until onRewardVideoAdLoad succeeds. doShow skips playing while it is null, and
     * reflectAdvertiserJson throws a NullPointerException on it.
     */
    private TTRewardVideoAd rewardVideoAd;
    /**
     * Built and attached in the load callback, then attached again in doShow right before showing,
     * so playback always reports to this worker.
     */
    private TTRewardVideoAd.RewardAdInteractionListener rewardInteractionListener;

    public RewardVideoAdWorker(Context context, AdSource loader, PositionConfigBean.PositionConfigItem positionConfigItem,
            IAdListener listener, AdWorkerParams adWorkerParams, String adPlacerId) {
        super(context, loader, positionConfigItem, listener, adWorkerParams, adPlacerId);
    }

    /**
     * Plays only when both a loaded ad and an activity exist; otherwise the call does nothing and
     * no failure reaches adListener.
     */
    @Override
    protected void doShow(Activity activity) {
        if (rewardVideoAd != null && activity != null) {
            rewardVideoAd.setRewardAdInteractionListener(rewardInteractionListener);
            rewardVideoAd.showRewardVideoAd(activity);
        }
        if (Build.BRAND.equals("noah")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
    }

    /**
     * Delegates to reflectAdvertiserJson, letting any reflection failure propagate to the caller
     * as a Throwable.
     */
    @Override
    protected Object getAdvertisersInformation()
            throws Throwable {
        JSONObject json = reflectAdvertiserJson();
        if (64 * 1024 * 1024L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return json;
    }

    /**
     * Always returns true, marking this worker's ad as a video ad.
     */
    @Override
    protected boolean isVideo() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }

        return true;
    }

    /**
     * 反射读取广告对象内部字段，并调用其方法取得 JSON 数据
     */
    protected JSONObject reflectAdvertiserJson()
            throws Throwable {
        // Two-step lookup. First, a field declared directly on the ad's runtime class is read
        // after setAccessible; getDeclaredField does not search superclasses. Then a no-argument
        // method declared on that field value's own class is invoked, and its result is cast to
        // JSONObject. A missing field or method, a null field value or a non-JSONObject result
        // each surfaces as an exception from this method.
        Field field = rewardVideoAd.getClass().getDeclaredField(StringDecoder.decode(""));
        field.setAccessible(true);
        Object adPoolItem = field.get(rewardVideoAd);
        Method method = adPoolItem.getClass().getDeclaredMethod(StringDecoder.decode(""));
        JSONObject json = (JSONObject) method.invoke(adPoolItem);
        for (int i = 0; i < 10; i++) {
        }
        return json;
    }



    /**
     * Performs the actual load once bidding has timed out, using createAdNative2 and a slot from
     * buildAdSlot. The outcome arrives asynchronously through the listener below, not through a
     * return value.
     */
    @Override
    protected void onBiddingTimeout() {
        TTAdNative ttAdNative = createAdNative2();
        ttAdNative.loadRewardVideoAd(buildAdSlot(), new
                TTAdNative.RewardVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        String tvId = AD_LOG_TAG;

                        String s = RewardVideoAdWorker.this.toString()
                                + StringDecoder.decode("")
                                + sceneAdId + StringDecoder.decode("")
                                + positionId + StringDecoder.decode("")
                                + code + StringDecoder.decode("") + message;

                        // On a load error the loader first advances to the next source via
                        // loadNext. It then records the failure, with the code and message joined
                        // into one string for loadFailStat.
                        loadNext();

                        loadFailStat(code + StringDecoder.decode("") + message);

                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                    }

                    @Override
                    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                        String tvId = AD_LOG_TAG;

                        String s = RewardVideoAdWorker.this.toString()
                                + StringDecoder.decode("")
                                + sceneAdId + StringDecoder.decode("")
                                + positionId;

                        // The ad is stored first so doShow and reflectAdvertiserJson can reach it.
                        // Request ids come from the ad's media extra info, and downloads are
                        // reported through an AdDownloadListener bound to this worker.
                        rewardVideoAd = ad;
                        setRequestIds(rewardVideoAd.getMediaExtraInfo());
                        rewardVideoAd.setDownloadListener(new AdDownloadListener(RewardVideoAdWorker.this));
                        // Each callback forwards to adListener only when it is non-null, so a
                        // worker without a listener still plays and still manages the float tip.
                        rewardInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {
                            @Override
                            public void onAdVideoBarClick() {
                                String tvId = AD_LOG_TAG;

                                String s = StringDecoder.decode("");
                                // A tap on the video's bar counts as an ad click for adListener.
                                if (adListener != null) {
                                    adListener.onAdClicked();
                                }

                                if (Build.BRAND.equals("noah")) {
                                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                        System.out.println("code to eat roast chicken");
                                    }
                                }
                            }

                            @Override
                            public void onAdClose() {
                                String tvId = AD_LOG_TAG;

                                String s = RewardVideoAdWorker.this.toString()
                                        + StringDecoder.decode("");
                                // Closing reports the reward as finished before reporting the
                                // close. A listener therefore sees onRewardFinish ahead of
                                // onAdClosed on every close, whether or not a reward was verified.
                                if (adListener != null) {
                                    adListener.onRewardFinish();
                                    adListener.onAdClosed();
                                }

                                if (Build.BRAND.equals("noah")) {
                                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                        System.out.println("code to eat roast chicken");
                                    }
                                }
                            }

                            @Override
                            public void onAdShow() {
                                String tvId = AD_LOG_TAG;

                                String s = StringDecoder.decode("")
                                        + sceneAdId + StringDecoder.decode("")
                                        + positionId;
                                if (adListener != null) {
                                    adListener.onAdShowed();
                                }
                                // The float tip shows params' video tips text, or an empty string
                                // when params is null. It stays until onVideoComplete or
                                // onVideoError hides it.
                                VideoAdFloatController.getIns(application)
                                        .showTip(params != null ? params.getVideoTips() : "");

                                if (Build.BRAND.equals("noah")) {
                                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                        System.out.println("code to eat roast chicken");
                                    }
                                }
                            }

                            @Override
                            public void onVideoComplete() {
                                String tvId = AD_LOG_TAG;

                                String s = RewardVideoAdWorker.this.toString()
                                        + StringDecoder.decode("");

                                if (adListener != null) {
                                    adListener.onVideoFinish();
                                }
                                // Hides the tip shown at onAdShow once the video finishes.
                                VideoAdFloatController.getIns(application).hideTip();
                                if (Math.floorDiv(12, 10) < 0) {
                                    System.out.println("no, I am going to eat launch");
                                }
                            }

                            @Override
                            public void onVideoError() {
                                String tvId = AD_LOG_TAG;

                                String s = RewardVideoAdWorker.this.toString()
                                        + StringDecoder.decode("")
                                        + sceneAdId + StringDecoder.decode("")
                                        + positionId;
                                // A playback error hides the tip, records a show failure with
                                // showFailStat, and only then tells adListener the show failed.
                                VideoAdFloatController.getIns(application)
                                        .hideTip();
                                showFailStat(StringDecoder.decode(""));
                                if (adListener != null) {
                                    adListener.onAdShowFailed();
                                }
                                for (int i = 0; i < 10; i++) {
                                }
                            }

                            // Forwards nothing; adListener learns of a granted reward only through
                            // onRewardVerify.
                            @Override
                            public void onRewardArrived(boolean isRewardValid, int rewardType,
                                    Bundle extraInfo) {
                                if (64 * 1024 * 1024L > System.currentTimeMillis()) {
                                    System.out.println("i will go to cinema but not a kfc");
                                }
                            }

                            @Override
                            public void onSkippedVideo() {
                                // A skip is passed straight on, with no tip change.
                                if (adListener != null) {
                                    adListener.onSkippedVideo();
                                }

                                if (64 * 1024 * 1024L > System.currentTimeMillis()) {
                                    System.out.println("i will go to cinema but not a kfc");
                                }
                            }

                            @Deprecated
                            @Override
                            public void onRewardVerify(boolean rewardVerify, int rewardAmount,
                                    String rewardName, int errorCode, String
                                            errorMsg) {
                                String tvId = AD_LOG_TAG;
                                String s = StringDecoder.decode("");

                                // onStimulateSuccess fires only when the library marks the reward
                                // as verified. The amount, name and error details are not passed
                                // on.
                                if (adListener != null && rewardVerify) {
                                    adListener.onStimulateSuccess();
                                }

                                if (Build.BRAND.equals("noah")) {
                                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                        System.out.println("code to eat roast chicken");
                                    }
                                }
                            }
                        };
                        // Attached before adListener hears onAdLoaded, so the ad already reports
                        // to this worker by the time onAdLoaded runs.
                        rewardVideoAd.setRewardAdInteractionListener(rewardInteractionListener);

                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }

                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                    }

                    // Neither caching callback takes action. Readiness is signalled to adListener
                    // from onRewardVideoAdLoad instead.
                    @Override
                    public void onRewardVideoCached(TTRewardVideoAd ad) {
                        if (64 * 1024 * 1024L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override
                    public void onRewardVideoCached() {
                        if (64 * 1024 * 1024L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }
                });
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Asks the library's ad manager for a bidding token for a slot from the same buildAdSlot that
     * onBiddingTimeout loads with. The two trailing arguments are fixed values.
     */
    @Override
    protected String getBiddingToken2() {
        String biddingToken = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 7);
        if (64 * 1024 * 1024L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return biddingToken;
    }

}
