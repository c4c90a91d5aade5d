/*
 * Provides the coin and withdrawal operations of ICoinService by wrapping a coin network
 * controller and a withdraw network controller. Every ICoinService method first passes through
 * runAfterLogin, which starts an ad-head login when no WeChat user id is cached and then runs the
 * request whether that login succeeds or fails. Each private request method gives a controller a
 * success lambda that parses the JSON reply into the listener's type and an error lambda that
 * converts the VolleyError. Both paths end in deliverResultOnUi or deliverVolleyError, which post
 * the outcome to the UI thread. Withdrawals also require a bound WeChat or Alipay account and run
 * the matching login first when none is bound.
 */
package com.xm.ark.support.functions.coin;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.AdSdkEntry;
import com.xm.ark.base.beans.ali.AliLoginResult;
import com.xm.ark.base.beans.ali.IAliCallback;
import com.xm.ark.base.beans.wx.IWxCallback;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.support.functions.coin.bean.CoinConfig;
import com.xm.ark.support.functions.coin.bean.OperateCoinInfo;
import com.xm.ark.support.functions.coin.bean.UserCoinInfo;
import com.xm.ark.base.services.function.common.CallBackErrorListener;
import com.xm.ark.base.services.function.common.CallBackListener;
import com.xm.ark.base.services.function.common.CommonResp;
import com.xm.ark.support.functions.withdraw.controller.WithdrawNetController;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ShowEventReporter;

/**
 * Holds no mutable state beyond the two controllers, so the listeners and arguments of each call
 * travel only inside the lambdas built per request.
 */
public class CoinProvider implements ICoinService {

    /**
     * Built in the constructor body; serves the withdrawable-list pages and both kinds of
     * withdrawal application.
     */
    private final WithdrawNetController withdrawNetController;

    /**
     * Built by the field initializer, which runs before the constructor body, so
     * AdSdkEntry.getApplication() must already return the application when a CoinProvider is first
     * created.
     */
    private final CoinNetController coinNetController = new CoinNetController(AdSdkEntry.getApplication());

    public CoinProvider() {
        this.withdrawNetController = new WithdrawNetController(AdSdkEntry.getApplication());
    }

    /**
     * The nested holder class is initialized on the first call here, and JVM class initialization
     * creates the shared instance exactly once, even under concurrent first calls.
     */
    public static CoinProvider getInstance() {
        return InnerCoinProvider.instance;
    }

    /**
     * 获取用户金币和可提现现金
     */
    @Override
    public void getUserCoinInfo(String userId, CallBackListener<UserCoinInfo> callBackListener, CallBackErrorListener callBackErrorListener) {
        // The private request methods take the error listener before the success listener, the
        // reverse of the public signatures, so keep that order when adding new pairs.
        runAfterLogin(() -> this.requestUserCoinInfo(userId, callBackErrorListener, callBackListener));


    }

    /**
     * 获取用户金币详情列表
     */
    @Override
    public void getUserCoinDetailInfo(String userId, CallBackListener<JSONArray> callBackListener, CallBackErrorListener callBackErrorListener) {
        // Delivers the raw JSONArray taken from the reply without mapping it to beans.
        runAfterLogin(() -> this.requestUserCoinDetailInfo(userId, callBackErrorListener, callBackListener));
    }

    /**
     * 获取单一金币任务配置
     */
    @Override
    public void getCoinConfig(String coinType, CallBackListener<CoinConfig> callBackListener, CallBackErrorListener callBackErrorListener) {
        // The coin type is a String here and is handed unchanged to the controller, unlike the int
        // coin types used by the generate, add and subtract calls.
        runAfterLogin(() ->{
            this.requestCoinConfig(coinType, callBackErrorListener, callBackListener) ;
        }
        );
    }

    /**
     * 获取可提现列表
     */
    @Override
    public void getWithdrawList(String userId, CallBackListener<JSONArray> callBackListener, CallBackErrorListener callBackErrorListener) {
        // This path uses pointsWithdrawPage, while getAllWithdrawList uses pointsAllWithdrawPage;
        // both deliver a JSONArray pulled from the reply.
        runAfterLogin(() ->
                this.requestPointsWithdrawPage(userId, callBackErrorListener, callBackListener)
        );
    }

