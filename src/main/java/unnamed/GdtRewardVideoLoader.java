/*
 * Base loader for GDT reward video ads that joins price bidding in one of two ways picked by
 * biddingType. When bidding with type 1 (S2S), loadAfterInit uploads device info with the GDT
 * buyer id, passes the first bid's price to applyS2SPrice, and wins, losses and failed bids are
 * sent as GET requests to the s2sExtra and s2sSourceTag URLs after filling their placeholders.
 * Otherwise no server request is made and onBiddingTimeout is called, while bidding wins and
 * losses go to the subclass through notifyBidWin and notifyBidLoss. Subclasses use
 * createRewardVideoAd and applyEcpmPrice to build the SDK ad and set the eCPM.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.managers.GDTAdSdk;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.result.InteractionAdRenderWrapper;
import com.xm.ark.adcore.ad.data.result.NativeAdRenderWrapper;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.AdTypeResolver;
import com.xm.ark.adcore.ad.loader.BiddingAdLoader;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigManager;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.view.style.IInteractionAdRender;
import com.xm.ark.adcore.ad.view.style.INativeAdRender;
import com.xm.ark.adcore.core.AdSdkEntry;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;
import com.xm.ark.base.net.GETNetRequest;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.utils.device.Md5Utils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.gdtcore.GDTSource;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public abstract class GdtRewardVideoLoader extends BiddingAdLoader {

    /**
     * Read once from the global config in the constructor; 1 selects S2S bidding, any other value
     * client-side bidding when isBiddingMode is true.
     */
    protected final int biddingType;

    // placeholders replaced in the S2S notice urls
    private static final String PLACEHOLDER_CODE = StringDecoder.decode("");
    private static final String PLACEHOLDER_SOURCE = StringDecoder.decode("");
    private static final String PLACEHOLDER_STATUS = StringDecoder.decode("");


    /**
     * Taken from the constructor context or, failing that, the top activity; it may still be null,
     * which turns off caching in isSupportCache.
     */
    protected Activity activity;

    public GdtRewardVideoLoader(Context ctx, AdSource ark_sdk_ssp_config_initConfig, PositionConfigBean.PositionConfigItem ark_sdk_ssp_config_s_positions, IAdListener ark_sdk_ssp_listener, AdWorkerParams ark_sdk_ssp_params, String posId) {
        super(ctx, ark_sdk_ssp_config_initConfig, ark_sdk_ssp_config_s_positions, ark_sdk_ssp_listener, ark_sdk_ssp_params, posId);
        biddingType = GlobalConfigManager.getInstance().getBiddingType();
        activity = ActivityUtils.getActivityByContext(ctx);
        if(activity == null) {
            activity = ActivityUtils.getTopActivity();
        }
    }


    @Override
    protected void biddingECPMWin(AdLoader loader) {
        super.biddingECPMWin(loader);
        // Only client-side bidding notifies the subclass; in S2S mode the outcome is reported
        // through the URLs in onBiddingWin and trackEvent instead.
        if (isBiddingMode() && (!isBiddingModeS2s())) {
            notifyBidWin();
        }
    }

    @Override
    protected void biddingECPMLoss(AdLoader loader) {
        super.biddingECPMLoss(loader);
        if (isBiddingMode() && (!isBiddingModeS2s())) {
            String sourceType = loader.getSource().getSourceType();
            // The loss code depends on whether the passed loader's source type equals one fixed
            // type; the price sent is this loader's ecpmCents field.
            String code = sourceType.equals(StringDecoder.decode(""))
                    ? StringDecoder.decode("") : StringDecoder.decode("");
            int lossEcpm = ecpmCents;
            notifyBidLoss(code, lossEcpm);
        }
    }

    protected abstract void notifyBidWin();

    protected abstract void notifyBidLoss(String code, int ecpm);
    @Override
    public boolean isSupportCache() {
        return activity != null;
    }

    @Override
    protected boolean isBiddingModeS2s() {
        return biddingType == 1;
    }

    @Override
    protected void loadAfterInit() {
        if (isBiddingMode()) {
            if (biddingType == 1){
                //s2s
                String token = GDTAdSdk.getGDTAdManger().getBuyerId(new HashMap<>());
                // In S2S mode the device-info upload serves as the bid request: its response
                // carries the seat bids, and a failed upload is reported as a load failure with
                // code 504.
                DeviceInfoController.getInstance().uploadDeviceInfo(getAppId2(), positionId, token, new ICommonRequestListener() {

                    @Override
                    public void onSuccess(Object response) {
                        onResponse((AdResponse2) response);
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        postLoadFailure(String.valueOf(504), error);
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    public void onResponse(AdResponse2 adBean) {
                        // Both handleBidResponse and reportLoadFailure run on the UI thread and
                        // return early when isTimeOut is set, so a reply that arrives after the
                        // bidding timeout changes nothing.
                        ThreadUtils.runInUIThread(() -> handleBidResponse(adBean));
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                    }

                    private void handleBidResponse(AdResponse2 adBean) {
                        if(isTimeOut) {
                            if(Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                System.out.println("code to eat roast chicken");
                            }
                            return;
                        }

                        boolean bidResponseIsWrong = true;
                        String bidId = adBean.bidId;
                        List<AdResponse2.SeatBid> seatBids = adBean.seatBids;
                        // Only the first bid of the first seat bid is used; a missing or empty
                        // list, a null price or an unparsable price leaves bidResponseIsWrong
                        // true.
                        if(seatBids != null && !seatBids.isEmpty()) {
                            List<AdResponse2.SeatBid.Bid> bids = seatBids.get(0).bids;
                            if(bids != null && !bids.isEmpty()) {
                                AdResponse2.SeatBid.Bid bean = bids.get(0);
                                if(bean.price != null) {
                                    try {
                                        // The price text is divided by 100, so a bid price of
                                        // "250" reaches applyS2SPrice as 2.5.
                                        Double price = Double.parseDouble(bean.price)/100.0;
                                        applyS2SPrice(bidId, price, bean.winNoticeUrl, bean.lossNoticeUrl);
                                        bidResponseIsWrong = false;
                                    } catch ( Exception e){
                                        // handled below as a failed bid response
                                    }
                                }
                            }
                        }

                        // A bad response is reported as a load failure carrying the server's own
                        // code.
                        if(bidResponseIsWrong){
                            postLoadFailure(adBean.code, StringDecoder.decode(""));
                            if (Math.floorDiv(12, 10) < 0) {
                                System.out.println("no, I am going to eat launch");
                            }
                        } else if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }

                    }

                    private void postLoadFailure(String code, String error) {
                        ThreadUtils.runInUIThread(() -> reportLoadFailure(code, error));
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    private void reportLoadFailure(String code, String error) {
                        if(isTimeOut) {
                            if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                System.out.println("i am a java");
                            }
                            return;
                        }
                        // The next loader is started before the failure is counted and reported to
                        // trackEvent with an empty source, price 0 and loss reason 4.
                        loadNext();

                        loadFailStat(code + StringDecoder.decode("") + error);
                        trackEvent("", 0, 4);
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }
                });
            }else {
                // Bidding without S2S clears the request id and price left from an earlier load
                // and calls onBiddingTimeout straight away instead of waiting for a server bid.
                s2sRequestId = null;
                s2sPrice = null;

                onBiddingTimeout();
            }
        }else {
            // Non-bidding mode takes the same path as client-side bidding.
            s2sRequestId = null;
            s2sPrice = null;

            onBiddingTimeout();
        }
    }

    @Override
    protected void onBiddingWin() {
        // Runs only in S2S bidding with a URL present; the win price in cents replaces the price
        // placeholder, or an empty string when it is 0, and the result is stored back into
        // s2sExtra.
        if (s2sExtra != null && isBiddingMode() && biddingType == 1) {
            s2sExtra = s2sExtra.replace(
                    PLACEHOLDER_CODE,
                    winEcpmCents == 0? "":""+winEcpmCents);

            // The GET response only goes to the log helpers; a failed request does not change
            // bidding state.
            GETNetRequest.requestBuilder(AdSdkEntry.getApplication()).Url(s2sExtra)
                    .Success(s -> logRefreshSuccess(s))
                    .Fail(e -> logRefreshError(e))
                    .build().request();
        }
    }

    @Override
    protected void onBiddingLoss() {
        // The lossLoader's source type is sent as its MD5 hash, together with this loader's
        // ecpmCents and loss reason 1.
        String sourceType = Md5Utils.MD5Encode(lossLoader.getSource().getSourceType());
        trackEvent(sourceType, ecpmCents, 1);
    }

    private void logRefreshSuccess(String response) {
        StringDecoder.decode("");
    }

    private void logRefreshError(VolleyError e) {
        StringDecoder.decode("");
    }


    /**
     * Fills the price, source and reason placeholders of s2sSourceTag and sends it as a GET,
     * storing the filled URL back into s2sSourceTag; price 0 becomes an empty string. Reason 1
     * comes from onBiddingLoss and 4 from a failed S2S bid.
     */
    protected void trackEvent(String sourceType, int price, int loss_reason) {
        if (s2sSourceTag != null && isBiddingMode() && biddingType == 1){
            s2sSourceTag = s2sSourceTag.replace(
                    PLACEHOLDER_CODE,
                    price == 0? "":""+price)
                    .replace(PLACEHOLDER_SOURCE, sourceType)
                    .replace(PLACEHOLDER_STATUS, "" + loss_reason);

            String message = AD_LOG_TAG + StringDecoder.decode("");
            String urlMessage = StringDecoder.decode("") + s2sSourceTag;

            GETNetRequest.requestBuilder(AdSdkEntry.getApplication()).Url(s2sSourceTag)
                    .Success(s -> logTrackSuccess(s))
                    .Fail(e -> logTrackError(e))
                    .build().request();
        }
    }

    private void logTrackError(VolleyError e) {
        String message = AD_LOG_TAG + StringDecoder.decode("");
        StringDecoder.decode("");
    }

    private void logTrackSuccess(String response) {
        String message = AD_LOG_TAG + StringDecoder.decode("");
        StringDecoder.decode("");
    }


    protected RewardVideoAD createRewardVideoAd(Context ctx, String appId, RewardVideoADListener listener, String customData) {
        // mutedConfig 0 leaves muting to the SDK default, 1 builds the ad unmuted (isMute false)
        // and any other value builds it muted.
        Boolean isMute = null;
        if(mutedConfig != 0) {
            isMute = !(mutedConfig == 1);
        }
        RewardVideoAD rewardVideoAd;
        if(TextUtils.isEmpty(customData)) {
            if(isMute == null) {
                rewardVideoAd = new RewardVideoAD(ctx, appId, listener);
            }
            else {
                rewardVideoAd = new RewardVideoAD(ctx, appId, listener, isMute);
            }
        }
        else {
            if(isMute != null) {
                rewardVideoAd = new RewardVideoAD(ctx, appId, listener, isMute, customData);
            }
            else {
                // With custom data and no mute config, the ad is built muted.
                rewardVideoAd = new RewardVideoAD(ctx, appId, listener, true, customData);
            }
        }
        // Server-side reward verification gets its user id and extra data from
        // makeRewardCallbackUserid and makeRewardCallbackExtraData.
        rewardVideoAd.setServerSideVerificationOptions(new ServerSideVerificationOptions.Builder().
                setUserId(makeRewardCallbackUserid()).
                setCustomData(makeRewardCallbackExtraData())
                .build());
        return rewardVideoAd;
    }

    /**
     * Sets the ad source eCPM by mode: S2S uses s2sPrice if set; client-side bidding uses
     * ecpmCents divided by 100 unless it is -1, so 1234 becomes 12.34; non-bidding parses
     * ecpmCents2 and leaves the price unchanged if parsing fails.
     */
    protected void applyEcpmPrice(int ecpmCents, String ecpmCents2) {
        if(isBiddingMode()) {
            if(biddingType == 1) {
                if(s2sPrice != null) {
                    setCurADSourceEcpmPrice(s2sPrice);
                }
            }
            else {
                if(ecpmCents != -1) {
                    setCurADSourceEcpmPrice(ecpmCents/100d);
                }
            }
        }
        else {
            try {
                setCurADSourceEcpmPrice(Double.valueOf(ecpmCents2));
            }
            catch (Exception e) {
            }
        }
    }

    /**
     * Requires the loader's source to be a GDTSource, otherwise the cast throws
     * ClassCastException.
     */
    public String getAppId2() {
        GDTSource source = (GDTSource) getSource();
        return source.getAppId();
    }

    /**
     * Copies three values from the advertiser information JSON, and two from a JSON object held in
     * it as a string, into mStatisticsAdBean. Any failure, such as a result that is not a
     * JSONObject or an unparsable nested string, is caught, and since the finally block still
     * applies object_data, values gathered before the failure are kept.
     */
    @Override
    protected void setAdvertisersEvent() {
        JSONObject object_data = null;
        try {
            JSONObject jsonData = (JSONObject) getAdvertisersInformation();
            if (jsonData != null) {
                object_data = new JSONObject();
                object_data.put(StringDecoder.decode(""), jsonData.optString(StringDecoder.decode(""), null));

                object_data.put(StringDecoder.decode(""), jsonData.optString(StringDecoder.decode(""), null));
                object_data.put(StringDecoder.decode(""), jsonData.optString(StringDecoder.decode(""), null));

                // The nested object is parsed from a string field, with a default string when the
                // field is absent.
                JSONObject jsonObject = new JSONObject(jsonData.optString(StringDecoder.decode(""), StringDecoder.decode("")));

                object_data.put(StringDecoder.decode(""), jsonObject.optString(StringDecoder.decode(""), null));
                object_data.put(StringDecoder.decode(""), jsonObject.optString(StringDecoder.decode(""), null));
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            StringDecoder.decode("");
        } finally {
            // Runs even after an exception; keys missing from object_data are set as null on the
            // statistics bean.
            if(object_data != null) {

                mStatisticsAdBean.setAdAppName(object_data.optString(StringDecoder.decode(""), null));// 应用名字
                mStatisticsAdBean.setAdAppDeveloperName(object_data.optString(StringDecoder.decode(""), null));//  应用开发者姓名
                mStatisticsAdBean.setAdAppPackageName(object_data.optString(StringDecoder.decode(""), null));// 应用包名
                mStatisticsAdBean.setAdDesc(object_data.optString(StringDecoder.decode(""), null));// 广告描述
                mStatisticsAdBean.setAdTitle(object_data.optString(StringDecoder.decode(""), null));// 广告标题

            }
        }
    }

    @Override
    protected INativeAdRender wrapperRender(INativeAdRender render) {
        return new NativeAdRenderWrapper(render);
    }

    @Override
    protected IInteractionAdRender wrapperRender(IInteractionAdRender render) {
        return new InteractionAdRenderWrapper(render);
    }

    /**
     * The ad source type is decided by AdTypeResolver from this loader rather than fixed here.
     */
    @Override
    protected AdSourceType getAdSourceType() {
        return AdTypeResolver.resolveAdSourceType(this);
    }

}
