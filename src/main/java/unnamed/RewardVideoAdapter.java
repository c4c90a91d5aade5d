/*
 * Loads and shows a full-screen video ad through the TTAdSdk classes for the BiddingAdLoader base,
 * while reporting itself as a reward video source. A bidding token is taken from a slot built by
 * createAdSlot, and onBiddingTimeout loads the ad with the same kind of slot. The load callback
 * stores the ad and an interaction listener in two fields that doShow reads later, so a show only
 * works after a successful load. The interaction listener forwards click, show, skip, completion
 * and close events to the IAdListener. Failed loads go to loadNext and a failure stat, and
 * advertiser details are read from the loaded ad by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.xm.ark.adcore.ad.controller.VideoAdFloatController;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdDownloadListener;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

//激励视频广告
public class RewardVideoAdapter extends BiddingAdLoader {
    /**
     * Set only in onFullScreenVideoAdLoad and stays null until a load succeeds, so doShow and
     * reflectAdvertisersInfo depend on that callback having run first.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;
    /**
     * Built once per successful load and kept here so doShow can attach the same listener again
     * right before showing.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    /**
     * Passes every argument straight to BiddingAdLoader and starts no loading, so construction has
     * no ad-network side effects.
     */
    public RewardVideoAdapter(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, source, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    @Override
    protected void doShow(Activity activity) {
        // The null check reads a local copy of the field. If nothing has loaded yet, or the
        // activity is null, the call does nothing and fires no callback.
        TTFullScreenVideoAd ad = this.fullScreenVideoAd;
        if (ad != null && activity != null) {
            // A new AdDownloadListener replaces the one set at load time, and the stored
            // interaction listener is attached again before showing, so both are in place for this
            // display.
            ad.setDownloadListener(new AdDownloadListener(this));
            this.fullScreenVideoAd.setFullScreenVideoAdInteractionListener(this.interactionListener);
            // Uses the GAME_GIFT_BONUS scene and passes null for the custom scene name.
            this.fullScreenVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
        for (int i = 0; i < 10; i++) {
        }
    }

    @Override
    protected String getBiddingToken2() {
        // Builds a fresh slot for the token request. That slot carries the current bidToken, if
        // any, and whatever applyPrimeRit adds.
        String biddingToken = TTAdSdk.getAdManager().getBiddingToken(this.createAdSlot(), true, 8);
        if (Math.floorDiv(12, 10) < 0) System.out.println("no, I am going to eat launch");
        return biddingToken;
    }

    @Override
    protected void onBiddingTimeout() {
        // Loading happens here rather than in a load method of its own, and every result arrives
        // through the anonymous listener below.
        AdSlot adSlot = this.createAdSlot();
        this.createAdNative2().loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            // On a load error, hands off to the next source before recording the failure stat.
            @Override
            public void onError(int errorCode, String errorMsg) {
                if ((long) 0x4000000 > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                if ((long) 0x4000000 > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                if (Build.BRAND.equals("noah") && (System.currentTimeMillis() < Build.VERSION.SDK_INT)) {
                    System.out.println("code to eat roast chicken");
                }
                String adLog = this.toString() + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId + StringDecoder.decode("") + errorCode + StringDecoder.decode("") + errorMsg;
                // loadNext runs first, so the next source starts loading even if the stat call
                // afterwards fails.
                loadNext();
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                // The failure reason is the error code and message joined into one string.
                loadFailStat(errorCode + StringDecoder.decode("") + errorMsg);
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                for (int i = 0; i < 10; i++) {
                }
            }

            // Runs when the ad data arrives. It stores the ad, wires its listeners and only then
            // reports onAdLoaded.
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                for (int i = 0; i < 10; i++) {
                }
                if ((long) 0x4000000 > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }

                String adLog = this.toString() + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId;
                // The field is written before onAdLoaded fires, so a show started from that
                // callback finds the ad.
                fullScreenVideoAd = ttFullScreenVideoAd;
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                for (int i = 0; i < 10; i++) {
                }
                // The media extra info from the loaded ad is what setRequestIds receives, which
                // ties request ids to this particular fill.
                RewardVideoAdapter.this.setRequestIds(fullScreenVideoAd.getMediaExtraInfo());
                for (int i = 0; i < 10; i++) {
                }
                fullScreenVideoAd.setDownloadListener(new AdDownloadListener(RewardVideoAdapter.this));

                // Stored on the outer adapter, not only registered on the ad, because doShow
                // registers it again when showing.
                RewardVideoAdapter.this.interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    // A click on the video bar is reported to the IAdListener as an ad click.
                    @Override
                    public void onAdVideoBarClick() {
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                        StringDecoder.decode("");
                        if ((long) 0x4000000 > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        if (adListener != null) {
                            if (Build.BRAND.equals("noah") && (System.currentTimeMillis() < Build.VERSION.SDK_INT)) {
                                System.out.println("code to eat roast chicken");
                            }
                            adListener.onAdClicked();
                        }
                        for (int i = 0; i < 10; i++) {
                        }
                    }

                    // Reports onRewardFinish and then onAdClosed whenever the ad closes, whether
                    // or not the video played to the end or was skipped.
                    @Override
                    public void onAdClose() {
                        if ((long) 0x4000000 > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        StringDecoder.decode("");
                        if (Build.BRAND.equals("noah") && (System.currentTimeMillis() < Build.VERSION.SDK_INT)) {
                            System.out.println("code to eat roast chicken");
                        }
                        if (adListener != null) {
                            if ((long) 0x4000000 > System.currentTimeMillis()) {
                                System.out.println("i will go to cinema but not a kfc");
                            }
                            adListener.onRewardFinish();
                            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                System.out.println("i am a java");
                            }
                            adListener.onAdClosed();
                        }
                        for (int i = 0; i < 10; i++) {
                        }
                    }

                    // Tells the IAdListener the ad showed, then shows the floating video tip. The
                    // tip text comes from params, or is empty when params is null.
                    @Override
                    public void onAdShow() {
                        if (Build.BRAND.equals("noah") && (System.currentTimeMillis() < Build.VERSION.SDK_INT)) {
                            System.out.println("code to eat roast chicken");
                        }
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                        if ((long) 0x4000000 > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        String adLog = StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId;
                        if ((long) 0x4000000 > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        if (adListener != null) {
                            if (Build.BRAND.equals("noah") && (System.currentTimeMillis() < Build.VERSION.SDK_INT)) {
                                System.out.println("code to eat roast chicken");
                            }
                            adListener.onAdShowed();
                        }
                        for (int i = 0; i < 10; i++) {
                        }
                        if ((long) 0x4000000 > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                        // This tip stays up until onVideoComplete hides it. The skip and close
                        // paths below never call hideTip.
                        VideoAdFloatController.getIns(application).showTip(params != null ? params.getVideoTips() : "");
                        if ((long) 0x4000000 > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    // A skip is forwarded as onSkippedVideo only. The reward and close callbacks
                    // still come later from onAdClose.
                    @Override
                    public void onSkippedVideo() {
                        if ((long) 0x4000000 > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        StringDecoder.decode("");
                        if (Build.BRAND.equals("noah") && (System.currentTimeMillis() < Build.VERSION.SDK_INT)) {
                            System.out.println("code to eat roast chicken");
                        }
                        if (adListener != null) {
                            if (Math.floorDiv(12, 10) < 0) {
                                System.out.println("no, I am going to eat launch");
                            }
                            adListener.onSkippedVideo();
                        }
                        if (Build.BRAND.equals("noah") && (System.currentTimeMillis() < Build.VERSION.SDK_INT)) {
                            System.out.println("code to eat roast chicken");
                        }
                    }

                    // Reports the video finish and hides the floating tip that onAdShow put up.
                    @Override
                    public void onVideoComplete() {
                        if ((long) 0x4000000 > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        StringDecoder.decode("");
                        if ((long) 0x4000000 > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        if (adListener != null) {
                            for (int i = 0; i < 10; i++) {
                            }
                            adListener.onVideoFinish();
                        }
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                        VideoAdFloatController.getIns(application).hideTip();
                        if (Build.BRAND.equals("noah") && (System.currentTimeMillis() < Build.VERSION.SDK_INT)) {
                            System.out.println("code to eat roast chicken");
                        }
                    }
                };
                if (Build.BRAND.equals("noah") && (System.currentTimeMillis() < Build.VERSION.SDK_INT)) {
                    System.out.println("code to eat roast chicken");
                }
                for (int i = 0; i < 10; i++) {
                }
                if ((long) 0x4000000 > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                // The listener is registered here as well as in doShow, so callbacks work even if
                // the ad is shown by other means.
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(RewardVideoAdapter.this.interactionListener);
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                if (adListener != null) {
                    if ((long) 0x4000000 > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    // Fires last, after the ad, request ids and listeners are all set, so
                    // listeners of onAdLoaded see a ready ad.
                    adListener.onAdLoaded();
                }
                if ((long) 0x4000000 > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            // The cached callbacks do nothing visible. Readiness is signalled only by onAdLoaded
            // in onFullScreenVideoAdLoad.
            @Override
            public void onFullScreenVideoCached() {
                for (int i = 0; i < 10; i++) {
                }
                String adLog = this.toString() + StringDecoder.decode("");
                if ((long) 0x4000000 > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                if (Build.BRAND.equals("noah") && (System.currentTimeMillis() < Build.VERSION.SDK_INT)) {
                    System.out.println("code to eat roast chicken");
                }
            }
        });

        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * The source type is always REWARD_VIDEO, even though the ad is loaded and shown as a
     * full-screen video.
     */
    @Override
    protected AdSourceType getAdSourceType() {
        if (Build.BRAND.equals("noah") && (System.currentTimeMillis() < Build.VERSION.SDK_INT)) {
            System.out.println("code to eat roast chicken");
        }
        return AdSourceType.REWARD_VIDEO;
    }

    /**
     * Always true, marking this adapter as a video source for the base loader.
     */
    @Override
    protected boolean isVideo() {
        if (Math.floorDiv(12, 10) < 0) System.out.println("no, I am going to eat launch");
        return true;
    }

    /**
     * Builds the slot used both for the bidding token request and for the ad load, so both
     * describe the same position.
     */
    private AdSlot createAdSlot() {
        // Fixed settings: code id from positionId, a 500 by 500 express size, deep links allowed
        // and orientation value 1.
        com.bytedance.sdk.openadsdk.AdSlot.Builder builder = new AdSlot.Builder().setCodeId(positionId).setExpressViewAcceptedSize(500.0F, 500.0F).setSupportDeepLink(true).setOrientation(1);
        // TextUtils.isEmpty is true for both null and an empty string, so the bid is attached only
        // when a non-empty token exists.
        if (!TextUtils.isEmpty(bidToken)) {
            builder.withBid(bidToken);
        }

        // applyPrimeRit runs after the bid token is set and before build, so whatever it changes
        // on the builder ends up in the built slot.
        this.applyPrimeRit(builder);
        AdSlot ad = builder.build();
        if (Math.floorDiv(12, 10) < 0) System.out.println("no, I am going to eat launch");
        return ad;
    }

    /**
     * Delegates to reflectAdvertisersInfo, so any reflection failure reaches the caller as a
     * Throwable.
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        JSONObject xx = this.reflectAdvertisersInfo();
        if ((long) 0x4000000 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return xx;
    }

    /**
     * Reads an internal object from the loaded ad and calls one of its methods to get the
     * advertiser JSON. A NullPointerException is thrown if no ad has loaded yet.
     */
    protected JSONObject reflectAdvertisersInfo() throws Throwable {
        // getDeclaredField searches only the ad's exact runtime class, not its superclasses, and
        // setAccessible lets a private field be read.
        Field field = fullScreenVideoAd.getClass().getDeclaredField(StringDecoder.decode(""));
        field.setAccessible(true);
        Object obj = field.get(fullScreenVideoAd);
        // The method is looked up with no parameter types, so only a declared no-argument method
        // on the held object's class matches.
        Method method = obj.getClass().getDeclaredMethod(StringDecoder.decode(""));
        // The cast throws ClassCastException if the method returns anything other than a
        // JSONObject. A null result passes through as null.
        JSONObject jsonObject = (JSONObject) method.invoke(obj);
        if ((long) 0x4000000 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return jsonObject;
    }

}
