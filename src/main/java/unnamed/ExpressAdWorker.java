/*
 * Loads and shows one interstitial template ad from the TTAdNative SDK as a subclass of the
 * bidding loader. getBiddingToken2 and onBiddingTimeout both build their request through
 * buildAdSlot3, so a bid token and the later load share the same size, count and slot settings. A
 * successful load stores the first returned ad in expressAd, attaches download and interaction
 * listeners and renders it. Only a successful render reports the ad as loaded to adListener.
 * doShow reuses the stored listener, destroy releases the ad, and load or render failures hand
 * control to loadNext.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdDownloadListener;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

public class ExpressAdWorker extends BiddingAdLoader {

    /**
     * Set only in the load callback, so it stays null until an ad arrives and becomes null again
     * after destroy; doShow checks it before showing.
     */
    private TTNativeExpressAd expressAd;
    /**
     * Kept in a field so doShow can reattach the same callbacks that were set when the ad loaded.
     */
    private TTNativeExpressAd.AdInteractionListener interactionListener;

    /**
     * Copied from the position config in the constructor and read by adaptHeight to pick the
     * template height.
     */
    private int adStyle;

    public ExpressAdWorker(Context context,
                           AdSource source,
                           PositionConfigBean.PositionConfigItem adConfig,
                           IAdListener adListener,
                           AdWorkerParams adWorkerParams,
                           String sdkSupplier) {
        super(context, source, adConfig, adListener, adWorkerParams,sdkSupplier);
        adStyle = adConfig.getAdStyle();
    }

    /**
     * 构建广告请求参数
     */
    private AdSlot buildAdSlot3() {
        // 使用Builder设置参数构造AdSlot对象
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(350, adaptHeight(350))
                .setImageAcceptedSize(640, 320);

        // The bid token is applied only when one is present, so a request without bidding still
        // builds a plain slot.
        if (!TextUtils.isEmpty(bidToken)) {
            builder.withBid(bidToken);
        }
        applyPrimeRit(builder);
        AdSlot adSlot = builder.build();
        return adSlot;
    }

    // 按广告样式计算模板高度，未知样式返回0
    private int adaptHeight(int width) {
        // Example with width 350: style 52 gives 350, style 53 gives 350 / 2 * 3 = 525, and style
        // 54 gives 350 / 3 * 2 = 232, because integer division truncates 116.67 to 116 before
        // multiplying.
        if (adStyle == 52) {
            return width;
        } else if (adStyle == 53) {
            return width / 2 * 3;
        } else if (adStyle == 54) {
            return width / 3 * 2;
        } else {
            return 0;
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // The null check makes repeated destroy calls harmless, and clearing the field stops
        // doShow from using a released ad.
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        int a = 0;
        while (a < 10) {

            a++;
        }
        return extractAdvertiserInfo();
    }

    protected JSONObject extractAdvertiserInfo() throws Throwable {
        // Reads a private field of the loaded ad object by reflection, then calls a no-argument
        // declared method on that field's value and casts its result to JSONObject. expressAd must
        // already be loaded. A missing member or a failed cast propagates as a Throwable to the
        // caller of getAdvertisersInformation.
        Field declaredField = expressAd.getClass().getDeclaredField(StringDecoder.decode(""));
        declaredField.setAccessible(true);
        Object object = declaredField.get(expressAd);
        Class objectClass = object.getClass();
        Method infoMethod = objectClass.getDeclaredMethod(StringDecoder.decode(""));
        JSONObject result = (JSONObject) infoMethod.invoke(object);
        if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) System.out.println("i am a java");
        return result;
    }

    @Override
    protected void doShow(Activity activity) {
        // Showing is skipped without any callback when no ad is loaded or no activity is given.
        if (expressAd != null && activity != null) {
            // 设置下载监听
            expressAd.setDownloadListener(new AdDownloadListener(this));
            // Reattaches the listener built at load time so that show, click and close events
            // still reach adListener.
            expressAd.setExpressInteractionListener(interactionListener);
            // 展示广告
            expressAd.showInteractionExpressAd(activity);
        }
    }


    // 加载插屏模板广告
    @Override
    protected void onBiddingTimeout() {
        AdSlot adSlot = buildAdSlot3();
        // The SDK answers asynchronously through this callback, and the worker reports nothing
        // until one of its methods runs.
        createAdNative2().loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String msg) {
                String errorTrack = StringDecoder.decode("")+code+StringDecoder.decode("") + msg;
                // The failure is recorded with the error code and message joined together, and
                // then the next source is tried.
                loadFailStat(code+StringDecoder.decode("") + msg);
                loadNext();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list is treated as no fill and moves on without recording a
                // failure, unlike onError.
                if (ads == null || ads.size() == 0) {
                    loadNext();
                    return;
                }
                // Only the first ad is used, which matches the ad count of 1 requested in
                // buildAdSlot3.
                expressAd = ads.get(0);
                setRequestIds(expressAd.getMediaExtraInfo());
                // 设置下载监听
                expressAd.setDownloadListener(new AdDownloadListener(ExpressAdWorker.this));
                // 设置交互监听
                interactionListener = new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        StringDecoder.decode("");
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        StringDecoder.decode("");
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        String renderError = StringDecoder.decode("") + msg;
                        // A render failure also moves on to the next source, so adListener never
                        // receives onAdLoaded for this ad.
                        loadNext();
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // Loaded is reported only after rendering succeeds, not when the ad data
                        // arrives.
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                    }

                    @Override
                    public void onAdDismiss() {
                        StringDecoder.decode("");
                        if (adListener != null) {
                            adListener.onAdClosed();
                        }
                    }
                };
                expressAd.setExpressInteractionListener(interactionListener);
                // render must come after the listener is set, because its result arrives through
                // onRenderSuccess or onRenderFail on that listener.
                expressAd.render();
            }
        });
    }

    @Override
    protected String getBiddingToken2() {
        // 构建请求
        AdSlot adSlot = buildAdSlot3();
        // 获取bidding token
        String token = TTAdSdk.getAdManager().getBiddingToken(adSlot, true, 2);
        return token;
    }
}