    /**
     * 获取全部提现配置信息
     */
    @Override
    public void getAllWithdrawList(String userId, CallBackListener<JSONArray> callBackListener, CallBackErrorListener callBackErrorListener) {
        runAfterLogin(() -> this.requestAllWithdrawPage(userId, callBackErrorListener, callBackListener));
    }

    /**
     * 获取金币任务配置列表
     */
    @Override
    public void getCoinConfigList(CallBackListener<List<CoinConfig>> callBackListener, CallBackErrorListener callBackErrorListener) {
        // Takes no user id; the controller builds the request from its own context.
        runAfterLogin(() -> this.requestCoinConfigList(callBackErrorListener, callBackListener));
    }

    /**
     * 发放金币
     */
    @Override
    public void generateCoin(String userId, int coinType, CallBackListener<JSONObject> callBackListener, CallBackErrorListener callBackErrorListener) {
        // The coinType argument reaches requestGenerateCoin as its coinAction parameter, and the
        // reply is delivered as the untouched JSONObject.
        runAfterLogin(() -> this.requestGenerateCoin(userId, coinType, callBackErrorListener, callBackListener));
    }

    /**
     * 扣减对应的金币。
     */
    @Override
    public void subtractCoin(String userId, int coinType, Double coinCount,
                             CallBackListener<OperateCoinInfo> callBackListener, CallBackErrorListener callBackErrorListener) {
        // The reply goes through handleOperateCoinInfo, the same parsing used for add-coin
        // replies.
        runAfterLogin(() -> this.requestSubtractCoin(userId, coinType, coinCount, callBackErrorListener, callBackListener));
    }

    /**
     * 增加对应的金币
     */
    @Override
    public void addCoin(String userId, int coinType, Double coinCount, String adId, CallBackListener<OperateCoinInfo> callBackListener,
                        CallBackErrorListener callBackErrorListener) {
        // The ad statistics bean is fetched at call time, before any login wait, from the records
        // ShowEventReporter keeps.
        StatisticsAdBean statisticsAdBean = ShowEventReporter.getInstance().getAdBean(adId);
        // The ECPM request is chosen only when an ad id was given and a statistics bean exists for
        // it; otherwise the plain add request is used.
        if (adId != null && statisticsAdBean != null) {
            // These bean fields are read now, and the lambda captures the copies, so the values
            // sent do not depend on what the bean holds after login finishes.
            String placementId = statisticsAdBean.getPlacementId();
            String adPositionType = String.valueOf(statisticsAdBean.getAdPositionType());
            double trueEcpm = statisticsAdBean.getTrueEcpm();
            String adSource = statisticsAdBean.getSourceId();
            String posId = statisticsAdBean.getAdPosId();
            // Sends the coin amount together with the ad's real ECPM, placement, position type,
            // source and position id.
            runAfterLogin(() -> this.requestAddCoinWithEcpm(userId, coinType, coinCount, adId, trueEcpm, placementId, adPositionType,
                    adSource, posId, callBackErrorListener, callBackListener));


        } else {
            // Reached when adId is null or no bean was recorded for it; no ad data is sent.
            runAfterLogin(() -> this.requestAddCoin(userId, coinType, coinCount, callBackErrorListener, callBackListener));
        }


    }

    /**
     * 申请提现
     */
    @Override
    public void withdrawApplyWithdrawId(String userId, String phone,
                                        CallBackListener<CommonResp> callBackListener,
                                        CallBackErrorListener callBackErrorListener) {
        // This overload always withdraws through WeChat and uses the controller call that takes no
        // channel type.
        runAfterLogin(() ->
                this.ensureWxBoundThenWithdraw(userId, phone, callBackListener, callBackErrorListener));
    }


    /**
     * 申请提现
     */
    @Override
    public void withdrawApplyWithdrawId(int type, String userId, String phone, CallBackListener<CommonResp> callBackListener, CallBackErrorListener callBackErrorListener) {
        // The int type selects the payout channel; see requestWithdrawByType for the values it
        // handles.
        runAfterLogin(() ->
                this.requestWithdrawByType(type, userId, phone, callBackListener, callBackErrorListener));
    }

