/*
 * Wraps an SDK express interstitial ad as one loader in the base native-ad loader flow.
 * loadAfterInit creates the ad for the application and position id, attaches a listener and then
 * calls load. A successful load reaches adListener only from onVideoDownloadSuccess; in bidding
 * mode the ECPM level is first parsed into the current source price. The no-ad, failure and
 * cache-failure callbacks record a load failure and call loadNext. doShow needs a loaded, ready
 * ad, exposure, click and close are forwarded to adListener, and biddingECPMLoss reports to the
 * SDK only once the ad exists.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

public class BaiduInterstitialAd extends BaseNativeAdLoader {

    /**
     * Created in loadAfterInit and null until then, which is why doShow and biddingECPMLoss check
     * it before use.
     */
    private ExpressInterstitialAd expressAd;

    public BaiduInterstitialAd(Context context, AdSource adSource,
                               PositionConfigBean.PositionConfigItem positionConfigItem,
                               IAdListener adListener, AdWorkerParams adWorkerParams,
                               String thirdPositionId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, thirdPositionId);
    }

    @Override
    protected void biddingECPMLoss(AdLoader loser) {
        super.biddingECPMLoss(loser);
        if (expressAd != null) {
            // 竞价失败后的逻辑上报
            String winnerPlatformId = getBiddingLossReason();
            // Passes the value from getBiddingLossReason to the SDK; no report is sent if loading
            // never created an ad.
            expressAd.biddingFail(winnerPlatformId);
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // Shows only when the SDK reports the ad ready; otherwise a show failure with code -100 is
        // recorded and nothing is displayed.
        if (expressAd != null && expressAd.isReady() ) {
            expressAd.show(activity);
        } else {
            showFailStat(-100, StringDecoder.decode(""));
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // Keeps the base class answer unchanged.
        return super.isSupportCalculateECPM();
    }

    @Override
    protected void loadAfterInit() {
        // Each call builds a new ad object that replaces any earlier one, so showing and loss
        // reporting act on the latest load.
        expressAd = new ExpressInterstitialAd(application, positionId);
        // The listener is attached before load() is called, so it is already in place for every
        // load callback.
        expressAd.setLoadListener(new ExpressInterstitialListener() {

            @Override
            public void onADLoaded() {
                final String sss = StringDecoder.decode("");
            }

            @Override
            public void onAdCacheSuccess() {
                final String sss = StringDecoder.decode("");
            }

            @Override
            @Deprecated
            public void onVideoDownloadSuccess() {
                // The price is set before adListener.onAdLoaded, so it is already stored when the
                // load is announced.
                if (isBiddingMode()) {
                    setCurADSourceEcpmPrice(parseEcpm(expressAd.getECPMLevel()));
                }
                if (adListener != null) {
                    final String sss = StringDecoder.decode("");
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onNoAd(final int errorCode, final String message) {
                final String sss = StringDecoder.decode("");
                // Records the SDK code and message, then moves on with loadNext; onAdFailed ends
                // the same way.
                loadFailStat(errorCode, message);
                loadNext();
            }

            @Override
            public void onAdFailed(final int errorCode, final String message) {
                final String sss = StringDecoder.decode("");
                loadFailStat(errorCode, message);
                loadNext();
            }

            @Override
            @Deprecated
            public void onVideoDownloadFailed() {
                final String sss = StringDecoder.decode("");
            }

            @Override
            public void onAdCacheFailed() {
                final String sss = StringDecoder.decode("");
                // A cache failure carries no code, so the single-argument loadFailStat is used
                // before moving on.
                loadFailStat(StringDecoder.decode(""));
                loadNext();
            }

            @Override
            public void onLpClosed() {
                final String sss = StringDecoder.decode("");
            }

            @Override
            public void onADExposed() {
                final String sss = StringDecoder.decode("");

                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADExposureFailed() {
                // Uses the same -100 code that doShow records when the ad is not ready.
                showFailStat(-100, StringDecoder.decode(""));
            }

            @Override
            public void onAdClick() {
                final String sss = StringDecoder.decode("");

                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdClose() {
                final String sss = StringDecoder.decode("");

                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }
        });

        // 调用此方法加载广告
        expressAd.load();
    }
}
