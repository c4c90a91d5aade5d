/*
 * Loads and shows a banner from the com.qq.e SDK inside the shared bidding loader flow.
 * onBiddingTimeout builds the banner view with a listener. That listener passes SDK callbacks on
 * to adListener, records the eCPM when an ad arrives, and reports a no-ad result at most once
 * through loadNext and loadFailStat. doShow attaches the loaded view to the container from params
 * and calls destroy when the view is removed. Win and loss notices go through the banner view, and
 * extractAdJson walks private SDK fields to reach the raw ad JSON used as advertiser information.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.xm.ark.adcore.ad.controller.ViewRemoveWatcher;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdSdkEntry;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.utils.FieldHelp;

import org.json.JSONObject;

/**
 * Banner广告
 */
public class BannerAdLoader extends GdtRewardVideoLoader {

    /**
     * Created only in onBiddingTimeout, so doShow, destroy and the bid notices do nothing until a
     * load has started.
     */
    private UnifiedBannerView bannerView;
    /**
     * Set on the first onNoAD so a repeated no-ad callback cannot call loadNext or record the
     * failure a second time; nothing in this class resets it.
     */
    private boolean hasFailed;

    public BannerAdLoader(Context context,
                          AdSource adSource,
                          PositionConfigBean.PositionConfigItem mPlatformPositionId,
                          IAdListener adListener,
                          AdWorkerParams adWorkerParams,
                          String adLoaderType) {
        super(context, adSource, mPlatformPositionId, adListener, adWorkerParams, adLoaderType);
    }

    @Override
    protected void doShow(Activity activity) {
        if (bannerView != null && params != null) {
            // The getParent() check keeps a second doShow from adding the same view again, since
            // addView rejects a child that already has a parent.
            if (params.getBannerContainer() != null && bannerView.getParent() == null) {
                params.getBannerContainer().addView(bannerView);
                // Ties the banner's lifetime to the container: once the view is taken out, destroy
                // runs and releases the SDK view.
                ViewRemoveWatcher.watchViewRemoval(params.getBannerContainer(), bannerView, this::destroy);
            }
        }
    }

    @Override
    protected void onBiddingTimeout() {
        // The banner constructor needs an Activity, so without one the load is given up at once
        // and the chain moves on to the next source.
        if (activity == null) {
            String msg = com.obraren.step_obraren.StringDecoder.decode("");
            loadNext();
            loadFailStat(msg);
            // The toast appears only in debug builds and includes sceneAdId for identification.
            if (AdSdkEntry.getSceneAdParams().isDebug()) {
                Toast.makeText(context, com.obraren.step_obraren.StringDecoder.decode("") + sceneAdId + " " + msg, Toast.LENGTH_SHORT).show();
            }
            return;
        }

        UnifiedBannerADListener mAdListener = new UnifiedBannerADListener() {

            @Override
            public void onADReceive() {
                // The price is read from the view before onAdLoaded fires, so bidding already has
                // the eCPM when the loaded event arrives.
                applyEcpmPrice(bannerView.getECPM(), bannerView.getECPMLevel());
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                String errorMsg = com.obraren.step_obraren.StringDecoder.decode("") + adError.getErrorCode();
                if (!hasFailed) {
                    trackEvent("", 0, 3);
                    loadNext();
                    // The recorded failure joins the SDK error code and error message.
                    loadFailStat(adError.getErrorCode() + com.obraren.step_obraren.StringDecoder.decode("") + adError.getErrorMsg());
                    hasFailed = true;
                }
            }

            @Override
            public void onADExposure() {
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADClosed() {
                if (adListener != null) {
                    adListener.onAdClosed();
                }

            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADClicked() {
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }
        };

        // Without a server-to-server request id the plain constructor is used; otherwise the id is
        // passed so the SDK loads the ad tied to that bid.
        if (TextUtils.isEmpty(s2sRequestId)) {
            bannerView = new UnifiedBannerView(activity, positionId, mAdListener);
        } else {
            bannerView = new UnifiedBannerView(activity, positionId, mAdListener, null, s2sRequestId);
        }
        bannerView.setRefresh(0);
        bannerView.loadAD();

    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Advertiser information for this loader is the raw JSON found by reflection; any error in
        // that walk is thrown to the caller.
        return extractAdJson();
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    /**
     * 通过反射逐层取出广告SDK内部保存的原始广告数据
     */
    protected JSONObject extractAdJson() throws Throwable {
        // Requires a loaded bannerView. Each step looks up the field on an explicit class, which
        // is sometimes a superclass or grandparent where the field is declared. A missing field or
        // a null link makes getField or getClass throw.
        UnifiedBannerView view = bannerView;

        Object bannerImpl = FieldHelp.getField(view, view.getClass(), com.obraren.step_obraren.StringDecoder.decode(""));
        // This field is looked up two superclass levels above the runtime class of bannerImpl.
        Object adapterBase = FieldHelp.getField(bannerImpl, bannerImpl.getClass().getSuperclass().getSuperclass(), com.obraren.step_obraren.StringDecoder.decode(""));

        Object adapter = FieldHelp.getField(adapterBase, adapterBase.getClass(), com.obraren.step_obraren.StringDecoder.decode(""));
        Object adLoader = FieldHelp.getField(adapter, adapter.getClass(), com.obraren.step_obraren.StringDecoder.decode(""));
        Object loaderBase = FieldHelp.getField(adLoader, adLoader.getClass().getSuperclass(), com.obraren.step_obraren.StringDecoder.decode(""));
        Object adResponse = FieldHelp.getField(loaderBase, loaderBase.getClass(), com.obraren.step_obraren.StringDecoder.decode(""));
        Object adHolder = FieldHelp.getField(adResponse, adResponse.getClass(), com.obraren.step_obraren.StringDecoder.decode(""));
        Object adModel = FieldHelp.getField(adHolder, adHolder.getClass(), com.obraren.step_obraren.StringDecoder.decode(""));
        Object adModelBase = FieldHelp.getField(adModel, adModel.getClass().getSuperclass(), com.obraren.step_obraren.StringDecoder.decode(""));
        // The last field is cast to JSONObject, so any other type throws ClassCastException.
        JSONObject rawData = (JSONObject) FieldHelp.getField(adModelBase, adModelBase.getClass().getSuperclass(), com.obraren.step_obraren.StringDecoder.decode(""));

        return rawData;
    }

    @Override
    public void destroy() {
        // Parent cleanup runs first, then the SDK view is released; bannerView is not cleared, so
        // a repeated call destroys the same view again.
        super.destroy();
        com.obraren.step_obraren.StringDecoder.decode("");
        if (bannerView != null) {
            bannerView.destroy();
        }
    }

    @Override
    protected void notifyBidWin() {
        if (bannerView != null) {
            // Sends the winning price in cents, which is held by the base class.
            bannerView.sendWinNotification(winEcpmCents);
        }
    }

    @Override
    protected void notifyBidLoss(String lossType, int lossEcpmCents) {
        if (bannerView != null) {
            String lossMsg = com.obraren.step_obraren.StringDecoder.decode("") + getSource().getSourceType() + com.obraren.step_obraren.StringDecoder.decode("") + positionId + com.obraren.step_obraren.StringDecoder.decode("") + lossType + com.obraren.step_obraren.StringDecoder.decode("") + lossEcpmCents;
            // Reports the losing price in cents and the loss type to the SDK.
            bannerView.sendLossNotification(lossEcpmCents, 1, lossType);
        }
    }
}
