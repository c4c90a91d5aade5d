/*
 * Wraps one full-screen interstitial ad object from the SDK in the base loader's lifecycle.
 * onBiddingTimeout builds the ad with a listener and starts the load. The listener's onADReceive
 * records the eCPM, marks the load as succeeded and tells adListener, after which doShow can
 * display the ad. All methods share the interstitialAd field, and show, bid notices and destroy do
 * nothing while it is null. A load failure or a missing activity passes control to loadNext and
 * loadFailStat.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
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
 * 插屏
 */
public class InterstitialAdWrapper extends GdtRewardVideoLoader {


    public InterstitialAdWrapper(Context context, AdSource sourceConfig, PositionConfigBean.PositionConfigItem positionConfigBean, IAdListener adListener, AdWorkerParams adWorkerParams, String namePrefix) {
        super(context, sourceConfig, positionConfigBean, adListener, adWorkerParams, namePrefix);
    }

    /**
     * Set only in onBiddingTimeout, so it stays null until a load has started.
     */
    private UnifiedInterstitialAD interstitialAd;

    @Override
    protected void doShow(Activity activity) {

        // Calling show before any load has started is a silent no-op.
        if (interstitialAd != null) {
            interstitialAd.showFullScreenAD(activity);
        }
    }

    @Override
    protected void notifyBidWin() {
        if (interstitialAd != null) {
            // winEcpmCents comes from the base loader and is reported to the SDK as the winning
            // price.
            interstitialAd.sendWinNotification(winEcpmCents);

        }
    }

    // Walks the SDK's private fields by reflection to reach the raw ad JSON
    protected JSONObject getRawAdJson() throws Throwable {
        // Starts two superclasses up from the ad's runtime class, then reads one private field per
        // level. If any step returns null, the next getClass call throws a NullPointerException,
        // which reaches the caller through the Throwable clause.
        Object nested1 = FieldHelp.getField(interstitialAd, interstitialAd.getClass().getSuperclass().getSuperclass(), StringDecoder.decode(""));
        Object nested2 = FieldHelp.getField(nested1, nested1.getClass(), StringDecoder.decode(""));
        Object nested3 = FieldHelp.getField(nested2, nested2.getClass(), StringDecoder.decode(""));
        Object nested4 = FieldHelp.getField(nested3, nested3.getClass(), StringDecoder.decode(""));
        // The last field is read from the superclass of the fourth object and cast. A value of any
        // other type throws ClassCastException.
        JSONObject jsonObject = (JSONObject) FieldHelp.getField(nested4, nested4.getClass().getSuperclass(), StringDecoder.decode(""));
        return jsonObject;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Advertiser information is the raw JSON reached by reflection. Any reflection failure
        // propagates to the caller.
        return getRawAdJson();
    }

    @Override
    protected boolean isVideo() {
        // Always reported as video, matching the full-screen load and the media listener attached
        // after receive.
        return true;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // The eCPM is read from the SDK in onADReceive and passed to applyEcpmPrice.
        return true;
    }

    @Override
    protected void notifyBidLoss(String reason, int ecpm) {
        if (interstitialAd != null) {
            String lossInfo = StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + reason + StringDecoder.decode("") + ecpm;
            // The caller's ecpm and reason are passed to the SDK unchanged.
            interstitialAd.sendLossNotification(ecpm, 1, reason);
        }
    }

    @Override
    protected void onBiddingTimeout() {
        // The SDK ad needs an Activity to be built. Without one, this source is treated as a
        // failed load, and debug builds also show a toast with sceneAdId.
        if (activity == null) {
            String msg = StringDecoder.decode("");
            // Moves on to the next source and then records the failure, skipping any SDK request.
            loadNext();
            loadFailStat(msg);

            if (AdSdkEntry.getSceneAdParams().isDebug()) {
                Toast.makeText(context, StringDecoder.decode("") + sceneAdId + " " + msg, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        UnifiedInterstitialADListener listener = new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                StringDecoder.decode("");
                // The price is applied before onAdLoaded fires, so adListener already sees this
                // ad's eCPM when it reacts.
                applyEcpmPrice(interstitialAd.getECPM(), interstitialAd.getECPMLevel());
                // loadSucceed is an inherited flag that marks this source as filled.
                loadSucceed = true;
                if (adListener != null) {
                    adListener.onAdLoaded();

                }
                // 设置视频监听回调
                interstitialAd.setMediaListener(new UnifiedInterstitialMediaListener() {
                    @Override
                    public void onVideoInit() {
                        StringDecoder.decode("");
                    }

                    @Override
                    public void onVideoLoading() {
                        StringDecoder.decode("");
                    }

                    @Override
                    public void onVideoReady(long l) {
                        String readyInfo = StringDecoder.decode("") + l;
                    }

                    @Override
                    public void onVideoStart() {
                        StringDecoder.decode("");
                    }

                    @Override
                    public void onVideoPause() {
                        StringDecoder.decode("");
                    }

                    @Override
                    public void onVideoComplete() {
                        StringDecoder.decode("");
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                    }

                    @Override
                    public void onVideoError(AdError adError) {
                        new StringBuilder()
                                .append(StringDecoder.decode(""))
                                .append(adError != null ? StringDecoder.decode("") + adError.getErrorMsg() + StringDecoder.decode("") + adError.getErrorCode() : "")
                                .toString();
                    }

                    @Override
                    public void onVideoPageOpen() {
                        StringDecoder.decode("");
                    }

                    @Override
                    public void onVideoPageClose() {
                        StringDecoder.decode("");
                    }
                });

            }

            @Override
            public void onADExposure() {
                StringDecoder.decode("");
                if (adListener != null) {
                    // An exposure callback from the SDK is reported to adListener as the ad being
                    // shown.
                    adListener.onAdShowed();

                }
            }

            @Override
            public void onADClicked() {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdClicked();

                }
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADOpened() {
                StringDecoder.decode("");
            }

            @Override
            public void onRenderSuccess() {
            }

            @Override
            public void onRenderFail() {
            }

            @Override
            public void onADClosed() {
                StringDecoder.decode("");
                if (adListener != null) {
                    // On close, the listener hears that the reward finished before it hears that
                    // the ad closed. This lets reward-style flows treat closing the interstitial
                    // as completion.
                    adListener.onRewardFinish();
                    adListener.onAdClosed();

                }

                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                // Records a tracking event before handing off to the next source.
                trackEvent("", 0, 3);

                String msg = StringDecoder.decode("") + adError.getErrorMsg();
                loadNext();
                // The failure stat combines the SDK error code and message.
                loadFailStat(adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
            }

            @Override
            public void onVideoCached() {
                StringDecoder.decode("");
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }
        };
        // If there is no server-to-server request id, the three-argument constructor is used.
        // Otherwise the id is passed as the last argument, with null as the fourth.
        if (TextUtils.isEmpty(s2sRequestId)) {
            interstitialAd = new UnifiedInterstitialAD(activity, positionId, listener);
        } else {
            interstitialAd = new UnifiedInterstitialAD(activity, positionId, listener
                    , null, s2sRequestId);
        }
        // Loading is asynchronous: the result arrives later through onADReceive or onNoAD on the
        // listener above.
        interstitialAd.loadFullScreenAD();


    }

    @Override
    public void destroy() {
        // The base loader's cleanup runs first, and then the SDK ad object is released if one was
        // created.
        super.destroy();

        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }
}
