/*
 * Loads a Baidu splash ad for one ad position and passes the SDK's callbacks on to the shared ad
 * listener. loadAfterInit builds the request and starts loading. A failure records stats and falls
 * through to the next source. A cached load reports loaded. doShow later renders into the
 * container from the worker params. In bidding, the ad's own eCPM level is reported back to the
 * SDK as the win price when shown, and a loss sends the reason.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

/**
 * 百度开屏广告
 */
public class BaiduSplashLoader extends BaseNativeAdLoader {

    /**
     * Created only in loadAfterInit and null before that, so destroy and the bidding callbacks
     * check it first.
     */
    private SplashAd splashAd;

    public BaiduSplashLoader(Context context, AdSource sdkSupplier, PositionConfigBean.PositionConfigItem adPositionItem
            , IAdListener nativeAdListener, AdWorkerParams adWorkerParams, String innerChannel) {
        super(context, sdkSupplier, adPositionItem, nativeAdListener, adWorkerParams, innerChannel);
    }

    @Override
    protected void loadAfterInit() {
        // Width and height are the screen size in dp from the configuration, not pixels.
        RequestParameters.Builder requestParametersBuilder = new RequestParameters.Builder()
                .setHeight(context.getResources().getConfiguration().screenHeightDp)
                .setWidth(context.getResources().getConfiguration().screenWidthDp)
                .addExtra(StringDecoder.decode(""), StringDecoder.decode(""))
                .addExtra(StringDecoder.decode(""), StringDecoder.decode(""))
                .addExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        // The SDK gets the application context rather than the loader's context.
        splashAd = new SplashAd(context.getApplicationContext(), positionId,
                requestParametersBuilder.build(), new SplashInteractionListener() {

            @Override
            public void onADLoaded() {
            }

            @Override
            public void onAdPresent() {
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                if (splashAd != null) {
                    String tip = StringDecoder.decode("")
                            + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + splashAd.getECPMLevel();
                    // Winning is reported with the ad's own eCPM level as the price.
                    splashAd.biddingSuccess(splashAd.getECPMLevel());
                }
            }

            @Override
            public void onAdClick() {
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdDismissed() {
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onLpClosed() {
            }

            @Override
            public void onAdFailed(String s) {
                // The failure is recorded before loadNext hands the position to the next source.
                loadFailStat(s);
                loadNext();
            }

            @Override
            public void onAdCacheSuccess() {
                if (isBiddingMode()) {
                    // Only in bidding mode is the SDK's eCPM level string parsed into this
                    // source's price. This happens before onAdLoaded, so the price is already set
                    // when listeners hear of the load.
                    setCurADSourceEcpmPrice(parseEcpm(splashAd.getECPMLevel()));
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onAdCacheFailed() {
            }
        });
        splashAd.load();
    }


    @Override
    protected void doShow(Activity activity) {
        // With no container there is nothing to show into, so only a debug toast appears.
        if (params.getBannerContainer() == null) {
            debugToast(StringDecoder.decode(""));
            return;
        }
        splashAd.show(params.getBannerContainer());
    }

    @Override
    public void destroy() {
        // Base cleanup runs first, then the SDK ad is released if one was created.
        super.destroy();
        if (splashAd != null) {
            splashAd.destroy();
        }
    }


    @Override
    public boolean isSupportCalculateECPM() {
        return super.isSupportCalculateECPM();
    }

    @Override
    protected void biddingECPMLoss(AdLoader highPrice) {
        // Base loss handling runs before the SDK is told; nothing is sent to the SDK if no ad was
        // ever created.
        super.biddingECPMLoss(highPrice);
        if (splashAd != null) {
            String loseReason = getBiddingLossReason();
            String tip = StringDecoder.decode("")
                    + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + loseReason;
            splashAd.biddingFail(loseReason);
        }
    }
}
