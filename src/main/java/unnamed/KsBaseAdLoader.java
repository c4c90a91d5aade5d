/*
 * Shared loading path for loaders built on the com.kwad SDK under bidding. In bidding mode
 * loadAfterInit gets a bid token from the SDK and posts it with positionId through
 * CommonNetController. It then takes the first returned bid, whose ecpm divided by 100 becomes the
 * price, and hands that price, the serialized response and the win URL to applyS2SPrice.
 * buildSceneBuilder later attaches that response to the scene, so subclasses load the ad that won
 * the bid. Each failure on this path goes to the UI thread and moves on to the next source unless
 * the bid has timed out. Winning sends a GET request to s2sExtra with the price filled in.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.BiddingAdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdSdkEntry;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.base.net.GETNetRequest;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.utils.thread.ThreadUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base loader for KS ads.
 */
public abstract class KsBaseAdLoader extends BiddingAdLoader {
    /**
     * Holds the serialized origin response from a successful server bid. buildSceneBuilder
     * attaches it only when it is non-empty, so non-bidding loads build a plain scene.
     */
    protected String bidResponse;

    public KsBaseAdLoader(Context context,
                          AdSource adSource,
                          PositionConfigBean.PositionConfigItem mPlatformPositionId,
                          IAdListener adListener,
                          AdWorkerParams adWorkerParams,
                          String adLoaderType) {
        super(context, adSource, mPlatformPositionId, adListener, adWorkerParams, adLoaderType);
    }

    @Override
    protected void loadAfterInit() {
        // Outside bidding mode the call goes straight to onBiddingTimeout, the direct load each
        // subclass implements.
        if (isBiddingMode()) {
            String token = requestBidToken();
            // A missing token fails with code 504 before any network call is made. This covers
            // both an uninitialized SDK, where requestBidToken returns null, and an empty token.
            if (TextUtils.isEmpty(token)) {
                failOnUiThread(String.valueOf(504), com.obraren.step_obraren.StringDecoder.decode(""));
                return;
            }
            CommonNetController.getInstance().postRequest(token, positionId, new ICommonRequestListener() {
                @Override
                public void onSuccess(Object response) {
                    // The response is cast to KsResponse; any other type throws here and is not
                    // caught in this listener.
                    handleResponse((KsResponse) response);
                }

                @Override
                public void onFail(String msg) {
                    failOnUiThread(String.valueOf(504), msg);
                }
                private void handleResponse(KsResponse ksResponse) {
                    if (null == ksResponse.originResponse) {
                        failOnUiThread(String.valueOf(504), com.obraren.step_obraren.StringDecoder.decode(""));
                        return;
                    }

                    KsResponse.KsOriginResponse originResponse = ksResponse.originResponse;
                    List<KsResponse.KsOriginResponse.KsAdBid> bids = originResponse.adBids;
                    if (bids == null || bids.isEmpty()) {
                        failOnUiThread(String.valueOf(504), com.obraren.step_obraren.StringDecoder.decode(""));
                        return;
                    }

                    // Only the first bid is used and any others are ignored.
                    KsResponse.KsOriginResponse.KsAdBid bestItem = bids.get(0);
                    // The check looks at bidEcpm as received, and that value is then overwritten
                    // with ecpm on the next step.
                    if (TextUtils.isEmpty(bestItem.bidEcpm)) {
                        failOnUiThread(String.valueOf(504), com.obraren.step_obraren.StringDecoder.decode(""));
                        return;
                    }

                    try {
                        bestItem.bidEcpm = bestItem.ecpm;
                        if (bestItem.winNoticeUrl != null) {
                            // The placeholder in the win notice URL is replaced with the bid price
                            // string.
                            bestItem.winNoticeUrl = bestItem.winNoticeUrl.replace(com.obraren.step_obraren.StringDecoder.decode(""), bestItem.bidEcpm);
                        }
                        // For example, an ecpm of "1500" gives a price of 15.0. A null or
                        // non-numeric ecpm throws, is caught below, and fails with 504.
                        Double price = Double.parseDouble(bestItem.ecpm) / 100;
                        // Serialized after bidEcpm is overwritten, so the stored response carries
                        // ecpm in both fields.
                        bidResponse = JSON.toJSONString(originResponse);

                        applyS2SPrice(bidResponse, price, bestItem.winNoticeUrl, null);
                    } catch (Exception e) {
                        failOnUiThread(String.valueOf(504), com.obraren.step_obraren.StringDecoder.decode(""));
                    }
                }

            });
        } else {
            onBiddingTimeout();
        }
    }

