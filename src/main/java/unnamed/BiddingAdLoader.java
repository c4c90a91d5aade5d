/*
 * Extends the core bidding loader to run server-to-server bids for the TTAdSdk ad SDK and to build
 * its AdSlot requests. In bidding mode, loadAfterInit sends the subclass's bidding token to
 * ConfigNetController. A reply with a non-empty adm is stored in bidToken, and its price and win
 * and loss notice URLs go to applyS2SPrice. Any failure is posted to the UI thread, which starts
 * the next loader, records a failure stat and reports a loss. Win, loss and no-ad outcomes each
 * fire GET requests at URL lists parsed from the s2sExtra or s2sSourceTag JSON arrays. bidToken is
 * shared by the bid reply, startBiddingCountdown and buildAdSlot, which attaches it with withBid.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigManager;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdSdkEntry;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;
import com.xm.ark.base.net.GETNetRequest;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * csj竞价
 */
public abstract class BiddingAdLoader extends com.xm.ark.adcore.ad.loader.BiddingAdLoader {
    /**
     * Bid payload from the server reply's adm field. It is null until a bid succeeds,
     * startBiddingCountdown patches the win price into it, and buildAdSlot passes it to withBid.
     */
    protected String bidToken;

    /**
     * When true, buildAdSlot asks the slot for render control; it is false unless a subclass sets
     * it.
     */
    protected boolean supportRenderControl;