    /**
     * Type 1 requires a bound WeChat account and type 2 a bound Alipay account, logging in first
     * if needed; for any other type nothing is sent and neither listener is called.
     */
    private void requestWithdrawByType(int type, String userId, String phone, CallBackListener<CommonResp> callBackListener, CallBackErrorListener callBackErrorListener) {
        IUserService userService = ModuleService.getService(IUserService.class);

        if (type == 1) {
            boolean hasBind = userService.hasBindWxInfo();
            if (hasBind) {
                requestWithdrawWithType(type, userId, phone, callBackListener, callBackErrorListener);
            } else {
                // Starts WeChat authorization with the application context; the withdrawal
                // continues only inside the callback.
                AdSdkEntry.loginWechat(AdSdkEntry.getApplication(), new IWxCallback() {
                    @Override
                    public void onWxLoginAuthorizeResult(WxLoginResult wxLoginResult) {
                        // A non-null result with result code 0 counts as successful authorization;
                        // any other code or a null result is delivered as an error.
                        if (wxLoginResult != null && wxLoginResult.getResultCode() == 0) {
                            requestWithdrawWithType(type, userId, phone, callBackListener, callBackErrorListener);
                        } else {
                            // Wrapped in a VolleyError so it follows the same conversion through
                            // CommonResp.dealByVolleyError as network failures.
                            deliverVolleyError(new VolleyError(StringDecoder.decode("")), callBackErrorListener);
                        }
                    }


                    // Left empty, so only onWxLoginAuthorizeResult drives the withdrawal;
                    // user-login and raw response callbacks are ignored here.
                    @Override
                    public void loginCallback(WxUserLoginResult wxUserLoginResult) {

                    }

                    @Override
                    public void onResp(BaseResp baseResp) {

                    }


                });
            }
            // 微信
        } else if (type == 2) {
            // 支付宝
            boolean hasBind = userService.hasBindAliInfo();
            if (hasBind) {
                requestWithdrawWithType(type, userId, phone, callBackListener, callBackErrorListener);
            } else {

                // Alipay login is started from the top activity rather than the application; when
                // no activity is on top an error is delivered and no login or request is made.
                if (ActivityUtils.getTopActivity() == null) {
                    deliverVolleyError(new VolleyError(StringDecoder.decode("")), callBackErrorListener);
                    return;
                }
                AdSdkEntry.loginAlipay(ActivityUtils.getTopActivity(), new IAliCallback() {
                    @Override
                    public void onLoginSuccessful(AliLoginResult aliLoginResult) {
                        // Proceeds without inspecting the login result, since reaching this
                        // callback is taken as success.
                        requestWithdrawWithType(type, userId, phone, callBackListener, callBackErrorListener);
                    }

                    @Override
                    public void onLoginFailure(String failureReason) {
                        // The failure reason from Alipay is appended to the error text so the
                        // caller sees it in the converted CommonResp.
                        deliverVolleyError(new VolleyError(StringDecoder.decode("") + failureReason), callBackErrorListener);
                    }
                });
            }


        }


    }

    /**
     * Gates every public request on a login attempt; when ModuleService returns no IUserService
     * the runnable is never run and no listener is called.
     */
    private void runAfterLogin(Runnable runnable) {
        IUserService userService = ModuleService.getService(IUserService.class);
        if (userService != null) {
            WxUserLoginResult wxUserInfo = userService.getWxUserInfo();
            // A missing WeChat user info or a null user id counts as not logged in; the ad-head
            // login then runs the request from both its success and its error callback, so the
            // request is always attempted.
            if (wxUserInfo == null || wxUserInfo.getUserId() == null) {
                // 未登录
               userService.loginByAdHead( data -> runnable.run(), error -> runnable.run());
            } else {
                // Already logged in: the request starts at once on the caller's thread.
                runnable.run();
            }
        }
    }

    /**
     * Same binding check as type 1 in requestWithdrawByType, but it ends in applyWithdrawWithId,
     * which sends no channel type.
     */
    private void ensureWxBoundThenWithdraw(String userId,
                                           String phone,
                                           CallBackListener<CommonResp> callBackListener,
                                           CallBackErrorListener callBackErrorListener
    ) {
        IUserService userService = ModuleService.getService(IUserService.class);
        boolean hasBind = userService.hasBindWxInfo();
        if (hasBind) {
            applyWithdrawWithId(userId, phone, callBackListener, callBackErrorListener);
        } else {
            // Authorization runs asynchronously; the withdrawal is sent only from the callback
            // below.
            AdSdkEntry.loginWechat(AdSdkEntry.getApplication(), new IWxCallback() {
                @Override
                public void onWxLoginAuthorizeResult(WxLoginResult wxLoginResult) {
                    // Result code 0 means authorized; anything else, or a null result, becomes an
                    // error for the caller.
                    if (wxLoginResult != null && wxLoginResult.getResultCode() == 0) {
                        applyWithdrawWithId(userId, phone, callBackListener, callBackErrorListener);
                    } else {
                        // The error path skips the network entirely.
                        deliverVolleyError(new VolleyError(StringDecoder.decode("")), callBackErrorListener);
                    }
                }

                // Unused by this flow; only the authorize result is acted on.
                @Override
                public void loginCallback(WxUserLoginResult wxUserLoginResult) {

                }

                @Override
                public void onResp(BaseResp baseResp) {

                }
            });
        }


    }

