/*
 * Adapts a Tencent unified interstitial ad, shown full screen, to the ad loader lifecycle it
 * inherits. onBiddingTimeout builds the ad with an anonymous listener and starts the load. The
 * listener's callbacks set loadSucceed, the eCPM price and the calls to adListener. doShow, the
 * bid notifications and destroy then act on the single interstitialAd built there. When there is
 * no activity or no ad, loadNext hands over to the next source and loadFailStat records the
 * failure. extractAdvertiserJson reads advertiser data by walking private fields of the loaded ad
 * with reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdSdkEntry;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;
import com.xm.ark.utils.FieldHelp;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

/**
 * Relies on fields it inherits (activity, context, positionId, s2sRequestId, mutedConfig,
 * winEcpmCents, sceneAdId, adListener, loadSucceed), which are read and written by the callbacks
 * below.
 */
public class TencentInterstitialAd extends GdtRewardVideoLoader {

    /**
     * Stays null until onBiddingTimeout runs with a non-null activity, and it is replaced on each
     * such run; the public-facing methods check it for null before use.
     */
    private UnifiedInterstitialAD interstitialAd;

    public TencentInterstitialAd(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener,
                                 AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, source, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }



    /**
     * @return 广告类型：激励视频
     */
    @Override
    protected AdSourceType getAdSourceType() {
        // Reports the reward-video type even though the ad is an interstitial, consistent with
        // isVideo returning true.
        AdSourceType type = AdSourceType.REWARD_VIDEO;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return type;
    }