    protected BiddingAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String str) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, str);
    }

    /**
     * Token sent to the config server to request a bid; an empty value makes loadAfterInit fail at
     * once with code 504.
     */
    protected abstract String getBiddingToken2();

    @Override
    protected void biddingS2sHadLoadGetNoAD() {
        super.biddingS2sHadLoadGetNoAD();
        List<String> list = JSON.parseArray(this.s2sSourceTag, String.class);
        if (list != null) {
            for (String str : list) {
                String replace = str.replace(StringDecoder.decode(""), StringDecoder.decode(""));
                String logTag = AD_LOG_TAG + StringDecoder.decode("");
                String handler = StringDecoder.decode("") + replace;
                // The request is fire-and-forget: nothing waits on it, and its outcome does not
                // change loader state.
                GETNetRequest.requestBuilder(AdSdkEntry.getApplication()).Url(replace).Success(new Response.Listener<String>() {
                    @Override 
                    public void onResponse(final String str) {
                        BiddingAdLoader.this.logResponse(str);
                    }
                }).Fail(new Response.ErrorListener() {
                    @Override 
                    public void onErrorResponse(VolleyError volleyError) {
                        BiddingAdLoader.this.logRequestFailure(volleyError);
                    }
                }).build().request();
            }
        }
    }

    @Override
    protected void loadAfterInit() {
        // Outside bidding mode no server bid is requested, and the base timeout path runs instead.
        if (isBiddingMode()) {
            // Checked before any network call, so a missing token fails fast with code 504.
            if (TextUtils.isEmpty(getBiddingToken2())) {
                postLoadFail(String.valueOf(504), StringDecoder.decode(""));
                return;
            }
            ConfigNetController.getInstance().requestConfig(getBiddingToken2(), this.sceneAdId, this.positionId, new ICommonRequestListener<AdBidResponse>() {
                @Override
                public void onSuccess(final AdBidResponse adBidResponse) {
                    // The reply is handled on the UI thread, the same thread postLoadFail uses, so
                    // bidToken and the failure path are updated in one order.
                    ThreadUtils.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            // A reply that arrives after the bidding timeout is dropped, so a late
                            // bid cannot resume a load that was already abandoned.
                            if (BiddingAdLoader.this.isTimeOut) {
                                return;
                            }
                            BiddingAdLoader.this.bidToken = adBidResponse.adm;
                            // An empty adm means no bid. The server's status code is reported
                            // together with its description, or with a fixed message when the
                            // description is empty.
                            if (TextUtils.isEmpty(BiddingAdLoader.this.bidToken)) {
                                BiddingAdLoader.this.postLoadFail(adBidResponse.statusCode, TextUtils.isEmpty(adBidResponse.desc) ? StringDecoder.decode("") : adBidResponse.desc);
                                return;
                            }
                            try {
                                BiddingAdLoader biddingAdLoader = BiddingAdLoader.this;
                                // price must parse as a double: "1.5" gives 1.5, while null or
                                // "abc" throws into the catch, which reports the same failure as
                                // an empty adm. The notice URL lists are passed on as JSON
                                // strings.
                                biddingAdLoader.applyS2SPrice(biddingAdLoader.bidToken, Double.parseDouble(adBidResponse.price), JSON.toJSONString(adBidResponse.winNoticeUrls), JSON.toJSONString(adBidResponse.lossNoticeUrls));
                            } catch (Exception unused) {
                                BiddingAdLoader.this.postLoadFail(adBidResponse.statusCode, TextUtils.isEmpty(adBidResponse.desc) ? StringDecoder.decode("") : adBidResponse.desc);
                            }
                        }
                    });
                }

                @Override
                public void onFail(final String str) {
                    // Network failures use code 504 and the message from the listener.
                    BiddingAdLoader.this.postLoadFail(String.valueOf(504), str);
                }
            });
        } else {
            onBiddingTimeout();
        }
    }

    @Override
    protected void onBiddingWin() {
        if (this.s2sExtra == null || !isBiddingMode()) {
            return;
        }
        List<String> list = JSON.parseArray(this.s2sExtra, String.class);
        if (list != null) {
            for (String str : list) {
                GETNetRequest.requestBuilder(AdSdkEntry.getApplication()).Url(str).Success(new Response.Listener<String>() { 
                    @Override 
                    public void onResponse(String str2) {
                        BiddingAdLoader.this.ignoreResponse(str2);
                    }
                }).Fail(new Response.ErrorListener() { 
                    @Override 
                    public void onErrorResponse(VolleyError volleyError) {
                        BiddingAdLoader.this.ignoreRequestFailure(volleyError);
                    }
                }).build().request();
            }
        }
    }

    /**
     * Creates a new TTAdNative bound to this loader's context on each call.
     */
    protected TTAdNative createAdNative2() {
        return TTAdSdk.getAdManager().createAdNative(this.context);
    }

    @Override
    protected void onBiddingLoss() {
        if (this.s2sSourceTag == null || !isBiddingMode()) {
            return;
        }
        // lossLoader is the loader that won against this one. When it is null, shuttleName stays
        // empty and the URL carries an empty value.
        AdLoader adLoader = this.lossLoader;
        String shuttleName = "";
        if (adLoader != null) {
            String sourceType = adLoader.getSource().getSourceType();
            // c starts at 65535, meaning no match. The hashCode switch picks a candidate and
            // equals confirms it, so a different string that shares a hash leaves c unmatched.
            char c = 65535;
            switch (sourceType.hashCode()) {
                case -1818601297:
                    if (sourceType.equals(StringDecoder.decode(""))) {
                        c = 5;
                        break;
                    }
                    break;
                case -660666483:
                    if (sourceType.equals(StringDecoder.decode(""))) {
                        c = 4;
                        break;
                    }
                    break;
                case 70423:
                    if (sourceType.equals(StringDecoder.decode(""))) {
                        c = 0;
                        break;
                    }
                    break;
                case 72581929:
                    if (sourceType.equals(StringDecoder.decode(""))) {
                        c = 1;
                        break;
                    }
                    break;
                case 93498907:
                    if (sourceType.equals(StringDecoder.decode(""))) {
                        c = 2;
                        break;
                    }
                    break;
                case 1202078029:
                    if (sourceType.equals(StringDecoder.decode(""))) {
                        c = 3;
                        break;
                    }
                    break;
            }
            // Each confirmed source type, 0 to 5, maps to its own name; an unmatched type keeps
            // the empty default.
            if (c == 0) {
                shuttleName = StringDecoder.decode("");
            } else if (c == 1) {
                shuttleName = StringDecoder.decode("");
            } else if (c == 2) {
                shuttleName = StringDecoder.decode("");
            } else if (c == 3) {
                shuttleName = StringDecoder.decode("");
            } else if (c == 4) {
                shuttleName = StringDecoder.decode("");
            } else if (c == 5) {
                shuttleName = StringDecoder.decode("");
            }
        }
        List<String> list = JSON.parseArray(this.s2sSourceTag, String.class);
        if (list != null) {
            for (String str : list) {
                // With ecpmCents 250, for example, the second placeholder becomes "250" and
                // shuttleName fills the third.
                String replace = str.replace(StringDecoder.decode(""), StringDecoder.decode(""))
                        .replace(StringDecoder.decode(""), String.valueOf(this.ecpmCents))
                        .replace(StringDecoder.decode(""), shuttleName);
                String logTag = AD_LOG_TAG + StringDecoder.decode("");
                String str2 = StringDecoder.decode("") + String.valueOf(this.ecpmCents) + StringDecoder.decode("") + shuttleName;
                // Each request is sent on its own, so a failure reaches only logTaskFailure and
                // does not stop the remaining URLs.
                GETNetRequest.requestBuilder(AdSdkEntry.getApplication()).Url(replace).Success(new Response.Listener<String>() { 
                    @Override 
                    public void onResponse(String str3) {
                        BiddingAdLoader.this.logTaskResponse(str3);
                    }
                }).Fail(new Response.ErrorListener() { 
                    @Override 
                    public void onErrorResponse(VolleyError volleyError) {
                        BiddingAdLoader.this.logTaskFailure(volleyError);
                    }
                }).build().request();
            }
        }
    }

    /**
     * When the global prime-rit switch is on, sets the builder's prime rit to targetCSJPrimeId and
     * its load sequence to randomCsjSeqId; otherwise the builder is left unchanged.
     */
    protected void applyPrimeRit(AdSlot.Builder builder) {
        if (GlobalConfigManager.getInstance().isPrimeRitEnabled()) {
            String str = StringDecoder.decode("") + this.positionId + StringDecoder.decode("") + this.targetCSJPrimeId + StringDecoder.decode("") + this.randomCsjSeqId;
            builder.setPrimeRit(this.targetCSJPrimeId).setAdloadSeq(this.randomCsjSeqId);
            return;
        }
        String str2 = StringDecoder.decode("") + this.positionId + StringDecoder.decode("");
    }

    /**
     * Reads one entry from the map and stores it as both setCsjRequestId and setPlacementRequestId
     * only if it is a String. A null map, or a missing or non-string value, changes nothing.
     */
    protected void setRequestIds(Map<String, Object> map) {
        if (map != null) {
            Object obj = map.get(StringDecoder.decode(""));
            if (obj instanceof String) {
                String str = (String) obj;
                this.mStatisticsAdBean.setCsjRequestId(str);
                this.mStatisticsAdBean.setPlacementRequestId(str);
            }
        }
    }

    @Override
    protected void startBiddingCountdown() {
        this.bidToken = this.bidToken.replace(StringDecoder.decode(""), String.valueOf(this.winEcpmCents / 1000.0d / 100.0d));
        super.startBiddingCountdown();
    }

    /**
     * Builds a request for one ad at positionId with deep links allowed. It is sized to the app
     * screen and carries the reward callback user id and extra data, orientation value 1, and the
     * optional prime rit, render control and bid token.
     */
    protected AdSlot buildAdSlot() {
        int appScreenWidth = ScreenUtils.getAppScreenWidth();
        int appScreenHeight = ScreenUtils.getAppScreenHeight();
        AdSlot.Builder adCount = new AdSlot.Builder().setCodeId(this.positionId).setSupportDeepLink(true).setAdCount(1);
        AdSlot.Builder userID = adCount.setImageAcceptedSize(appScreenWidth, appScreenHeight).setUserID(makeRewardCallbackUserid());
        AdSlot.Builder mediaExtra = userID.setMediaExtra(makeRewardCallbackExtraData());
        AdSlot.Builder orientation = mediaExtra.setOrientation(1);
        // applyPrimeRit changes this same builder, so its settings end up in the built slot.
        applyPrimeRit(orientation);
        if (this.supportRenderControl) {
            orientation.supportRenderControl();
        }
        // The bid token is attached only after a server bid succeeded; non-bidding loads leave it
        // null and build a plain slot.
        if (!TextUtils.isEmpty(this.bidToken)) {
            orientation.withBid(this.bidToken);
        }
        // A splash ad is sized to its container once the container has been laid out. A zero width
        // or height falls back to the screen size, and with no container the earlier screen size
        // stays.
        if (getAdSourceType() == AdSourceType.SPLASH) {
            AdWorkerParams adWorkerParams2 = this.params;
            ViewGroup bannerContainer = adWorkerParams2 != null ? adWorkerParams2.getBannerContainer() : null;
            if (bannerContainer != null) {
                int width = bannerContainer.getWidth();
                int height = bannerContainer.getHeight();
                if (width > 0 && height > 0) {
                    orientation.setImageAcceptedSize(width, height);
                } else {
                    orientation.setImageAcceptedSize(ScreenUtils.getAppScreenWidth(), ScreenUtils.getAppScreenHeight());
                }
            }
        }
        return orientation.build();
    }

    @Override
    protected void setAdvertisersEvent() {
        JSONObject jSONObject = null;
        try {
            JSONObject advertisersInformation = (JSONObject) getAdvertisersInformation();
            if (advertisersInformation != null && advertisersInformation.has(StringDecoder.decode(""))) {
                jSONObject = new JSONObject(advertisersInformation.optString(StringDecoder.decode(""), StringDecoder.decode("")));
                jSONObject.put(StringDecoder.decode(""), advertisersInformation.optString(StringDecoder.decode(""), null));
                jSONObject.put(StringDecoder.decode(""), advertisersInformation.optString(StringDecoder.decode(""), null));
            }
        } catch (Throwable unused) {
            StringDecoder.decode("");
            // On failure, the class of the reflection target is recorded as abnormal, but only
            // when a subclass supplies a target.
            if (getReflectionTarget() != null) {
                this.mStatisticsAdBean.setAdReflectionAbnormalClassName(getReflectionTarget().getClass().getName());
            }
        } finally {
            // whatever was parsed is reported, even if a later step failed
            if (jSONObject != null) {
                this.mStatisticsAdBean.setAdAppName(jSONObject.optString(StringDecoder.decode(""), null));
                this.mStatisticsAdBean.setAdAppDeveloperName(jSONObject.optString(StringDecoder.decode(""), null));
                this.mStatisticsAdBean.setAdAppPackageName(jSONObject.optString(StringDecoder.decode(""), null));
                this.mStatisticsAdBean.setAdDesc(jSONObject.optString(StringDecoder.decode(""), null));
                this.mStatisticsAdBean.setAdTitle(jSONObject.optString(StringDecoder.decode(""), null));
            }
        }
    }

    /**
     * Returns null by default, so the error path records no class name unless a subclass overrides
     * this.
     */
    protected Object getReflectionTarget() {
        return null;
    }

    /**
     * Callbacks for the notice requests; they only build log text and never touch loader state.
     */
    private void logResponse(String str) {
        String handler = AD_LOG_TAG + StringDecoder.decode("");
        StringDecoder.decode("");
    }

    private void logRequestFailure(VolleyError volleyError) {
        String handler = AD_LOG_TAG + StringDecoder.decode("");
        StringDecoder.decode("");
    }

    private void ignoreResponse(String str) {
        StringDecoder.decode("");
    }

    private void ignoreRequestFailure(VolleyError volleyError) {
        StringDecoder.decode("");
    }

    private void logTaskResponse(String str) {
        String handler = AD_LOG_TAG + StringDecoder.decode("");
        StringDecoder.decode("");
    }

    private void logTaskFailure(VolleyError volleyError) {
        String handler = AD_LOG_TAG + StringDecoder.decode("");
        StringDecoder.decode("");
    }

    /**
     * Defers failure handling to the UI thread, where it is ordered with the bid reply handling
     * and sees the current isTimeOut.
     */
    private void postLoadFail(final String str, final String str2) {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                BiddingAdLoader.this.handleLoadFail(str, str2);
            }
        });
    }

    /**
     * Does nothing after a timeout. Otherwise it starts the next loader, records the code and
     * message joined by a separator as the failure stat, and then sends the loss notices.
     */
    private void handleLoadFail(String code, String message) {
        if (this.isTimeOut) {
            return;
        }
        loadNext();
        loadFailStat(code + StringDecoder.decode("") + message);
        onBiddingLoss();
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }
}