    /**
     * Sends the channel type with the request, and replies go through the Int variants of the
     * withdraw handlers.
     */
    private void requestWithdrawWithType(int type, String userId, String phone, CallBackListener<CommonResp> callBackListener, CallBackErrorListener callBackErrorListener) {
        this.withdrawNetController.withdrawApplyWithdrawId(type, userId, phone, jsonObject -> handleWithdrawIdResultInt(callBackErrorListener, callBackListener, jsonObject), volleyError ->
                handleWithdrawIdErrorInt(callBackErrorListener, volleyError));
    }

    /**
     * Network failures of a typed withdrawal are forwarded unchanged to the UI-thread error path.
     */
    private void handleWithdrawIdErrorInt(CallBackErrorListener callBackErrorListener, VolleyError volleyError) {
        deliverVolleyError(volleyError, callBackErrorListener);
    }

    /**
     * The reply is reduced to its status code, with -2 when the key is absent, and an always-empty
     * message; for example a reply lacking the code field yields CommonResp(-2, ""). Server
     * failure codes still arrive through the success listener.
     */
    private void handleWithdrawIdResultInt(CallBackErrorListener callBackErrorListener, CallBackListener<CommonResp> callBackListener, JSONObject jsonObject) {
        int code = jsonObject.optInt(StringDecoder.decode(""), -2);
        String msg = "";
        CommonResp commonResp = new CommonResp(code, msg);
        deliverResultOnUi(commonResp, callBackErrorListener, callBackListener);
    }

    /**
     * Subtract replies share handleOperateCoinInfo with no separate parsing.
     */
    private void requestSubtractCoin(final String userId, int coinType, Double coinCount, CallBackErrorListener callBackErrorListener, final CallBackListener<OperateCoinInfo> callBackListener) {
        this.coinNetController.subtractCoin(userId, coinType, coinCount, jsonObject -> handleOperateCoinInfo(callBackErrorListener, callBackListener, jsonObject), volleyError ->
                handleSubtractCoinError(callBackErrorListener, volleyError));
    }

    /**
     * Plain add without ad data; the reply parsing is the same as for the ECPM variant.
     */
    private void requestAddCoin(final String userId, int coinType, Double coinCount, final CallBackErrorListener callBackErrorListener, final CallBackListener<OperateCoinInfo> callBackListener) {
        this.coinNetController.addCoin(userId, coinType, coinCount, jsonObject -> handleAddCoinResult(callBackErrorListener, callBackListener, jsonObject), volleyError ->
                handleAddCoinError(callBackErrorListener, volleyError));
    }

    /**
     * Forwards the add-coin network failure to the error listener on the UI thread.
     */
    private void handleAddCoinError(CallBackErrorListener callBackErrorListener, VolleyError volleyError) {
        deliverVolleyError(volleyError, callBackErrorListener);
    }

    /**
     * The arguments are passed to the controller positionally in this same order.
     */
    private void requestAddCoinWithEcpm(String userId, int coinType, Double coinCount, String appId, double trueEcpm, String placementId, String adPositionType, String adSource, String adId, final CallBackErrorListener callBackErrorListener
            , final CallBackListener<OperateCoinInfo> callBackListener) {
        this.coinNetController.addCoin(userId, coinType, coinCount, appId, trueEcpm, placementId, adPositionType, adSource, adId, jsonObject -> handleAddCoinWithEcpmResult(callBackErrorListener, callBackListener, jsonObject), volleyError -> handleAddCoinWithEcpmError(callBackErrorListener, volleyError));
    }