    @Override
    protected void doShow(Activity activity) {
        // Does nothing when no ad was ever built, for example after the no-activity failure path.
        if (interstitialAd != null) {
            interstitialAd.showFullScreenAD(activity);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected void onBiddingTimeout() {
        // The Tencent constructor needs an Activity, so without one the attempt ends at once:
        // loadNext moves to the next source, loadFailStat records msg, and a toast appears only
        // when the SDK runs in debug mode.
        if (activity == null) {
            String msg = StringDecoder.decode("");
            loadNext();
            loadFailStat(msg);
            if (AdSdkEntry.getSceneAdParams().isDebug()) {
                Toast.makeText(context, StringDecoder.decode("") + sceneAdId +
                        " " + msg, Toast.LENGTH_SHORT).show();
            }
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }

        // Every SDK event for this ad arrives here; only receive, video complete, exposure, click,
        // close and no-ad reach adListener or the loader state.
        UnifiedInterstitialADListener interstitialADListener = new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                StringDecoder.decode("");
                // The price is applied before loadSucceed is set and before onAdLoaded, so the
                // eCPM is already stored when listeners learn the ad has loaded.
                applyEcpmPrice(interstitialAd.getECPM(), interstitialAd.getECPMLevel());
                loadSucceed = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }

                //注册媒体状态回调
                interstitialAd.setMediaListener(new UnifiedInterstitialMediaListener() {
                    @Override
                    public void onVideoInit() {
                        StringDecoder.decode("");
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                    }

                    @Override
                    public void onVideoLoading() {
                        StringDecoder.decode("");
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                    }

                    @Override
                    public void onVideoReady(long l) {
                        String msg =  StringDecoder.decode("") + l;
                        for (int i = 0; i < 10; i++) {

                        }
                    }

                    @Override
                    public void onVideoStart() {
                        StringDecoder.decode("");
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override
                    public void onVideoPause() {
                        StringDecoder.decode("");
                        for (int i = 0; i < 10; i++) {

                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        StringDecoder.decode("");
                        // Video completion is forwarded as onVideoFinish; this is separate from
                        // the reward signal, which is sent on close.
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                    }

                    @Override
                    public void onVideoError(AdError adError) {
                        String msg =  StringDecoder.decode("") +
                                (adError != null ? (StringDecoder.decode("") + adError.getErrorMsg() +
                                        StringDecoder.decode("") + adError.getErrorCode()) : "");
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override
                    public void onVideoPageOpen() {
                        StringDecoder.decode("");
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override
                    public void onVideoPageClose() {
                        StringDecoder.decode("");
                        for (int i = 0; i < 10; i++) {

                        }
                    }
                });
                if (Build.BRAND.equals("noah") && (System.currentTimeMillis() < Build.VERSION.SDK_INT)) {
                    System.out.println("code to eat roast chicken");
                }
            }

            @Override
            public void onVideoCached() {
                StringDecoder.decode("");
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            @Override
            public void onADOpened() {
                StringDecoder.decode("");
                for (int i = 0; i < 10; i++) {

                }
            }

            @Override
            public void onADExposure() {
                StringDecoder.decode("");
                if (adListener != null) {
                    // Exposure, not onADOpened, is what is reported as the ad being shown.
                    adListener.onAdShowed();
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onADClicked() {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            @Override
            public void onADLeftApplication() {
                for (int i = 0; i < 10; i++) {

                }
            }

            @Override
            public void onADClosed() {
                StringDecoder.decode("");
                if (adListener != null) {
                    // On every close, onRewardFinish is sent before onAdClosed, whether or not the
                    // video completed.
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onRenderSuccess() {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            @Override
            public void onRenderFail() {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                // The no-ad path mirrors the no-activity case: loadNext passes to the next source,
                // and loadFailStat receives the error code followed by the message. It reads
                // adError without a null check.
                trackEvent("", 0, 3);
                String msg = StringDecoder.decode("") + adError.getErrorMsg();
                loadNext();
                loadFailStat(adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        };


        // With an empty s2sRequestId the plain three-argument constructor is used; otherwise the
        // request id goes through the five-argument constructor, with null in the fourth position.
        if (TextUtils.isEmpty(s2sRequestId)) {
            interstitialAd = new UnifiedInterstitialAD(activity, positionId, interstitialADListener);
        } else {
            interstitialAd = new UnifiedInterstitialAD(activity, positionId, interstitialADListener, null, s2sRequestId);
        }
        // The video option must be set after construction, since it needs interstitialAd, and
        // before loadFullScreenAD so that it applies to the ad being loaded.
        applyVideoOption();
        interstitialAd.loadFullScreenAD();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 设置视频是否静音
     */
    private void applyVideoOption() {
        // A mutedConfig of 0 leaves the SDK default. A value of 1 mutes both autoplay and the
        // detail page. Any other non-zero value, for example 2, gives setAutoPlayMuted(false) and
        // setDetailPageMuted(false), so both are explicitly unmuted.
        if (interstitialAd != null && mutedConfig != 0) {
            VideoOption videoOption = new VideoOption.Builder()
                    .setAutoPlayMuted(mutedConfig == 1)
                    .setDetailPageMuted(mutedConfig == 1)
                    .build();
            interstitialAd.setVideoOption(videoOption);
        }
        for (int i = 0; i < 10; i++) {

        }
    }

    /**
     * @return 广告主信息
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Any reflection failure in the helper propagates as a Throwable to the caller.
        JSONObject jsonObject = extractAdvertiserJson();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return jsonObject;
    }

    // 通过反射逐层读取私有字段，取得广告主信息的 JSONObject
    protected JSONObject extractAdvertiserJson() throws Throwable {
        // The chain uses five reads. The first field is declared on the grandparent class of the
        // ad, the next three on each object's own class, and the last on the superclass of adInfo.
        // That last value is cast to JSONObject. A null at any step throws on getClass(), and a
        // value that is not a JSONObject throws ClassCastException.
        Object ad = interstitialAd;
        Object delegate = FieldHelp.getField(ad,
                ad.getClass().getSuperclass().getSuperclass(), StringDecoder.decode(""));
        Object impl = FieldHelp.getField(delegate, delegate.getClass(), StringDecoder.decode(""));
        Object adData = FieldHelp.getField(impl, impl.getClass(), StringDecoder.decode(""));
        Object adInfo = FieldHelp.getField(adData, adData.getClass(), StringDecoder.decode(""));
        JSONObject jsonObject = (JSONObject) FieldHelp.getField(adInfo, adInfo.getClass().getSuperclass(), StringDecoder.decode(""));
        if (Build.BRAND.equals("noah") && (System.currentTimeMillis() < Build.VERSION.SDK_INT)) {
            System.out.println("code to eat roast chicken");
        }
        return jsonObject;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return true;
    }

    /**
     * 发送竞胜通知
     */
    @Override
    protected void notifyBidWin() {
        if (interstitialAd != null) {
            // Passes winEcpmCents unchanged to the SDK, and is skipped when no ad exists.
            interstitialAd.sendWinNotification(winEcpmCents);
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * 发送竞败通知
     */
    @Override
    protected void notifyBidLoss(String winSourceId, int highestLossPrice) {
        if (interstitialAd != null) {
            String msg = StringDecoder.decode("") + getSource().getSourceType() +
                    StringDecoder.decode("") + positionId +
                    StringDecoder.decode("") +
                    winSourceId + StringDecoder.decode("") + highestLossPrice;
            // Passes highestLossPrice, the fixed reason value 1 and the winning source id to the
            // SDK.
            interstitialAd.sendLossNotification(highestLossPrice, 1, winSourceId);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


    @Override
    public void destroy() {
        // The parent cleanup runs first, then the SDK ad is destroyed; the field keeps its
        // reference afterwards.
        super.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    protected boolean isVideo() {
        // Always true, which marks this source as video for the loader.
        for (int i = 0; i < 10; i++) {

        }
        return true;
    }
}