    @Override
    protected void onBiddingWin() {
        // Nothing is sent when no s2sExtra was supplied with the bid.
        if (s2sExtra != null) {
            // The placeholder in s2sExtra is replaced with the eCPM from getEcpmByProperty before
            // the URL is requested.
            String replacedExtra = s2sExtra.replace(com.obraren.step_obraren.StringDecoder.decode(""), String.valueOf(getEcpmByProperty()));
            String tag = AD_LOG_TAG + com.obraren.step_obraren.StringDecoder.decode("");

            String message = com.obraren.step_obraren.StringDecoder.decode("") + replacedExtra;
            sendBiddingWinNotice(replacedExtra);
        }
    }

    private void sendBiddingWinNotice(String s2sUrl) {
        // The request's outcome goes only to the log helpers and does not affect the load.
        GETNetRequest.requestBuilder(AdSdkEntry.getApplication())
                .Url(s2sUrl)
                .Success(t -> logSuccess(t))
                .Fail(er -> logFailure(er))
                .build().request();
    }

    private void logSuccess(String string) {
        String tag = AD_LOG_TAG + com.obraren.step_obraren.StringDecoder.decode("");
        com.obraren.step_obraren.StringDecoder.decode("");
    }

    private void logFailure(VolleyError error) {
        String tag = AD_LOG_TAG + com.obraren.step_obraren.StringDecoder.decode("");
        com.obraren.step_obraren.StringDecoder.decode("");
    }

    @Override
    protected void onBiddingLoss() {
        // 不做处理
    }

    protected KsScene.Builder buildSceneBuilder() {
        // positionId must be numeric, because Long.parseLong throws NumberFormatException
        // otherwise.
        KsScene.Builder builder = new KsScene.Builder(Long.parseLong(positionId));
        Map<String, String> rewardExtra = new HashMap<>();
        // Both entries attach reward callback data, the user id and the extra data, to every scene
        // this builder makes.
        rewardExtra.put(com.obraren.step_obraren.StringDecoder.decode(""), makeRewardCallbackUserid());
        rewardExtra.put(com.obraren.step_obraren.StringDecoder.decode(""), makeRewardCallbackExtraData());
        builder.rewardCallbackExtraData(rewardExtra);
        if (!TextUtils.isEmpty(bidResponse)) {
            builder.setBidResponse(bidResponse);
        }
        return builder;
    }

    private String requestBidToken() {
        // A null load manager means the SDK is not ready, so null is returned, which loadAfterInit
        // handles like an empty token.
        if (KsAdSDK.getLoadManager() == null) {
            return null;
        }

        return KsAdSDK.getLoadManager().getBidRequestToken(buildSceneBuilder().build());
    }
    private void handleLoadFailure(String code, String message) {
        // Once the bidding timeout has fired, a late failure is dropped so loadNext is not
        // triggered a second time.
        if (isTimeOut) {
            return;
        }

        loadNext();
        loadFailStat(code + com.obraren.step_obraren.StringDecoder.decode("") + message);
        onBiddingLoss();
    }
    private void failOnUiThread(String code, String message) {
        // Every failure on the bid path comes through here, so handleLoadFailure and its loadNext
        // run on the UI thread whichever thread reported the failure.
        ThreadUtils.runInUIThread(() -> handleLoadFailure(code, message));
    }

    /**
     * Subclasses wrap SDK calls in this guard; the task runs on the caller's thread only when the
     * load manager exists, and otherwise the chain moves to the next source.
     */
    protected void runIfSdkReady(Runnable task) {
        if (KsAdSDK.getLoadManager() == null) {
            loadNext();
            loadFailStat(com.obraren.step_obraren.StringDecoder.decode(""));
            return;
        }

        task.run();
    }

    /**
     * 获取广告主的信息描述
     */
    @Override
    protected void setAdvertisersEvent() {
        AdInfo adInfo;
        try {
            // A null result leaves the statistics unchanged; a thrown error is printed and
            // ignored, so advertiser data never breaks the ad flow.
            adInfo = (AdInfo) getAdvertisersInformation();
            if (adInfo == null) {
                return;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            com.obraren.step_obraren.StringDecoder.decode("");
            return;
        }

        if (adInfo.adBaseInfo == null) {
            return;
        }

        // If the ad has an app name, the app name, developer and package are recorded; otherwise
        // productName is recorded as the name.
        if (!TextUtils.isEmpty(adInfo.adBaseInfo.appName)) {
            mStatisticsAdBean.setAdAppName(adInfo.adBaseInfo.appName);
            mStatisticsAdBean.setAdAppDeveloperName(adInfo.adBaseInfo.corporationName);
            mStatisticsAdBean.setAdAppPackageName(adInfo.adBaseInfo.appPackageName);
        } else {
            mStatisticsAdBean.setAdAppName(adInfo.adBaseInfo.productName);
        }

        // The ad description is recorded whenever adBaseInfo exists, in both branches above.
        mStatisticsAdBean.setAdDesc(adInfo.adBaseInfo.adDescription);
    }
}
