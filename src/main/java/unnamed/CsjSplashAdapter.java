/*
 * Loads and shows a splash ad through the ad SDK as a bidding loader, optionally adding a floating
 * click-eye view that can stay on screen after the splash closes. onBiddingTimeout builds a slot
 * with buildSlot, requests the ad, keeps it in splashAd once rendered and forwards show, click and
 * close callbacks to adListener; load or render failures go to loadNext and loadFailStat. doShow
 * only acts after a successful render; in useIcon mode it binds SplashClickEyeHandler and the
 * shared SplashClickEye singleton, whose showing flag decides on close whether that singleton is
 * reset. getBiddingToken2 and the load both build their slot through buildSlot.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdDownloadListener;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdSdkEntry;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;
import com.obraren.step_obraren.StringDecoder;

import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * ***************************************************************<br>
 * 文 件 名 : CsjSplashAdapter<br>
 * 内容摘要 : 头条开屏<br>
 * ****************************************************************<br>
 */
public class CsjSplashAdapter extends BiddingAdLoader {

    /**
     * Assigned only in onSplashRenderSuccess, so it is null until a render succeeds; doShow skips
     * while it is null, and getAdvertiserInfo needs it set.
     */
    private CSJSplashAd splashAd;

    /**
     * Shared SplashClickEye singleton, assigned in bindClickEye; stays null until a click-eye view
     * has been bound.
     */
    private SplashClickEye manager;
    private SplashClickEyeHandler clickEyeHandler;

    /**
     * Read once from the position config; it selects the custom slot in buildSlot and turns on all
     * click-eye handling.
     */
    private final boolean useIcon;

    public CsjSplashAdapter(Context context,
                            AdSource adSource,
                            PositionConfigBean.PositionConfigItem positionConfigItem,
                            IAdListener listener,
                            AdWorkerParams adWorkerParams,
                            String uuid) {
        super(context, adSource, positionConfigItem, listener, adWorkerParams, uuid);
        useIcon = positionConfigItem.isUseIcon();
    }

    /**
     * Runs from the close callback. In useIcon mode with a bound manager it builds a message from
     * the showing flag and toasts it only in debug mode while the click-eye view is not showing.
     */
    private void showDebugInfo() {
        if(useIcon && manager != null){
            boolean showing = manager.isShowing();
            String s = StringDecoder.decode("") + showing;
            if(AdSdkEntry.isDebug() && !showing){
                Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
            }
        } else if(!useIcon){
            StringDecoder.decode("");
        }
    }

    /**
     * In useIcon mode the slot is built here with bidToken and applyPrimeRit; otherwise
     * buildAdSlot supplies it.
     */
    private AdSlot buildSlot(){
        AdSlot slot;
        if (useIcon) {
            AdSlot.Builder builder = new AdSlot.Builder()
                    .setCodeId(positionId)
                    .setImageAcceptedSize(1080, 1920);
            // The 1080x1920 default survives only when there is no container; any container
            // overrides it below.
            ViewGroup adContainer = params.getBannerContainer();
            if (adContainer != null) {
                int w = adContainer.getWidth();
                int h = adContainer.getHeight();
                // A container that is not laid out yet reports 0 width or height, e.g. 0x0, so the
                // app screen size is used instead.
                if (w > 0 && h > 0) {
                    builder.setImageAcceptedSize(w, h);
                } else {
                    builder.setImageAcceptedSize(ScreenUtils.getAppScreenWidth(), ScreenUtils.getAppScreenHeight());
                }
            }
            // An empty or null token leaves the slot without bid data.
            if (!TextUtils.isEmpty(bidToken)) {
                 builder.withBid(bidToken);
            }
            applyPrimeRit(builder);
            slot = builder.build();
        } else {
           slot = buildAdSlot();
        }
        return slot;
    }

    /**
     * Without both an ad and its view nothing is bound, so manager stays null and showDebugInfo
     * stays silent.
     */
    private void bindClickEye(Activity activity, CSJSplashAd csjSplashAd, View view){
        if(csjSplashAd == null || view == null){
            return;
        }
        // The handler keeps its own references to the container and view, because the SDK calls it
        // later, after show has finished.
        clickEyeHandler = new SplashClickEyeHandler(activity, csjSplashAd, params.getBannerContainer(), view, params.isShouldShowTTSplashAnim());
        csjSplashAd.setSplashClickEyeListener(clickEyeHandler);
        manager = SplashClickEye.getInstance();
        // The decor view is passed so the singleton can place the click-eye view over the whole
        // window.
        manager.bind(csjSplashAd, view, activity.getWindow().getDecorView());
    }