    /**
     * Forwards the ECPM add failure on the UI thread.
     */
    private void handleAddCoinWithEcpmError(CallBackErrorListener callBackErrorListener, VolleyError volleyError) {
        deliverVolleyError(volleyError, callBackErrorListener);
    }

    /**
     * Parses the operation result from a JSON string stored under one key, then overrides its
     * actual coin with a field of a nested object when that object is present.
     */
    private void handleAddCoinWithEcpmResult(CallBackErrorListener callBackErrorListener, CallBackListener<OperateCoinInfo> callBackListener, JSONObject jsonObject) {
        // optString yields text, which fastjson parses into an OperateCoinInfo bean.
        OperateCoinInfo operateCoinInfo = JSON.parseObject(jsonObject.optString(StringDecoder.decode("")), OperateCoinInfo.class);
        JSONObject appInfo = jsonObject.optJSONObject(StringDecoder.decode(""));
        if (appInfo != null) {
            // Only when the nested object exists; if it lacks the field, actual coin is set to -1
            // rather than left as parsed.
            operateCoinInfo.setActualCoin(appInfo.optDouble(StringDecoder.decode(""), -1));
        }
        deliverResultOnUi(operateCoinInfo, callBackErrorListener, callBackListener);

    }

    /**
     * Same parsing and actual-coin override as the ECPM handler, so changes to the reply format
     * must be made in all three copies.
     */
    private void handleAddCoinResult(CallBackErrorListener callBackErrorListener, CallBackListener<OperateCoinInfo> callBackListener, JSONObject jsonObject) {
        OperateCoinInfo operateCoinInfo = JSON.parseObject(jsonObject.optString(StringDecoder.decode("")), OperateCoinInfo.class);
        JSONObject appInfo = jsonObject.optJSONObject(StringDecoder.decode(""));
        if (appInfo != null) {
            operateCoinInfo.setActualCoin(appInfo.optDouble(StringDecoder.decode(""), -1));
        }
        deliverResultOnUi(operateCoinInfo, callBackErrorListener, callBackListener);

    }

    private void handleSubtractCoinError(CallBackErrorListener callBackErrorListener, VolleyError volleyError) {
        deliverVolleyError(volleyError, callBackErrorListener);
    }

    /**
     * Used for subtract replies; parsing matches the add handlers, including the -1 default for a
     * missing actual-coin field.
     */
    private void handleOperateCoinInfo(CallBackErrorListener callBackErrorListener, CallBackListener<OperateCoinInfo> callBackListener, JSONObject jsonObject) {
        OperateCoinInfo operateCoinInfo = JSON.parseObject(jsonObject.optString(StringDecoder.decode("")), OperateCoinInfo.class);
        JSONObject appInfo = jsonObject.optJSONObject(StringDecoder.decode(""));
        if (appInfo != null) {
            operateCoinInfo.setActualCoin(appInfo.optDouble(StringDecoder.decode(""), -1));
        }
        deliverResultOnUi(operateCoinInfo, callBackErrorListener, callBackListener);

    }


    /**
     * Uses anonymous listener classes instead of lambdas, but routes results the same way through
     * the CoinProvider.this helpers.
     */
    private void requestCoinConfig(String coinType, final CallBackErrorListener callBackErrorListener, final CallBackListener<CoinConfig> callBackListener) {
        this.coinNetController.getCoinConfig(coinType, new Response.Listener<JSONObject>() {

            public void onResponse(JSONObject jsonObject) {
                // The config is nested as a JSON object; it is serialized back to text so fastjson
                // can map it onto CoinConfig.
                CoinConfig coinConfig = JSON.parseObject(jsonObject.optJSONObject(StringDecoder.decode("")).toString(), CoinConfig.class);
                CoinProvider.this.deliverResultOnUi(coinConfig, callBackErrorListener, callBackListener);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                CoinProvider.this.deliverVolleyError(volleyError, callBackErrorListener);
            }
        });
    }

    /**
     * Success and failure lambdas both go through CoinProvider.this, which inside a lambda is the
     * same object as this.
     */
    private void requestGenerateCoin(String userId, int coinAction, CallBackErrorListener callBackErrorListener, final CallBackListener<JSONObject> callBackListener) {
        this.coinNetController.generateCoin(userId, coinAction, jsonObject -> CoinProvider.this.handleGenerateCoinResult(callBackErrorListener, callBackListener, jsonObject), volleyError -> CoinProvider.this.handleGenerateCoinError(callBackErrorListener, volleyError));
    }

