/*
 * Loads one native express banner ad through the GDT SDK and shows it in the banner container from
 * the worker params. onBiddingTimeout builds the request, sized to the container's inner width.
 * Its listener keeps the first returned view in expressView, records that view's eCPM and reports
 * the load to adListener. doShow later renders the view into a centered wrapper and destroys it
 * once the wrapper is removed from the screen. The bid notifications and the reflective advertiser
 * lookup read the same expressView, so they depend on a load having succeeded first.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.util.AdError;
import com.xm.ark.adcore.ad.controller.ViewRemoveWatcher;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.utils.FieldHelp;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

import org.json.JSONObject;

public class NativeExpressBanner extends GdtRewardVideoLoader {

    /**
     * Assigned only in onADLoaded, so it stays null until a load returns at least one view.
     */
    private NativeExpressADView expressView;

    public NativeExpressBanner(Context context, AdSource adSdkSupplier, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener requestListener, AdWorkerParams adWorkerParams, String sAdId) {
        super(context, adSdkSupplier, positionConfigItem, requestListener, adWorkerParams, sAdId);
    }

    /**
     * Runs from the removal watcher in doShow; the reference itself is kept after destroy.
     */
    private void destroyExpressView() {
        if (expressView != null) {
            expressView.destroy();
        }
    }

    @Override
    protected void doShow(Activity activity) {

        // Requires a loaded view and a container. The getParent() null check stops the same view
        // being added a second time, which Android rejects with IllegalStateException.
        if (expressView != null && expressView.getParent() == null && params != null && params.getBannerContainer() != null) {
            ViewGroup container = params.getBannerContainer();

            // The view is rendered before it is attached to the layout.
            expressView.render();

            // The wrapper spans the container's width and wraps its height; its gravity takes
            // effect only when the container honours FrameLayout params.
            FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            FrameLayout layout = new FrameLayout(activity);
            containerParams.gravity = Gravity.CENTER;
            container.addView(layout, containerParams);

            FrameLayout.LayoutParams adContainerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            adContainerParams.gravity = Gravity.CENTER;
            layout.addView(expressView, adContainerParams);

            //观察控件移除 释放资源
            ViewRemoveWatcher.watchViewRemoval(layout, expressView, () -> {
                destroyExpressView();
            });
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Throws if expressView is null or if any field along the reflective path is missing.
        return getExpressJson();
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    /**
     * Each step reads a field declared on the class it is given. The third and fourth steps look
     * on the superclass, because those fields are inherited there. If any level is null, the next
     * getClass() call throws NullPointerException.
     */
    protected JSONObject getExpressJson() throws Throwable {
        //通过反射逐级取出广告主信息的json
        Object firstLevel = FieldHelp.getField(expressView, expressView.getClass(), StringDecoder.decode(""));
        Object secondLevel = FieldHelp.getField(firstLevel, firstLevel.getClass(), StringDecoder.decode(""));
        Object thirdLevel = FieldHelp.getField(secondLevel, secondLevel.getClass().getSuperclass(), StringDecoder.decode(""));
        return (JSONObject) FieldHelp.getField(thirdLevel, thirdLevel.getClass().getSuperclass(), StringDecoder.decode(""));
    }

    /**
     * 竞价成功时通知sdk
     */
    @Override
    protected void notifyBidWin() {
        // Sends winEcpmCents, which is set elsewhere in the loader; nothing is sent if no view was
        // loaded.
        if (expressView != null) {
            ((IBidding) expressView).sendWinNotification(winEcpmCents);
        }
    }

    @Override
    protected void onBiddingTimeout() {
        NativeExpressAD.NativeExpressADListener listener = new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError adError) {
                StringDecoder.decode("");

                // Records the event and moves on to the next source with loadNext. It then logs
                // the SDK error code and message joined into one string.
                trackEvent("", 0, 3);
                loadNext();
                loadFailStat(adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                StringDecoder.decode("");

                // An empty result also falls through to the next source, but records no event and
                // logs no failure stat.
                if (list == null || list.isEmpty()) {
                    loadNext();
                    return;
                }

                // Only the first view is kept, matching the single ad asked for by loadAD(1).
                expressView = list.get(0);
                AdData adData = expressView.getBoundData();
                if (adData != null) {
                    // The price is applied before onAdLoaded, so it is already recorded when
                    // adListener hears of the load.
                    applyEcpmPrice(adData.getECPM(), adData.getECPMLevel());
                }

                loadSucceed = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                // Render results are not passed on to adListener.
                StringDecoder.decode("");
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                StringDecoder.decode("");
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                StringDecoder.decode("");
            }
        };

        Application application = this.application;
        ContextWrapper activity = this.activityContext;
        // Prefers the activity context and falls back to the application.
        ContextWrapper context = (activity != null ? activity : application);
        // Defaults to 320 dp when there is no container or it is not yet laid out. For example, a
        // 1080 px container with 24 px padding on each side at density 3 gives 1032 px, which
        // becomes 344 dp.
        int realWidth = 320;
        if (params != null && params.getBannerContainer() != null) {
            ViewGroup container = params.getBannerContainer();
            int containerWidth = container.getWidth() - container.getPaddingLeft() - container.getPaddingRight();
            if (containerWidth > 0) {
                realWidth = SizeUtils.px2dp(containerWidth);
            }
        }

        NativeExpressAD mADManager;
        // Both branches use the same size and position; when s2sRequestId is set, it is passed as
        // an extra argument.
        if (TextUtils.isEmpty(s2sRequestId)) {
            mADManager = new NativeExpressAD(context, new ADSize(realWidth, ADSize.AUTO_HEIGHT), positionId, listener);
        } else {
            mADManager = new NativeExpressAD(context, new ADSize(realWidth, ADSize.AUTO_HEIGHT), positionId, listener, s2sRequestId);
        }
        // Video ads start muted.
        mADManager.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(0)
                .setAutoPlayMuted(true)
                .build());
        mADManager.loadAD(1);
    }

    /**
     * 通知sdk竞价失败
     */
    @Override
    protected void notifyBidLoss(String winnerAdnId, int ecpm) {
        // Passes the winning ecpm and winnerAdnId to the SDK, but only when a view was loaded.
        if (expressView != null) {
            String lossMsg = StringDecoder.decode("") + this.getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + winnerAdnId + StringDecoder.decode("") + ecpm;
            ((IBidding) expressView).sendLossNotification(ecpm, 1, winnerAdnId);
        }
    }
}
