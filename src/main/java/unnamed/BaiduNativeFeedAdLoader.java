/*
 * Loads one Baidu native feed ad for a position, wraps it for the shared ad framework, and reports
 * the outcome through the loader's listener and failure statistics. loadAfterInit starts the
 * request. The load callback stores the first response in nativeResponse, records its ECPM in
 * bidding mode, wraps it as nativeAdData and signals onAdLoaded, while every failure path records
 * a failure stat and hands over with loadNext. doShow and biddingECPMLoss later read
 * nativeResponse to report a bidding win at show time or a loss, so both only reach Baidu after a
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
import com.xm.ark.adcore.ad.listener.AdShowListenerWrapper;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

import java.util.List;

public class BaiduNativeFeedAdLoader extends BaseNativeAdLoader {

    /**
     * Built once per loader and bound to positionId, so every feed request from this loader
     * targets the same position.
     */
    private final BaiduNativeManager baiduNativeManager;
    /**
     * Set only by a successful load and replaced by each later one; stays null until then, which
     * makes the win and loss reports skip themselves.
     */
    private NativeResponse nativeResponse;

    public BaiduNativeFeedAdLoader(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem adPosItem, IAdListener listener, AdWorkerParams adWorkerParams, String AD_LOG_TAG) {
        super(ctx, adSource, adPosItem, listener, adWorkerParams, AD_LOG_TAG);
        // positionId is read here, after the superclass constructor has run, so the value the
        // superclass holds at that point is the one the manager keeps.
        baiduNativeManager = new BaiduNativeManager(ctx, positionId);
    }

    @Override
    protected void doShow(Activity activity) {
        // nativeAdData is assigned only in onNativeLoad, so without a successful load no show
        // listener is attached, yet rendering below is still attempted.
        if (nativeAdData != null) {
            // The anonymous wrapper wraps adListener, and onAdShowed calls super first, so the
            // framework's normal show handling runs before the bidding report.
            nativeAdData.setAdListener(new AdShowListenerWrapper(adListener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    // A bidding win is reported only in bidding mode and only once the ad is
                    // actually shown, not when it loads.
                    if (BaiduNativeFeedAdLoader.this.isBiddingMode()) {
                        if (nativeResponse != null) {
                            String AD_LOG_TAG = BaiduNativeFeedAdLoader.this.AD_LOG_TAG;
                            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                System.out.println("code to eat roast chicken");
                            }
                            if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                System.out.println("i am a java");
                            }
                            if (67108864L > System.currentTimeMillis()) {
                                System.out.println("i will go to cinema but not a kfc");
                            }
                            final String winUrl = "";
                            final String ecpm = com.obraren.step_obraren.StringDecoder.decode(winUrl) + BaiduNativeFeedAdLoader.this.getSource().getSourceType() + com.obraren.step_obraren.StringDecoder.decode(winUrl) + positionId +
                                    com.obraren.step_obraren.StringDecoder.decode(winUrl) + nativeResponse.getECPMLevel();

                                // The response's own ECPM level is passed back as the winning
                                // price, so the win is reported at the same level the load step
                                // recorded.
                                nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                        }
                    }
                    if(Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                }
            });
        }
        // Called whether or not the listener above was attached.
        renderNativeInteraction(activity);

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected void loadAfterInit() {
        // The request uses default parameters with nothing set on the builder.
        RequestParameters parameters = new RequestParameters.Builder().build();
        // Exactly one of the load, fail or no-ad callbacks decides the outcome, and each failure
        // branch ends in loadNext so the framework can move on.
        baiduNativeManager.loadFeedAd(parameters, new BaiduNativeManager.FeedAdListener() {
                    @Override
                    public void onNativeLoad(List<NativeResponse> list) {

                        String AD_LOG_TAG = BaiduNativeFeedAdLoader.this.AD_LOG_TAG;

                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        String winUrl = "";
                        com.obraren.step_obraren.StringDecoder.decode(winUrl);
                        // A null or empty list counts as a failed load. The failure is recorded,
                        // the next source is requested and the method returns, so nativeResponse
                        // and nativeAdData keep their earlier values.
                        if (list == null || list.size() == 0) {
                            //广告缓存请求失败
                            loadFailStat(com.obraren.step_obraren.StringDecoder.decode(winUrl));
                            if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                System.out.println("i am a java");
                            }
                            loadNext();//加载下一个广告
                            if(Math.floorDiv(12, 10) < 0) {
                                System.out.println("no, I am going to eat launch");
                            }
                            if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                System.out.println("i am a java");
                            }
                            return;
                        }
                        // Only the first response is used. Any others in the list are dropped, and
                        // any earlier response is overwritten.
                        nativeResponse = list.get(0);
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        if (isBiddingMode()) {
                            // In bidding mode the response's ECPM level is parsed to a number and
                            // stored with setCurADSourceEcpmPrice before onAdLoaded fires, so the
                            // price is already set when the load is reported.
                            double ecpmLevel = parseEcpm(nativeResponse.getECPMLevel());
                            if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                System.out.println("i am a java");
                            }
                            setCurADSourceEcpmPrice(ecpmLevel);                            //记录ECPM

                        }

                        if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }

                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        // The wrapper is built from the response just stored and the current
                        // adListener, and doShow later attaches its show listener to this object.
                        nativeAdData = new BaiduNativeAd3(context, nativeResponse, adListener); //封装成自己的数据

                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }

                        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                        if(Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }

                        ///广告加载成功
                        if (adListener != null) {
                            if (67108864L > System.currentTimeMillis()) {
                                System.out.println("i will go to cinema but not a kfc");
                            }
                            // onAdLoaded fires only after nativeAdData is assigned, so a listener
                            // that shows the ad right away finds the data in place.
                            adListener.onAdLoaded();
                        }

                        if(Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                    }


                    // Closing the landing page changes no loader state.
                    @Override
                    public void onLpClosed() {

                        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                    }


                    @Override
                    public void onNativeFail(int reasonCode, String message) {

                        String winUrl = "";
                        // The error text combines reasonCode and message, and the same text is
                        // sent to loadFailStat.
                        final String strError = reasonCode+com.obraren.step_obraren.StringDecoder.decode(winUrl)+message;
                        String AD_LOG_TAG = BaiduNativeFeedAdLoader.this.AD_LOG_TAG;
                        if(Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }

                        final String ecpm = com.obraren.step_obraren.StringDecoder.decode(winUrl) + strError;
                        //广告缓存请求失败
                        loadFailStat(strError);

                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                        // This is the same ending as the empty-list case. The failure stat comes
                        // first, then the framework is asked for the next ad.
                        loadNext();//加载下一个广告

                    }

                    @Override
                    public void onNoAd(int reasonCode, String message) {
                        // A no-ad result is handled exactly like a load failure: reasonCode and
                        // message are combined, recorded as a failure stat, and then loadNext is
                        // called.
                        String strError = reasonCode + com.obraren.step_obraren.StringDecoder.decode("")+message;
                        String AD_LOG_TAG = BaiduNativeFeedAdLoader.this.AD_LOG_TAG;

                        String logMessage = com.obraren.step_obraren.StringDecoder.decode("") + strError;
                        ///广告缓存请求失败
                        loadFailStat(strError);

                        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                        // Called after the stat is recorded, so the failure is logged before the
                        // next source starts.
                        loadNext();//加载下一个广告

                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                    }

                    // Video download success and failure change no loader state and report nothing
                    // to adListener.
                    @Override
                    public void onVideoDownloadSuccess() {
                        String AD_LOG_TAG = BaiduNativeFeedAdLoader.this.AD_LOG_TAG;
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                        com.obraren.step_obraren.StringDecoder.decode("");
                        if(Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                    }

                    @Override
                    public void onVideoDownloadFailed() {
                        String AD_LOG_TAG = BaiduNativeFeedAdLoader.this.AD_LOG_TAG;String winUrl = "";
                        if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                        com.obraren.step_obraren.StringDecoder.decode(winUrl);
                        if(Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                    }
                }

        );
        if(Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    protected void biddingECPMLoss(AdLoader winner) {
        // The superclass loss handling runs first, whether or not a Baidu response exists.
        super.biddingECPMLoss(winner);

        if (nativeResponse != null) {

            // The reason text from getBiddingLossReason is what goes to Baidu as the competing
            // level in biddingFail.
            String winSourceECPMLevel =  getBiddingLossReason();
            String winSourceId = "";
            final String ecpm = com.obraren.step_obraren.StringDecoder.decode(winSourceId) + getSource().getSourceType() + com.obraren.step_obraren.StringDecoder.decode(winSourceId) + positionId + com.obraren.step_obraren.StringDecoder.decode(winSourceId) + winSourceECPMLevel;
            // This runs only when a response was loaded, so a loss reported before any successful
            // load reaches the framework only through super.
            nativeResponse.biddingFail(winSourceECPMLevel);
        }
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {

        // The answer is taken unchanged from the superclass, so this loader adds no
        // ECPM-calculation rule of its own.
        boolean flag = super.isSupportCalculateECPM();
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }

        return flag;
    }
}
