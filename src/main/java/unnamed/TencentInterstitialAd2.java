/*
 * Loads and shows an interstitial ad through the SDK's UnifiedInterstitialAD inside the bidding
 * flow of its loader base class. Loading starts in onBiddingTimeout, which needs an Activity. The
 * listener then records the eCPM price and passes load, show, click and close events to
 * adListener; on failure it moves to the next source with loadNext and records stats. doShow
 * reapplies the mute option before showing, and bid results are sent back to the SDK. Advertiser
 * data is read by reflection from the SDK's internal fields, and destroy releases the ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdSdkEntry;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.utils.FieldHelp;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

/**
 * 优量汇插屏广告，使用第二版插屏接口（UnifiedInterstitialAD）
 */
public class TencentInterstitialAd2 extends GdtRewardVideoLoader {

    /**
     * Created in onBiddingTimeout; doShow, notifyBidWin, notifyBidLoss and destroy leave it alone
     * while it is null.
     */
    private UnifiedInterstitialAD interstitialAd;

    public TencentInterstitialAd2(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfig, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfig, adListener, adWorkerParams, sceneAdId);

    }

    @Override
    protected void onBiddingTimeout() {
        // Without an Activity the SDK ad cannot be built, so the load is counted as failed and the
        // next source is tried at once.
        if (activity == null) {
            String error = StringDecoder.decode("");
            loadNext();
            loadFailStat(error);
            // The toast appears only when the scene ad params are in debug mode.
            if (AdSdkEntry.getSceneAdParams().isDebug()) {
                Toast.makeText(context, StringDecoder.decode("") + sceneAdId + " " + error, Toast.LENGTH_SHORT).show();
            }
            return;
        }

        UnifiedInterstitialADListener interstitialAdListener = new UnifiedInterstitialADListener() {

            @Override
            public void onADReceive() {
                StringDecoder.decode("");
                // The price is recorded before loadSucceed is set and before adListener is told
                // the ad loaded.
                applyEcpmPrice(interstitialAd.getECPM(), interstitialAd.getECPMLevel());
                loadSucceed = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            /**
             * 广告曝光
             */
            @Override
            public void onADExposure() {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            /**
             * 广告点击
             */
            @Override
            public void onADClicked() {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            /**
             * 插屏广告关闭
             */
            @Override
            public void onADClosed() {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            /**
             * 广告失败
             */
            @Override
            public void onNoAD(AdError adError) {

                String error = StringDecoder.decode("") + adError.getErrorMsg();
                trackEvent("", 0, 3);
                // On failure the slot passes to the next source first, then the SDK's error code
                // and message are logged as the failure stat.
                loadNext();
                loadFailStat(adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
            }

            @Override
            public void onRenderSuccess() {

            }

            @Override
            public void onRenderFail() {

            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onADOpened() {

            }

            @Override
            public void onADLeftApplication() {

            }

        };

        // With a server-to-server request id, the five-argument constructor is used, with null as
        // its fourth argument.
        if(TextUtils.isEmpty(s2sRequestId)) {
            interstitialAd = new UnifiedInterstitialAD(activity, positionId, interstitialAdListener);
        } else {
            interstitialAd = new UnifiedInterstitialAD(activity, positionId, interstitialAdListener, null, s2sRequestId);
        }
        // Video options are set after construction and before loadAD, then set again in doShow.
        applyVideoOption();
        interstitialAd.loadAD();
    }


    /**
     * mutedConfig is inherited; for example, a value of 2 gives isMuted false, so both autoplay
     * and detail-page muting are switched off.
     */
    private void applyVideoOption() {

        // mutedConfig：0 不设置，1 静音，其他值不静音
        if (interstitialAd != null && mutedConfig != 0) {
            boolean isMuted = mutedConfig == 1;

            //设置音频
            VideoOption videoOption = new VideoOption.Builder()
                    .setAutoPlayMuted(isMuted) // 设置视频自动播放时是否静音
                    .setDetailPageMuted(isMuted) // 设置视频详情页面（全屏时）时是否静音
                    .build();
            interstitialAd.setVideoOption(videoOption);
        }
    }

    @Override
    protected void doShow(Activity activity) {
        if (interstitialAd != null) {
            applyVideoOption();
            // Shows in the Activity passed by the caller, which may differ from the one the ad was
            // built with.
            interstitialAd.show(activity);
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // This source supplies its own eCPM, which onADReceive passes to applyEcpmPrice.
        return true;
    }

    @Override
    protected void notifyBidWin() {
        if (interstitialAd != null) {
            // Passes the inherited winning price back to the SDK.
            interstitialAd.sendWinNotification(winEcpmCents);
        }
    }


    @Override
    protected void notifyBidLoss(String lossAdSourceId, int winPrice) {

        // Reports the loss with the winning price and the id passed in as lossAdSourceId.
        if (interstitialAd != null) {

            String adSource = StringDecoder.decode("") +
                    getSource().getSourceType() +
                    StringDecoder.decode("") +
                    positionId +
                    StringDecoder.decode("") +
                    lossAdSourceId +
                    StringDecoder.decode("") +
                    winPrice;


            // 上报竞价失败通知
            interstitialAd.sendLossNotification(winPrice, 1, lossAdSourceId);
        }

    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Delegates to extractAdJson; any reflection failure propagates to the caller as a
        // Throwable.
        return extractAdJson();
    }

    protected JSONObject extractAdJson() throws Throwable {
        // Reads a field declared two superclasses above the ad's class, then follows six more
        // fields; the last is read from the holder's superclass and cast to JSONObject. This
        // depends on the SDK's internal layout, and a null link throws when getClass is called on
        // it.
        Object loader = FieldHelp.getField(interstitialAd, interstitialAd.getClass().getSuperclass().getSuperclass(), StringDecoder.decode(""));
        Object adContext = FieldHelp.getField(loader, loader.getClass(), StringDecoder.decode(""));
        Object placement = FieldHelp.getField(adContext, adContext.getClass(), StringDecoder.decode(""));
        Object appObtain = FieldHelp.getField(placement, placement.getClass(), StringDecoder.decode(""));
        Object iAppObtain = FieldHelp.getField(appObtain, appObtain.getClass(), StringDecoder.decode(""));
        Object jsonObject = FieldHelp.getField(iAppObtain, iAppObtain.getClass(), StringDecoder.decode(""));
        JSONObject field = (JSONObject) FieldHelp.getField(jsonObject, jsonObject.getClass().getSuperclass(), StringDecoder.decode(""));
        return field;
    }

    @Override
    public void destroy() {
        // Base cleanup runs first, then the SDK ad is released if one was created.
        super.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }
}
