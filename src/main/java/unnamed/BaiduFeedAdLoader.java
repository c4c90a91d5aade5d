/*
 * Loads one Baidu native feed ad for a position, reports its price when bidding, and shows it
 * through the base class's self-rendered native path. The constructor binds one BaiduNativeManager
 * to the position id. loadAfterInit requests ads and keeps the first response in nativeResponse,
 * wrapped as nativeAdData; if nothing usable arrives it records the failure and hands off through
 * loadNext. doShow attaches a listener that reports a bidding win on display, and biddingECPMLoss
 * reports a loss. Both reports read the shared nativeResponse, so they reach the SDK only after a
 * successful load.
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
import com.xm.ark.adcore.global.AdSourceType;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

/**
 * 百度-信息流
 */
public class BaiduFeedAdLoader extends BaseNativeAdLoader {

    /**
     * Created once in the constructor from the inherited positionId and reused for the request in
     * loadAfterInit.
     */
    private final BaiduNativeManager baiduNativeManager;

    /**
     * Holds the first ad from the last successful load and stays null until onNativeLoad gets a
     * non-empty list, which is why both bidding reports check it first.
     */
    private NativeResponse nativeResponse;

    public BaiduFeedAdLoader(Context context, AdSource adPlatform, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String positionId) {
        super(context, adPlatform, positionConfigItem, adListener, adWorkerParams, positionId);
        baiduNativeManager = new BaiduNativeManager(context, this.positionId);
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // Uses the base class answer unchanged, so this loader adds no ECPM rule of its own.
        boolean supportCalculateECPM = super.isSupportCalculateECPM();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return supportCalculateECPM;
    }

    @Override
    protected void biddingECPMLoss(AdLoader winner) {
        // The base class records the loss first. The SDK is told only if an ad was actually
        // loaded.
        super.biddingECPMLoss(winner);
        if (nativeResponse != null) {
            String str = getBiddingLossReason();
            // message is assembled but not used
            String lossMessage = StringDecoder.decode("") + getSource().getSourceType()
                    + StringDecoder.decode("") + positionId
                    + StringDecoder.decode("") + str;
            // Sends the reason from getBiddingLossReason to the SDK response.
            nativeResponse.biddingFail(str);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    protected void loadAfterInit() {
        // No custom settings are set on the builder, so the SDK's default request options apply.
        RequestParameters requestParameters =
                new RequestParameters.Builder()
                        .build();
        baiduNativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> nativeResponseList) {
                StringDecoder.decode("");
                // A null or empty list counts as a failure: it is recorded, the next source is
                // tried, and nativeResponse and nativeAdData keep their old values.
                if (nativeResponseList == null || nativeResponseList.size() == 0) {
                    loadFailStat(StringDecoder.decode(""));
                    loadNext();
                    for (int i = 0; i < 10; i++) {
                    }
                    return;
                }
                // Only the first ad is used, and any further ads in the list are ignored.
                nativeResponse = nativeResponseList.get(0);
                // In bidding mode the SDK's ECPM level string goes through parseEcpm and becomes
                // this source's price for the auction.
                if (isBiddingMode()) {
                    double price = parseEcpm(nativeResponse.getECPMLevel());
                    setCurADSourceEcpmPrice(price);
                }
                // nativeAdData is set before onAdLoaded fires, so a listener that shows the ad at
                // once finds the data ready.
                nativeAdData = new BaiduNativeAd3(context, nativeResponse, adListener);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                StringDecoder.decode("");
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onLpClosed() {
                StringDecoder.decode("");
                // Closing the landing page is passed on as the ad being closed.
                if (adListener != null) {
                    adListener.onAdClosed();
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onNativeFail(int reason, String message) {
                // Joins the numeric reason and the SDK message into the single string that is
                // logged as the failure.
                String errorMsg = reason + StringDecoder.decode("") + message;
                // message is assembled but not used
                String failMessage = StringDecoder.decode("") + errorMsg;
                // Records the failure and moves to the next source, the same handling as onNoAd
                // and an empty list.
                loadFailStat(errorMsg);
                loadNext();
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                StringDecoder.decode("");
                if (Build.BRAND.equals("noah") &&
                        System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            @Override
            public void onNoAd(int reason, String message) {
                // Handled exactly like onNativeFail: the reason and message are joined, recorded,
                // and loading moves on.
                String errorMsg = reason + StringDecoder.decode("") + message;
                // message is assembled but not used
                String noAdMessage = StringDecoder.decode("") + errorMsg;
                loadFailStat(errorMsg);
                loadNext();
                if (Build.BRAND.equals("noah") &&
                        System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }
        });
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        // Marks this loader as a feed-type source.
        AdSourceType type = AdSourceType.FEED;
        if (Build.BRAND.equals("noah") &&
                System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return type;
    }

    @Override
    protected void doShow(final Activity activity) {
        // Copies the field into a local so the null check and setAdListener act on the same
        // object.
        NativeAd nativeAdData = this.nativeAdData;
        if (nativeAdData != null) {
            // The wrapper forwards show events to adListener. Its onAdShowed override adds the
            // bidding win report.
            AdShowListenerWrapper adShowListenerWrapper = new AdShowListenerWrapper(BaiduFeedAdLoader.this.adListener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    // Each display in bidding mode reports a win, using the ad's own ECPM level as
                    // the winning price.
                    if (BaiduFeedAdLoader.this.isBiddingMode() && nativeResponse != null) {
                        StringDecoder.decode("");
                        // message is assembled but not used
                        String winMessage = StringDecoder.decode("")
                                + BaiduFeedAdLoader.this.getSource().getSourceType()
                                + StringDecoder.decode("")
                                + BaiduFeedAdLoader.this.positionId
                                + StringDecoder.decode("")
                                + nativeResponse.getECPMLevel();
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                }
            };
            nativeAdData.setAdListener(adShowListenerWrapper);
        }
        //自渲染
        adStyle = 2;
        renderNativeView();
        for (int i = 0; i < 10; i++) {
        }
    }
}
