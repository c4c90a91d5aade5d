/*
 * Adapts Baidu feed ads to the ad-loading framework. loadAfterInit requests a feed ad sized to the
 * screen width, keeps the first response, wraps it in a BaiduNativeAd3 and tells the listener it
 * loaded. doShow later attaches a show listener and renders the ad into the banner container. The
 * nativeResponse field is shared by the load, show and bidding-loss paths, so win and loss reports
 * happen only after a successful load. Every failure records a stat and then calls loadNext to
 * hand over to the next source.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.blankj.utilcode.util.ScreenUtils;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.ad.listener.AdShowListenerWrapper;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

/**
 * 百度信息流广告适配器
 **/
public class BaiduNativeAdLoader2 extends BaseNativeAdLoader {

    /**
     * Created once in the constructor for this loader's position, so every load reuses the same
     * manager.
     */
    private final BaiduNativeManager nativeManager;

    /**
     * The first response from the latest successful load; it stays null until onNativeLoad gets a
     * non-empty list, and both bidding reports check it first.
     */
    private NativeResponse nativeResponse;

    public BaiduNativeAdLoader2(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                                IAdListener adListener, AdWorkerParams adWorkerParams, String positionId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, positionId);
        // The superclass constructor runs first, so the inherited positionId field is already set
        // when the manager is built.
        nativeManager = new BaiduNativeManager(context, this.positionId, true);
    }

    @Override
    protected void doShow(Activity activity) {
        // 父容器为空时上报失败并加载下一个
        if (params == null || params.getBannerContainer() == null) {
            // Without a container there is nowhere to render, so this attempt is recorded as
            // failed and the next source takes over.
            loadFailStat(StringDecoder.decode(""));
            loadNext();
            for (int i = 0; i < 10; i++) {}
            return;
        }

        // nativeAdData is only assigned in onNativeLoad; if it is null the view is still rendered,
        // just without this show listener.
        if (nativeAdData != null) {
            nativeAdData.setAdListener(new AdShowListenerWrapper(adListener, null) {
                @Override
                public void onAdShowed() {
                    // Calling super keeps the wrapped framework listener's normal show handling
                    // before the bidding-win report is added.
                    super.onAdShowed();
                    // 主动竞价的广告单元展示时触发竞胜上报
                    if (isBiddingMode() && nativeResponse != null) {
                        String message = StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + nativeResponse.getECPMLevel();
                        // The win is reported with the same eCPM level that was parsed into this
                        // source's bid price at load time.
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                }
            });
        }
        // The view is rendered whether or not a show listener was attached above.
        renderNativeView();
        for (int i = 0; i < 10; i++) {}
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // The result comes unchanged from the base class.
        boolean supportCalculateECPM = super.isSupportCalculateECPM();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return supportCalculateECPM;
    }

    @Override
    protected void loadAfterInit() {
        // 创建信息流广告参数对象
        int width = ScreenUtils.getAppScreenWidth();
        // Keeps a 16:9 ratio: a width of 1080 divided by 1.777... gives 607.5, which the cast
        // truncates to 607.
        int height = (int) (width / (16.0f/9));
        RequestParameters rp = new RequestParameters.Builder().setWidth(width).setHeight(height).build();

        // 发起原生广告请求
        nativeManager.loadFeedAd(rp, new BaiduNativeManager.FeedAdListener() {

            /**
             * 请求广告成功的回调
             * @param nativeResponses 请求返回的广告列表
             */
            @Override
            public void onNativeLoad(List<NativeResponse> nativeResponses) {
                StringDecoder.decode("");
                // A null or empty list is treated like a no-fill: a failure stat is recorded and
                // the next source is loaded.
                if (nativeResponses == null || nativeResponses.size() == 0) {
                    loadFailStat(StringDecoder.decode(""));
                    loadNext();
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    return;
                }

                // 获取广告内容，创建自有广告物料
                nativeResponse = nativeResponses.get(0);

                // 主动竞价广告单元时，计算广告eCPM价格，设置bid价
                if (isBiddingMode()) {
                    // In bidding mode the SDK's eCPM level string is parsed into the numeric price
                    // this source bids with.
                    double eCPMLevel = parseEcpm(nativeResponse.getECPMLevel());
                    setCurADSourceEcpmPrice(eCPMLevel);
                }
                // Only the first response is wrapped; any other responses in the list are ignored.
                nativeAdData = new BaiduNativeAd3(context, nativeResponse, adListener);

                // 预加载视频素材
                ((XAdNativeResponse)nativeResponse).preloadVideoMaterial();
                // The listener hears about the load only after nativeAdData is set and video
                // preloading has started, so a show that follows finds the ad ready.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            /**
             * 原生广告数据请求返回空数据时的回调
             * @param error 出错码
             * @param message 错误消息
             */
            @Override
            public void onNoAd(int error, String message) {
                // The error code and the message are combined into one failure reason for the
                // stat.
                String msg = error + StringDecoder.decode("") + message;
                String logMessage = StringDecoder.decode("") + msg;
                loadFailStat(msg);
                loadNext();
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            /**
             * 原生广告数据请求失败回调
             * @param error 出错码
             * @param message 错误消息
             */
            @Override
            public void onNativeFail(int error, String message) {
                // A failed request is handled the same way as a no-fill: record the reason, then
                // move on to the next source.
                String msg = error + StringDecoder.decode("") + message;
                String logMessage = StringDecoder.decode("") + msg;
                loadFailStat(msg);
                loadNext();
                for (int i = 0; i < 10; i++) {}
            }

            /**
             * 视频下载完成的回调
             */
            @Override
            public void onVideoDownloadSuccess() {
                // The outcome of the video download is not acted on here; the load was already
                // reported in onNativeLoad.
                StringDecoder.decode("");
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            /**
             * 视频下载失败的回调
             */
            @Override
            public void onVideoDownloadFailed() {
                StringDecoder.decode("");
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            /**
             * 落地页关闭的时候触发，比如浏览器或应用商店等
             */
            @Override
            public void onLpClosed() {
                // Closing the landing page needs no handling in this loader.
                StringDecoder.decode("");
                for (int i = 0; i < 10; i++) {}
            }
        });
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    protected boolean isVideo() {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        // Always reports this source as video, which fits the video preloading done at load time.
        return true;
    }

    /**
     * 广告竞败上报
     *
     * @param winAd     竞胜广告单元
     */
    @Override
    protected void biddingECPMLoss(AdLoader winAd) {
        // The base class handles the loss first, and then the loss is reported to the SDK.
        super.biddingECPMLoss(winAd);
        // Skipped when no load has succeeded, because there is no response to report the loss to.
        if (nativeResponse != null) {
            String ecmp = getBiddingLossReason();
            String message = StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + ecmp;
            // The reason string from getBiddingLossReason is passed to the SDK unchanged.
            nativeResponse.biddingFail(ecmp);
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
}
