/*
 * Loads and shows a splash ad through the imported SplashAD class and reports its events to the
 * inherited adListener. onBiddingTimeout creates the SplashAD with a listener but only fetches it;
 * showing happens later in doShow, which needs a container attached to a window and a live
 * activity. The loaded flag, set in onADLoaded, lets onNoAD tell a show failure from a load
 * failure, and a load failure moves on through loadNext. The ecpm applied on load feeds the win
 * and loss notices, and advertiser data is read out of the SplashAD object by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.utils.FieldHelp;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class SplashAdLoader extends GdtRewardVideoLoader {

    /**
     * Null until onBiddingTimeout runs; showInContainer and extractAdResponse dereference it
     * without a check, so they assume a fetch was started first.
     */
    private SplashAD splashAd;
    /**
     * Keeps onVideoFinish to a single call even though onADTick keeps firing.
     */
    private boolean videoFinished;
    /**
     * Set only in onADLoaded; it decides which branch onNoAD reports through.
     */
    private boolean loaded;

    public SplashAdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item, IAdListener listener, AdWorkerParams params, String bidId) {
        super(context, source, item, listener, params, bidId);
    }

    @Override
    protected void doShow(Activity activity) {
        showInContainer(activity);
    }

    private void showInContainer(Activity activity) {
        boolean isHasAdContainer = (params != null && params.getBannerContainer() != null);
        boolean isActivityValid = activity != null && !activity.isFinishing();
        // All three conditions must hold: a container exists, it is attached to a window, and the
        // activity is not finishing. For example, a finishing activity takes the failure branch
        // even when its container is attached.
        boolean allowShow = isHasAdContainer && params.getBannerContainer().isAttachedToWindow() && isActivityValid;
        StringDecoder.decode("");
        if (allowShow) {
            splashAd.showAd(params.getBannerContainer());
        } else {
            StringDecoder.decode("");
            if (adListener != null) {
                adListener.onAdShowFailed();
            }
            showFailStat(StringDecoder.decode(""));
        }
    }

    // reads the raw response object out of the SDK's internal fields by reflection
    protected JSONObject extractAdResponse() throws Throwable {
        // Goes two superclasses up from the runtime class to reach the class that declares the
        // first field. Each later step reads one field from the previous object, and the last read
        // comes from adData's superclass and is cast to JSONObject. A null at any intermediate
        // step throws on getClass, and the exception propagates to the caller.
        Class<?> adBaseClass = splashAd.getClass().getSuperclass().getSuperclass();
        Object defAdCourier = FieldHelp.getField(splashAd, adBaseClass, StringDecoder.decode(""));
        Object courierImpl = FieldHelp.getField(defAdCourier, defAdCourier.getClass(), StringDecoder.decode(""));
        Object adDelegate = FieldHelp.getField(courierImpl, courierImpl.getClass(), StringDecoder.decode(""));
        Object adData = FieldHelp.getField(adDelegate, adDelegate.getClass(), StringDecoder.decode(""));
        JSONObject adResponse = (JSONObject) FieldHelp.getField(adData, adData.getClass().getSuperclass(), StringDecoder.decode(""));
        return adResponse;
    }

    @Override
    protected void notifyBidWin() {
        if (splashAd != null) {
            // Reports the winning price stored in winEcpmCents.
            splashAd.sendWinNotification(winEcpmCents);
        }
    }

    @Override
    protected void notifyBidLoss(String adnID, int ecpm) {
        if (splashAd != null) {
            String logPrefix = StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + adnID + StringDecoder.decode("") + ecpm;
            // Passes the competing ecpm and adn id to the SDK's loss notice.
            splashAd.sendLossNotification(ecpm, 1, adnID);
        }
    }

    @Override
    protected void onBiddingTimeout() {
        // Each callback forwards to adListener only when it is non-null.
        SplashADListener splashListener = new SplashADListener() {
            @Override
            public void onADDismissed() {
                StringDecoder.decode("");
                if (SplashAdLoader.this.adListener != null) {
                    SplashAdLoader.this.adListener.onAdClosed();
                }
            }

            @Override
            public void onNoAD(AdError error) {
                // When the SDK passes a null error, code 500 with an empty message is reported
                // instead.
                int errorCode = 500;
                String message = "";
                if (error != null) {
                    errorCode = error.getErrorCode();
                    message = error.getErrorMsg();
                }
                String tag = AD_LOG_TAG;
                String errorLog = StringDecoder.decode("") + errorCode + StringDecoder.decode("") + message;
                // loadSucceed is cleared in both branches below.
                loadSucceed = false;
                // 已经加载成功，展示失败
                if (loaded) {
                    if (SplashAdLoader.this.adListener != null) {
                        SplashAdLoader.this.adListener.onAdShowFailed();
                    }
                    String stat = errorCode + StringDecoder.decode("") + message;
                    showFailStat(stat);
                } else {
                    // 加载失败
                    trackEvent("", 0, 3);
                    String errorSummary = errorCode + StringDecoder.decode("") + message;
                    loadFailStat(errorSummary);
                    // After a load failure, loadNext moves on to the next source.
                    loadNext();
                }
            }

            @Override
            public void onADPresent() {
                StringDecoder.decode("");

                if (adListener != null) {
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
            public void onADTick(long l) {
                // The first tick at or below 900 calls onVideoFinish and sets videoFinished, and
                // later ticks do nothing. While adListener is null the flag stays false, so a
                // later tick can still fire the callback.
                if (l <= 900) {
                    String tag = AD_LOG_TAG;
                    if (SplashAdLoader.this.adListener != null) {
                        if (!videoFinished) {
                            String stat = StringDecoder.decode("") + l;
                            SplashAdLoader.this.adListener.onVideoFinish();
                            videoFinished = true;
                        }
                    }
                }
            }

            @Override
            public void onADExposure() {
                StringDecoder.decode("");
            }

            @Override
            public void onADLoaded(long l) {
                // The ecpm and its level are applied before loaded is set and before onAdLoaded
                // fires.
                applyEcpmPrice(splashAd.getECPM(), splashAd.getECPMLevel());
                loaded = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        };

        // The constructor that takes s2sRequestId is used only when an id is present; both forms
        // pass the same 5000 value.
        if (TextUtils.isEmpty(s2sRequestId)) {
            splashAd = new SplashAD(context, getPositionId(), splashListener, 5000);
        } else {
            splashAd = new SplashAD(context, getPositionId(), splashListener, 5000, s2sRequestId);

        }
        // Only loads the ad; nothing is displayed until doShow calls showAd.
        splashAd.fetchAdOnly();

    }

    /**
     * 是否支持缓存
     */
    @Override
    public boolean isSupportCache() {
        return true;
    }

    /**
     * 是否自己计算ecpm
     */
    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Returns the JSON response read by reflection; any reflection failure propagates to the
        // caller.
        return extractAdResponse();
    }
}