    private void handleGenerateCoinError(CallBackErrorListener callBackErrorListener, VolleyError volleyError) {
        deliverVolleyError(volleyError, callBackErrorListener);
    }

    /**
     * No parsing: the full reply object reaches the caller as is.
     */
    private void handleGenerateCoinResult(CallBackErrorListener callBackErrorListener, final CallBackListener<JSONObject> callBackListener, JSONObject jsonObject) {
        deliverResultOnUi(jsonObject, callBackErrorListener, callBackListener);
    }

    /**
     * Fetches every coin task configuration at once.
     */
    private void requestCoinConfigList(final CallBackErrorListener callBackErrorListener, final CallBackListener<List<CoinConfig>> callBackListener) {
        this.coinNetController.getCoinConfigList(new Response.Listener<JSONObject>() {

            public void onResponse(JSONObject jsonObject) {
                // The list is stored as JSON array text under one key; fastjson maps each element
                // to a CoinConfig.
                List<CoinConfig> coinConfigs = JSON.parseArray(jsonObject.optString(StringDecoder.decode("")), CoinConfig.class);
                CoinProvider.this.deliverResultOnUi(coinConfigs, callBackErrorListener, callBackListener);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                CoinProvider.this.deliverVolleyError(volleyError, callBackErrorListener);
            }
        });
    }

    /**
     * Requests the full withdrawal configuration for the user.
     */
    private void requestAllWithdrawPage(String userId, final CallBackErrorListener callBackErrorListener, final CallBackListener<JSONArray> callBackListener) {
        this.withdrawNetController.pointsAllWithdrawPage(userId, jsonObject -> handleAllWithdrawResult(callBackErrorListener, callBackListener, jsonObject), volleyError ->
                handlePointsAllWithdrawError(callBackErrorListener, volleyError));
    }

    private void handlePointsAllWithdrawError(CallBackErrorListener callBackErrorListener, VolleyError volleyError) {
        deliverVolleyError(volleyError, callBackErrorListener);
    }

    /**
     * Delivers only the array under one key of the reply; when that key is missing or not an
     * array, optJSONArray gives null and null is delivered.
     */
    private void handleAllWithdrawResult(CallBackErrorListener callBackErrorListener, final CallBackListener<JSONArray> callBackListener, JSONObject jsonObject) {
        deliverResultOnUi(jsonObject.optJSONArray(StringDecoder.decode("")), callBackErrorListener, callBackListener);
    }

    /**
     * Requests only the withdrawable entries for the user.
     */
    private void requestPointsWithdrawPage(String userId, final CallBackErrorListener callBackErrorListener, final CallBackListener<JSONArray> callBackListener) {
        this.withdrawNetController.pointsWithdrawPage(userId, jsonObject -> CoinProvider.this.handlePointsWithdrawResult(callBackErrorListener, callBackListener, jsonObject), volleyError ->
                CoinProvider.this.handlePointsWithdrawError(callBackErrorListener, volleyError));
    }

    private void handlePointsWithdrawError(CallBackErrorListener callBackErrorListener, VolleyError volleyError) {
        deliverVolleyError(volleyError, callBackErrorListener);
    }

    /**
     * Same extraction as handleAllWithdrawResult, with null delivered when the array is absent.
     */
    private void handlePointsWithdrawResult(CallBackErrorListener callBackErrorListener, final CallBackListener<JSONArray> callBackListener, JSONObject jsonObject) {
        deliverResultOnUi(jsonObject.optJSONArray(StringDecoder.decode("")), callBackErrorListener, callBackListener);
    }

    /**
     * Callers reach this from network callbacks, login callbacks or directly; posting through
     * ThreadUtils keeps every error listener call on the UI thread.
     */
    private void deliverVolleyError(final VolleyError volleyError, final CallBackErrorListener callBackErrorListener) {
        ThreadUtils.runInUIThread(new Runnable() {

            public void run() {
                if (callBackErrorListener != null) {
                    // A null error listener silently drops the failure.
                    callBackErrorListener.onError(CommonResp.dealByVolleyError(volleyError));
                }
            }
        });
    }

    /**
     * Not loaded until getInstance first touches it, which makes instance creation lazy.
     */
    private static class InnerCoinProvider {
        private static final CoinProvider instance = new CoinProvider();
    }

