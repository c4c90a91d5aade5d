/*
 * Requests one Baidu feed ad through a BaiduNativeManager bound to this position, keeps the first
 * returned NativeResponse and wraps it in BaiduNativeAd3 as nativeAdData before telling adListener
 * the ad loaded. An empty result or either error callback records the failure with loadFailStat
 * and calls loadNext, so the chain moves on to the next source. In bidding mode the response's
 * ECPM level becomes this source's price; when the ad is shown the response is told it won, and
 * biddingECPMLoss tells it that it lost. doShow and biddingECPMLoss read the nativeResponse and
 * nativeAdData set in onNativeLoad, so they only act on a response after a load has succeeded.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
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

public class BaiduNativeFeedAd extends BaseNativeAdLoader {
    /**
     * Created once in the constructor and reused by every loadAfterInit call.
     */
    private BaiduNativeManager baiduNativeManager;
    /**
     * Stays null until onNativeLoad gets a non-empty list; the null checks in doShow and
     * biddingECPMLoss make win and loss reporting do nothing before that.
     */
    private NativeResponse nativeResponse;

    public BaiduNativeFeedAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener,
                             AdWorkerParams adWorkParams, String requestId) {
        super(context, adSource, positionConfigItem, adListener, adWorkParams, requestId);
        // positionId is read after super(...) returns, so the manager is bound to whatever value
        // the base constructor leaves in that inherited field.
        baiduNativeManager = new BaiduNativeManager(context, positionId);
    }

    @Override
    protected void loadAfterInit() {
        // Default request parameters, with no custom options set.
        RequestParameters requestParameter = new RequestParameters.Builder().build();

        // Loading is asynchronous: this call returns at once, and the outcome arrives later
        // through the listener callbacks below.
        baiduNativeManager.loadFeedAd(requestParameter, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                StringDecoder.decode("");
                // A null or empty list counts as a failed load: record it, hand over to the next
                // source, and return before onAdLoaded can fire.
                if (list == null || list.size() == 0) {
                    loadFailStat(StringDecoder.decode(""));
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }

                    loadNext();
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                    return;
                }

                // Only the first response is used; any further entries in the list are ignored.
                BaiduNativeFeedAd.this.nativeResponse = list.get(0);
                for (int i = 0; i < 10; i++) {
                    ;
                }

                // 信息流竞价
                if (isBiddingMode()) {
                    // parseEcpm turns the SDK's ECPM level into a number, and that number is
                    // stored as this source's current price for the bidding comparison.
                    double ecpm = parseEcpm(nativeResponse.getECPMLevel());
                    setCurADSourceEcpmPrice(ecpm);
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }

                // 样式类型 37 按视频素材处理
                if (nativeResponse.getStyleType() == 37) {
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }

                    StringDecoder.decode("");
                    // 创建视频信息流对象
                    nativeAdData = new BaiduNativeAd3(context, nativeResponse, adListener);
                    for (int i = 0; i < 10; i++) {
                        ;
                    }

                    // 预加载视频素材
                    XAdNativeResponse xAdNativeResponse = (XAdNativeResponse) nativeResponse;
                    // Starts the video download; its result comes back through
                    // onVideoDownloadSuccess or onVideoDownloadFailed, and neither of those
                    // changes the load state.
                    xAdNativeResponse.preloadVideoMaterial();
                } else {
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    StringDecoder.decode("");
                    nativeAdData = new BaiduNativeAd3(context, nativeResponse, adListener);

                }
                // onAdLoaded fires only once nativeAdData is set, so a listener that shows the ad
                // at once finds the data ready.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                for (int i = 0; i < 10; i++) {

                }
            }

            @Override
            public void onNoAd(int errCode, String s2) {
                // The error text is the code followed by the SDK message, and that same text goes
                // to loadFailStat.
                String error = errCode + StringDecoder.decode("") + s2;

                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }

                String errorMsg = StringDecoder.decode("") + error;

                loadFailStat(error);

                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }

                // A no-fill ends this source's attempt, and loadNext passes the request on down
                // the chain.
                loadNext();

                if (Build.BRAND.equals("noah")) {
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                }
                for (int i = 0; i < 10; i++) {
                    ;
                }
            }

            @Override
            public void onLpClosed() {
                for (int i = 0; i < 10; i++) {
                    ;
                }

                StringDecoder.decode("");
                for (int i = 0; i < 10; i++) {
                    ;
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                for (int i = 0; i < 10; i++) {

                }

                StringDecoder.decode("");

                if (Build.BRAND.equals("noah")) {
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                }

            }

            @Override
            public void onVideoDownloadFailed() {
                for (int i = 0; i < 10; i++) {

                }

                StringDecoder.decode("");

                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onNativeFail(int errCode, String s1) {

                String error = errCode + StringDecoder.decode("") + s1;

                if (Build.BRAND.equals("noah")) {
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                }

                String errorCode = StringDecoder.decode("") + error;

                loadFailStat(error);
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                // 加载失败继续下层
                loadNext();
                for (int i = 0; i < 10; i++) {

                }

                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }
        });

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // When no ad was loaded, no listener is attached, but adStyle is still set and
        // renderNativeView still runs.
        if (null != nativeAdData) {
            nativeAdData.setAdListener(new AdShowListenerWrapper(adListener, null){
                @Override
                public void onAdShowed() {
                    // The wrapper's own onAdShowed runs first; the bidding win is reported after
                    // it.
                    super.onAdShowed();
                    if (isBiddingMode() && nativeResponse != null) {

                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");

                        }

                        String out = StringDecoder.decode("")
                                + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + nativeResponse.getECPMLevel();

                        // 信息流填写竞胜价格
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }

                    if (Build.BRAND.equals("noah")) {
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");

                        }
                    }
                    ;

                }
            });
        }


        // The style value is set before renderNativeView is called.
        adStyle = 2;
        // 渲染
        renderNativeView();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected void biddingECPMLoss(AdLoader minECPMAdLoader) {
        // The base handling runs first; the Baidu-specific loss report follows only if a response
        // was loaded.
        super.biddingECPMLoss(minECPMAdLoader);

        if (nativeResponse != null) {

            // getBiddingLossReason supplies the string that is passed to biddingFail as the price
            // the ad lost to.
            String winEcpm = getBiddingLossReason();

            // 组装失败原因，ecpm信息
            String lossReason = StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + winEcpm;

            // 回传竞败信息
            nativeResponse.biddingFail(winEcpm);
        }


        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // Returns the base class's answer unchanged.
        boolean supportCalculateECPM = super.isSupportCalculateECPM();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return supportCalculateECPM;
    }

    @Override
    protected AdSourceType getAdSourceType() {
        // Marks this loader as a feed ad source.
        AdSourceType adSourceType = AdSourceType.FEED;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return adSourceType;
    }
}
