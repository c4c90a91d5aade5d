/*
 * Loads one Baidu feed ad for an ad position and hands it to the ad framework as a native ad.
 * loadAfterInit requests the feed. It keeps the first response, prices it from its ECPM level in
 * bidding mode, wraps it as nativeAdData and tells the listener it loaded. Errors or an empty
 * result record a failure stat and pass control to the next loader. doShow later reports a bidding
 * win once the ad is shown, and biddingECPMLoss reports the loss reason; neither touches the
 * response if no ad has loaded.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.ad.listener.AdShowListenerWrapper;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

public class BaiduNativeAdLoader extends BaseNativeAdLoader {

    private final BaiduNativeManager baiduNativeManager;
    /**
     * Set only by a successful load and null after failures, so both bidding callbacks check it
     * first.
     */
    private NativeResponse nativeResponse;
    public BaiduNativeAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sspAdsId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, sspAdsId);
        // Bound to the inherited positionId at construction, so each loader instance requests ads
        // for that one position.
        baiduNativeManager = new BaiduNativeManager(context, positionId);
    }

    @Override
    protected void biddingECPMLoss(AdLoader adLoader) {
        super.biddingECPMLoss(adLoader);
        // A loss can be reported before any ad arrived, and then there is no response to notify.
        if (nativeResponse != null) {
            String loserTag = getBiddingLossReason();
            String logMessage = StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + loserTag;
            nativeResponse.biddingFail(loserTag);
        }
    }

    @Override
    protected void doShow(Activity activity) {
        if (nativeAdData != null) {
            // The wrapper keeps the caller's listener: super.onAdShowed runs first, then the
            // bidding report.
            nativeAdData.setAdListener(new AdShowListenerWrapper(adListener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    // The win is reported at show time, not at load, with the same ECPM level that
                    // set the price.
                    if (isBiddingMode() && nativeResponse != null) {
                        String logMessage = StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + nativeResponse.getECPMLevel();
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                }
            });
        }
        // Rendering runs even when nativeAdData is null, but no show listener is attached in that
        // case.
        renderNativeView();
    }

    @Override
    public boolean isSupportCalculateECPM() {
        boolean supportCalculateECPM = super.isSupportCalculateECPM();
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println("i am a java");
        }
        return supportCalculateECPM;
    }

    @Override
    protected void loadAfterInit() {
        RequestParameters requestParameters = new RequestParameters.Builder().build();
        baiduNativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeFail(int i, String s) {
                String errorMessage = i + StringDecoder.decode("") + s;
                String logMessage = StringDecoder.decode("") + errorMessage;
                loadFailStat(errorMessage);
                // A failure moves on to the next ad source and does not retry this one.
                loadNext();
            }

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                String logMessage = StringDecoder.decode("");
                // A null or empty list counts as a failed load, the same as the SDK error
                // callbacks.
                if (list == null || list.size() == 0) {
                    loadFailStat(StringDecoder.decode(""));
                    loadNext();
                    return;
                }
                // Only the first response is kept, and any further entries are ignored.
                nativeResponse = list.get(0);
                if (isBiddingMode()) {
                    // The SDK's ECPM level is parsed to a double and becomes this source's current
                    // ECPM price.
                    double price = parseEcpm(nativeResponse.getECPMLevel());
                    setCurADSourceEcpmPrice(price);
                }
                // Built before onAdLoaded fires, so the ad data already exists when the listener
                // is notified.
                nativeAdData = new BaiduNativeAd3(context, nativeResponse, adListener);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onNoAd(int i, String s) {
                String errorMessage = i + StringDecoder.decode("") + s;
                String logMessage = StringDecoder.decode("") + errorMessage;
                // No fill is handled like an SDK error: the stat is recorded, then the next loader
                // runs.
                loadFailStat(errorMessage);
                loadNext();
            }

            @Override
            public void onLpClosed() {

            }

            @Override
            public void onVideoDownloadSuccess() {
                //广告视频下载成功
                String logMessage = StringDecoder.decode("");
            }

            @Override
            public void onVideoDownloadFailed() {
                //广告视频下载失败
                String logMessage = StringDecoder.decode("");
            }
        });
    }
}