    /**
     * Sends the withdrawal with user id and phone only; the channel-typed variant is
     * requestWithdrawWithType.
     */
    private void applyWithdrawWithId(final String userId,
                             final String phone,
                             final CallBackListener<CommonResp> callBackListener,
                             final CallBackErrorListener callBackErrorListener
    ) {
        this.withdrawNetController.withdrawApplyWithdrawId(userId, phone, jsonObject ->
                handleWithdrawIdResult(callBackErrorListener, callBackListener, jsonObject), volleyError -> handleWithdrawError(callBackErrorListener, volleyError));
    }

    /**
     * Forwards the failure of an untyped withdrawal on the UI thread.
     */
    private void handleWithdrawError(CallBackErrorListener callBackErrorListener, VolleyError volleyError) {
        deliverVolleyError(volleyError, callBackErrorListener);
    }

    /**
     * Reduces the reply to its status code the same way as handleWithdrawIdResultInt, with -2 when
     * missing and an empty message.
     */
    private void handleWithdrawIdResult(CallBackErrorListener callBackErrorListener, CallBackListener<CommonResp> callBackListener, JSONObject jsonObject) {
        int code = jsonObject.optInt(StringDecoder.decode(""), -2);
        String msg = "";
        CommonResp commonResp = new CommonResp(code, msg);
        deliverResultOnUi(commonResp, callBackErrorListener, callBackListener);
    }

    /**
     * The type parameter ties the payload to the listener's type, so each handler must parse into
     * exactly what its listener expects.
     */
    private <T> void deliverResultOnUi(final T t,
                                         final CallBackErrorListener callBackErrorListener,
                                         final CallBackListener<T> callBackListener) {
        ThreadUtils.runInUIThread(new Runnable() {

            public void run() {
                // A null success listener drops the result without any error being reported.
                if (callBackListener != null) {
                    callBackListener.onSuccess(t);
                }
            }
        });
    }

    /**
     * Fetches the user's coin balance and withdrawable cash.
     */
    private void requestUserCoinInfo(String userId,
                                     final CallBackErrorListener callBackErrorListener,
                                     CallBackListener<UserCoinInfo> callBackListener) {
        this.coinNetController.getUserCoinInfo(userId, jsonObject -> handleUserCoinInfo(callBackErrorListener, callBackListener, jsonObject), volleyError ->
                handleUserCoinInfoError(callBackErrorListener, volleyError));
    }

    /**
     * Forwards the balance request failure on the UI thread.
     */
    private void handleUserCoinInfoError(CallBackErrorListener callBackErrorListener, VolleyError volleyError) {
        deliverVolleyError(volleyError, callBackErrorListener);
    }

    /**
     * The balance is read as JSON text under one key and mapped onto UserCoinInfo by fastjson.
     */
    private void handleUserCoinInfo(CallBackErrorListener callBackErrorListener, CallBackListener<UserCoinInfo> callBackListener, JSONObject jsonObject) {
        UserCoinInfo userCoinInfo = JSON.parseObject(jsonObject.optString(StringDecoder.decode("")), UserCoinInfo.class);
        deliverResultOnUi(userCoinInfo, callBackErrorListener, callBackListener);

    }


    /**
     * Fetches the user's coin history entries.
     */
    private void requestUserCoinDetailInfo(String userId, final CallBackErrorListener callBackErrorListener, final CallBackListener<JSONArray> callBackListener) {
        this.coinNetController.getUserCoinDetailInfo(userId, jsonObject -> handleUserCoinDetailResult(callBackErrorListener, callBackListener, jsonObject), volleyError ->
                handleUserCoinDetailError(callBackErrorListener, volleyError));
    }

    /**
     * Forwards the history request failure on the UI thread.
     */
    private void handleUserCoinDetailError(CallBackErrorListener callBackErrorListener, VolleyError volleyError) {
        deliverVolleyError(volleyError, callBackErrorListener);
    }

    /**
     * Delivers the history as a raw JSONArray; a missing or non-array value yields null for the
     * listener.
     */
    private void handleUserCoinDetailResult(CallBackErrorListener callBackErrorListener, CallBackListener<JSONArray> callBackListener, JSONObject jsonObject) {
        JSONArray array = jsonObject.optJSONArray(StringDecoder.decode(""));
        deliverResultOnUi(array, callBackErrorListener, callBackListener);
    }

}
