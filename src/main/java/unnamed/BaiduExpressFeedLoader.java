/*
 * Loads one template feed ad through BaiduNativeManager and later shows it by adding its view to
 * the banner container from the worker params. loadAfterInit sends the request. Failures and empty
 * results record a load failure and call loadNext so the next source can try. A successful load
 * stores the first response, prices it in bidding mode, attaches an interaction listener and
 * renders it. The loader reports onAdLoaded only once rendering succeeds. doShow, biddingECPMLoss
 * and the exposure callback all read the stored response, so they have an effect only after a load
 * has delivered one.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ScreenUtils;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

/**
 * 百度模板信息流
 */
public class BaiduExpressFeedLoader extends BaseNativeAdLoader {

    /**
     * Built once in the constructor and reused for every load of this loader.
     */
    private final BaiduNativeManager nativeManager;
    /**
     * Assigned only in onNativeLoad and stays null until an ad arrives, which is why each reader
     * checks it first.
     */
    private ExpressResponse expressResponse;

    public BaiduExpressFeedLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkParams, String moduleName) {
        super(context, adSource, positionConfigItem, adListener, adWorkParams, moduleName);

        // positionId is read after the super call, so the base constructor must already have set
        // it.
        nativeManager = new BaiduNativeManager(context, positionId);
    }

    @Override
    protected void biddingECPMLoss(AdLoader secondAd) {
        // The base loss handling runs first, and the response is told of the loss only if an ad
        // was actually loaded.
        super.biddingECPMLoss(secondAd);

        if (expressResponse != null) {
            String reason = getBiddingLossReason();
            String tag = StringDecoder.decode("")
                    + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + reason;
            expressResponse.biddingFail(reason);//竞价失败
        }
    }

    @Override
    protected void doShow(Activity rootActivity) {
        // An unavailable response is reported as a show failure with code -100 instead of being
        // shown.
        if (expressResponse != null && expressResponse.isAdAvailable()) {
            View expressAdView = expressResponse.getExpressAdView();
            if (params.getBannerContainer() != null && expressAdView != null) {
                ViewGroup.LayoutParams layoutParams = null;
                // Style type 41 gets a fixed width of three quarters of the screen in integer
                // arithmetic, for example 1080 * 3 / 4 = 810 px. Other styles fill the container's
                // width, and the height always wraps the content.
                if (expressResponse.getStyleType() == 41) {
                    //固定宽度
                    layoutParams = new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth() * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                // The response is bound to the activity passed to doShow before its view is
                // attached to the container.
                expressResponse.bindInteractionActivity(rootActivity);
                params.getBannerContainer().addView(expressAdView, layoutParams);
            } else {
                // A missing container or ad view counts as a show failure with the same code -100.
                showFailStat(-100, StringDecoder.decode(""));
            }
        } else {
            showFailStat(-100, StringDecoder.decode(""));
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return super.isSupportCalculateECPM();
    }

    @Override
    protected void loadAfterInit() {
        // The request is sent with default parameters because nothing is set on the builder.
        RequestParameters params = new RequestParameters.Builder()
                .build();

        nativeManager.loadExpressAd(params, new BaiduNativeManager.ExpressAdListener() {
            @Override
            public void onNoAd(int code, String msg) {
                String codeMessage = code + StringDecoder.decode("") + msg;
                String tag = StringDecoder.decode("") + codeMessage;
                // Both SDK failure callbacks record the code and message as a load failure and
                // then hand over to the next source through loadNext.
                loadFailStat(codeMessage);
                loadNext();
            }

            @Override
            public void onNativeFail(int code, String msg) {
                String codeMessage = code + StringDecoder.decode("") + msg;
                String tag = StringDecoder.decode("") + codeMessage;
                loadFailStat(codeMessage);
                loadNext();
            }

            @Override
            public void onNativeLoad(List<ExpressResponse> list) {
                String tag = StringDecoder.decode("");
                // A null or empty list is treated as a failed load, the same as onNoAd.
                if (list == null || list.size() == 0) {
                    loadFailStat(StringDecoder.decode(""));
                    loadNext();
                    return;
                }

                // Only the first response is kept, and any further responses in the list are
                // ignored.
                expressResponse = list.get(0);

                if (isBiddingMode()) {
                    // In bidding mode the price is parsed from the response's ECPM level string
                    // and stored before rendering starts.
                    double ecpm = parseEcpm(expressResponse.getECPMLevel());
                    setCurADSourceEcpmPrice(ecpm);
                }


                expressResponse.setInteractionListener(new ExpressResponse.ExpressInteractionListener() {
                    @Override
                    public void onAdClick() {
                        String tag = StringDecoder.decode("");
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }

                    }

                    @Override
                    public void onAdExposed() {
                        String tag = StringDecoder.decode("");
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }

                        if (expressResponse != null) {
                            String infoStr = StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + expressResponse.getECPMLevel();
                            // Bidding success is reported with the response's own ECPM level on
                            // each exposure, whatever the bidding mode.
                            expressResponse.biddingSuccess(expressResponse.getECPMLevel());//竞价成功
                        }
                    }

                    @Override
                    public void onAdRenderFail(View view, String msg, int code) {
                        String errorMsg = code + StringDecoder.decode("") + msg;
                        String tag = StringDecoder.decode("") + errorMsg;
                        // A fetched ad that cannot render is handled as a failed load, so the
                        // chain moves on through loadNext.
                        loadFailStat(errorMsg);
                        loadNext();
                    }

                    @Override
                    public void onAdRenderSuccess(View view, float width, float height) {
                        String tag = StringDecoder.decode("") + width + StringDecoder.decode("") + height;
                        if (adListener != null) {
                            // Listeners hear onAdLoaded only after a successful render, not when
                            // the ad data arrives.
                            adListener.onAdLoaded();
                        }
                    }

                    @Override
                    public void onAdUnionClick() {
                        String tag = StringDecoder.decode("");
                    }


                });
                // Rendering starts only after the listener is attached, so the render result
                // callbacks reach it.
                expressResponse.render();

            }

            @Override
            public void onVideoDownloadSuccess() {
                String tag = StringDecoder.decode("");
            }

            @Override
            public void onVideoDownloadFailed() {
                String tag = StringDecoder.decode("");
            }

            @Override
            public void onLpClosed() {
                String tag = StringDecoder.decode("");
            }

        });
    }
}