    @Override
    protected void doShow(Activity activity) {
        // showSplashView puts the ad into the banner container; click-eye binding follows, because
        // it needs the view the ad has just shown.
        if(splashAd != null && params != null && params.getBannerContainer() != null){
            splashAd.showSplashView(params.getBannerContainer());
            if(useIcon){
                StringDecoder.decode("");
                bindClickEye(activity, splashAd, splashAd.getSplashView());
            } else {
                StringDecoder.decode("");
            }
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        return getAdvertiserInfo();
    }

    /**
     * Reads, by reflection, a field declared on the superclass of the ad's runtime class, then
     * calls a no-argument method declared on that field value's class and casts the result to
     * JSONObject. A missing field or method throws, and the exception goes to the caller.
     */
    protected JSONObject getAdvertiserInfo() throws Throwable {
        Field dataField = splashAd.getClass().getSuperclass().getDeclaredField(StringDecoder.decode(""));
        dataField.setAccessible(true);
        Object dataObj = dataField.get(splashAd);
        Method getAdMethod = dataObj.getClass().getDeclaredMethod(StringDecoder.decode(""));
        return (JSONObject) getAdMethod.invoke(dataObj);
    }

    @Override
    protected Object getReflectionTarget() {
            return splashAd;
    }

    @Override
    protected void onBiddingTimeout() {
        // A fresh slot is built for each load, so it reflects the container size at that moment.
        AdSlot adSlot = buildSlot();

        TTAdNative adNative = createAdNative2();
        // The final argument, 5000, is passed to the SDK as the load timeout.
        adNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess() {
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                StringDecoder.decode("");
                // The ad is stored before onAdLoaded so that a show triggered from that callback
                // finds it.
                splashAd = ad;
                setRequestIds(ad.getMediaExtraInfo());
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                // A download listener is attached only for interaction type 4.
                if (ad.getInteractionType() == 4) {
                    ad.setDownloadListener(new AdDownloadListener(CsjSplashAdapter.this));
                }
                ad.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                        StringDecoder.decode("");
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                        StringDecoder.decode("");
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
                        StringDecoder.decode("");
                        showDebugInfo();
                        // Close types 0, 1 and 3 and any unknown value report onAdClosed; types 2
                        // and 4 report onVideoFinish instead, not onAdClosed.
                        switch (closeType) {
                            case 1:
                                StringDecoder.decode("");
                                if (adListener != null) {
                                    adListener.onAdClosed();
                                }
                                break;
                            case 2:
                            case 4:
                                StringDecoder.decode("");
                                if (adListener != null) {
                                    adListener.onVideoFinish();
                                }
                                break;
                            case 3:
                                StringDecoder.decode("");
                                if (adListener != null) {
                                    adListener.onAdClosed();
                                }
                                break;

                            case 0:
                            default:
                                if (adListener != null) {
                                    adListener.onAdClosed();
                                }
                                break;

                        }
                        boolean isShowing = SplashClickEye.getInstance().isShowing();

                        // release the click-eye view unless it is still on screen
                        if(useIcon && !isShowing){
                            SplashClickEye.getInstance().reset();
                        }
                    }
                });
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError error) {
                // Both failure paths move to the next source first, then record a message made of
                // the error code, a separator and the error text.
                loadNext();
                String errMsg = error.getCode() + StringDecoder.decode("") + error.getMsg();
                loadFailStat(errMsg);
                StringDecoder.decode("");
            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                loadNext();
                String errMsg = error.getCode() + StringDecoder.decode("") + error.getMsg();
                loadFailStat(errMsg);
                StringDecoder.decode("");
            }
        }, 5000);
    }

    @Override
    protected String getBiddingToken2() {
        AdSlot adSlot = buildSlot();
        TTAdManager adManager = TTAdSdk.getAdManager();
        // Uses the same slot construction as the load, with the arguments true and 3.
        return adManager.getBiddingToken(adSlot, true, 3);
    }

    /**
     * Handles click-eye events from the SDK for one ad. When the SDK is ready it marks the
     * singleton as showing; if animation is on, it then moves the click-eye view into the
     * container and, once the move ends, shows the ad's click-eye view there and resets the
     * singleton.
     */
    public static class SplashClickEyeHandler implements CSJSplashAd.SplashClickEyeListener {

        private static final String logTag = StringDecoder.decode("");

        private boolean useAnimation = false;

        /**
         * A soft reference, so the handler does not keep the activity alive; showClickEye gives up
         * once it has been cleared.
         */
        private SoftReference<Activity> activityRef;
        private CSJSplashAd splashAd;
        private ViewGroup container;
        private View clickEyeView;

        public SplashClickEyeHandler(Activity activity, CSJSplashAd splashAd, ViewGroup container, View clickEyeView, boolean useAnimation) {
            this.activityRef = new SoftReference<>(activity);
            this.splashAd = splashAd;
            this.container = container;
            this.clickEyeView = clickEyeView;
            this.useAnimation = useAnimation;
        }

        @Override
        public void onSplashClickEyeReadyToShow(CSJSplashAd csjSplashAd) {
            StringDecoder.decode("");
            SplashClickEye splashClickEye = SplashClickEye.getInstance();
            splashClickEye.setShowing(true);
            showClickEye(csjSplashAd);
        }

        private void showClickEye(CSJSplashAd csjSplashAd) {
            if (activityRef.get() == null
                    || splashAd == null
                    || container == null) {
                return;
            }
            // With animation off, only the showing flag is set and nothing is moved.
            if(!useAnimation){
                return;
            }
            SplashClickEye.getInstance().transferToContainer(clickEyeView, container, new SplashClickEye.ClickEyeListener() {
                @Override
                public void onStart(int bottom) {
                }

                @Override
                public void onEnd() {
                    // The ad's click-eye view is shown in the container before the singleton is
                    // reset, once the move has finished.
                    csjSplashAd.showSplashClickEyeView(container);
                    SplashClickEye.getInstance().reset();
                }
            });
        }

        @Override
        public void onSplashClickEyeClose() {
            StringDecoder.decode("");
            SplashClickEye splashClickEye = SplashClickEye.getInstance();
            splashClickEye.isShowing();
            // Clears the shared click-eye state when the SDK closes the click-eye view.
            splashClickEye.reset();
        }

        @Override
        public void onSplashClickEyeClick() {
            StringDecoder.decode("");
        }
    }
}
