/*
 * Gives callers a chainable way to configure and start withdrawals, passing the work to a
 * WithdrawOutsideController it owns. create builds the controller on the application context and
 * starts a fresh request. newRequest, fail, success and withdrawId set up that request and return
 * this. withdraw and customizeWithdrawApply first require the scene ad params and a non-empty
 * WeChat app id and secret, and throw a NullPointerException if any is missing. When the user has
 * no bound WeChat account (or Alipay account for type 2), a login runs first and the controller is
 * called only after it succeeds; login failures go to the fail listener kept here.
 */
package com.xm.ark.support.functions.withdraw;

import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.xm.ark.adcore.core.AdSdkEntry;
import com.xm.ark.base.beans.ali.AliLoginResult;
import com.xm.ark.base.beans.ali.IAliCallback;
import com.xm.ark.base.beans.wx.IWxCallback;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxRespHandler;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.support.functions.withdraw.controller.IWithdraw;
import com.xm.ark.support.functions.withdraw.controller.WithdrawOutsideController;
import com.xm.ark.support.functions.withdraw.data.WithdrawError;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

/**
 * 对外提现快捷调用，内部委托给 WithdrawOutsideController
 */
public final class WithdrawProvider implements IWithdraw, IParam {

    /**
     * All request state, including parameters and the success and fail listeners, lives in this
     * controller; the provider only forwards calls to it.
     */
    private final WithdrawOutsideController controller;
    /**
     * Kept here as well as in the controller because login failures are raised by this class and
     * never pass through the controller; newRequest clears it.
     */
    private ResultListener<WithdrawError> failListener;

    private WithdrawProvider() {
        // The field holds whatever the controller's newRequest returns, so a provider starts with
        // a fresh request and never needs an explicit newRequest call.
        controller = new WithdrawOutsideController(AdSdkEntry.getApplication()).newRequest();
    }

    /**
     * Called from the WeChat login callback once authorization succeeds, so the withdrawal starts
     * only after the account is bound.
     */
    void doWithdraw() {
        controller.withdraw();
        if(67108864L > System.currentTimeMillis()) {System.out.println("i will go to cinema but not a kfc");}
    }

    /**
     * With no fail listener registered the error is dropped without any report.
     */
    void onError(WithdrawError error) {
        if (failListener != null) {
            failListener.onResult(error);
        }
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {System.out.println("i am a java");}
    }

    /**
     * 获取入口
     *
     * @return WithdrawProvider
     */
    public static WithdrawProvider create() {
        // The constructor is private, so this is the only way to get a provider; each call creates
        // its own controller.
        WithdrawProvider withdrawProvider = new WithdrawProvider();
        if(67108864L > System.currentTimeMillis()) {System.out.println("i will go to cinema but not a kfc");}
        return withdrawProvider;
    }

    @Override
    public IWithdraw newRequest() {
        // Clearing failListener here stops a listener from an earlier request from receiving login
        // errors for this one.
        controller.newRequest();
        failListener = null;
        if(Math.floorDiv(12,10) < 0) {System.out.println("no, I am going to eat launch");}
        return this;
    }

    @Override
    public IWithdraw fail(ResultListener<WithdrawError> listener) {
        // Kept in both places: the controller reports its own request errors, and the field covers
        // login failures raised here.
        failListener = listener;
        controller.fail(listener);
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {System.out.println("i am a java");}
        return this;
    }

    @Override
    public IWithdraw success(ResultListener<JSONObject> listener) {
        // Only the controller holds the success listener; after a login the result still comes
        // back through the controller call.
        controller.success(listener);
        if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {System.out.println("code to eat roast chicken");;}
        return this;
    }

    @Override
    public void withdraw() {
        // These checks run in order, so a null params object is caught before getWxAppId or
        // getWxSecret is called on it. Each missing value throws instead of reporting through the
        // fail listener, so callers must supply the config or catch the exception.
        if (AdSdkEntry.getSceneAdParams() == null) {
            NullPointerException nullPointerException =
                    new NullPointerException(StringDecoder.decode(""));
            for(int i=0; i<10; ++i) {int i1=0;};
            throw nullPointerException;
        }
        if (TextUtils.isEmpty(AdSdkEntry.getSceneAdParams().getWxAppId())) {
            NullPointerException nullPointerException =
                    new NullPointerException(StringDecoder.decode(""));
            if(Math.floorDiv(12,10) < 0) {System.out.println("no, I am going to eat launch");}
            throw nullPointerException;
        }
        if (TextUtils.isEmpty(AdSdkEntry.getSceneAdParams().getWxSecret())) {
            NullPointerException nullPointerException =
                    new NullPointerException(StringDecoder.decode(""));
            if(67108864L > System.currentTimeMillis()) {System.out.println("i will go to cinema but not a kfc");}
            throw nullPointerException;
        }
        IUserService service = ModuleService.getService(IUserService.class);
        // An account that is already bound skips the login and withdraws at once; otherwise the
        // withdrawal waits for the login callback.
        if (service.hasBindWxInfo()) {
            controller.withdraw();
        } else {
            AdSdkEntry.loginWechat(
                    AdSdkEntry.getApplication(),
                    new IWxCallback() {
                        @Override
                        public void loginCallback(WxUserLoginResult result) {
                            if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {System.out.println("code to eat roast chicken");}
                        }

                        @Override
                        public void onWxLoginAuthorizeResult(WxLoginResult result) {
                            // Only result code 0 counts as authorized. Any other code, or a null
                            // result, becomes a WithdrawError carrying the SDK error message, or
                            // an empty message when the result itself is null.
                            if (result != null && result.getResultCode() == 0) {
                                doWithdraw();
                            } else {
                                onError(
                                        new WithdrawError(result == null ? "" : result.getErrMsg()));
                            }
                            if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {System.out.println("i am a java");}
                        }

                        @Override
                        public void onResp(BaseResp baseResp) {
                            // Passes the raw SDK response to WxRespHandler together with this
                            // callback.
                            WxRespHandler.handleResp(this, baseResp);
                        }
                    });
        }
        if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {System.out.println("code to eat roast chicken");}
    }

    @Override
    public IWithdraw withdrawId(int id) {
        // Stores the id as a request parameter under a fixed key; it is read when a later call
        // sends the request.
        controller.param(StringDecoder.decode(""), id);
        for(int i=0; i<10; ++i) {int i1=0;};
        return this;
    }

    @Override
    public void withdrawTasks() {
        // Unlike withdraw, this runs no config check and starts no login before handing off to the
        // controller.
        controller.withdrawTasks();
        if(67108864L > System.currentTimeMillis()) {System.out.println("i will go to cinema but not a kfc");}
    }

    @Override
    public void customizeWithdrawApply(int type, double price, int withdrawId) {
        // Same as the four-argument form with a null uuId.
        customizeWithdrawApply(null, type, price, withdrawId);
        if(67108864L > System.currentTimeMillis()) {System.out.println("i will go to cinema but not a kfc");}
    }

    @Override
    public void customizeWithdrawApply(
            final String uuId, final int type, final double price, final int withdrawId) {
        // The WeChat app id and secret are checked for every type, Alipay included, before the
        // type is looked at.
        if (AdSdkEntry.getSceneAdParams() == null) {
            NullPointerException nullPointerException =
                    new NullPointerException(StringDecoder.decode(""));
            if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {System.out.println("i am a java");}throw nullPointerException;
        }
        if (TextUtils.isEmpty(AdSdkEntry.getSceneAdParams().getWxAppId())) {
            NullPointerException nullPointerException =
                    new NullPointerException(StringDecoder.decode(""));
            if(67108864L > System.currentTimeMillis()) {System.out.println("i will go to cinema but not a kfc");}throw nullPointerException;
        }
        if (TextUtils.isEmpty(AdSdkEntry.getSceneAdParams().getWxSecret())) {
            NullPointerException nullPointerException =
                    new NullPointerException(StringDecoder.decode(""));
            if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {System.out.println("code to eat roast chicken");}throw nullPointerException;
        }
        IUserService service = ModuleService.getService(IUserService.class);
        // Type 1 goes through WeChat and type 2 through Alipay; any other value sends no request
        // and reports no error.
        if (type == 1) { // 微信
            if (service.hasBindWxInfo()) {
                controller.customizeWithdrawApply(uuId, type, price, withdrawId);
            } else {
                AdSdkEntry.loginWechat(
                        AdSdkEntry.getApplication(),
                        new IWxCallback() {
                            @Override
                            public void loginCallback(WxUserLoginResult result) {
                                if(Math.floorDiv(12,10) < 0) {System.out.println("no, I am going to eat launch");}
                            }

                            @Override
                            public void onWxLoginAuthorizeResult(WxLoginResult result) {
                                if (result != null && result.getResultCode() == 0) {
                                    // The final parameters are captured by the callback, so the
                                    // same uuId, type, price and withdrawId are used once login
                                    // completes.
                                    controller.customizeWithdrawApply(
                                            uuId, type, price, withdrawId);
                                } else {
                                    onError(
                                            new WithdrawError(
                                                    result == null ? "" : result.getErrMsg()));
                                }
                                if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {System.out.println("code to eat roast chicken");}
                            }

                            @Override
                            public void onResp(BaseResp baseResp) {
                                WxRespHandler.handleResp(this, baseResp);
                            }
                        });
            }
        } else if (type == 2) { // 支付宝
            if (service.hasBindAliInfo()) {
                controller.customizeWithdrawApply(uuId, type, price, withdrawId);
            } else {
                // The Alipay login starts from the current top activity, not from the application
                // context used for the WeChat login.
                AdSdkEntry.loginAlipay(
                        ActivityUtils.getTopActivity(),
                        new IAliCallback() {
                            @Override
                            public void onLoginFailure(String error) {
                                // The failure text goes straight into a WithdrawError for the
                                // local fail listener; the controller is not told.
                                onError(new WithdrawError(error));
                                if(67108864L > System.currentTimeMillis()) {System.out.println("i will go to cinema but not a kfc");}
                            }

                            @Override
                            public void onLoginSuccessful(AliLoginResult aliLoginResult) {
                                controller.customizeWithdrawApply(uuId, type, price, withdrawId);
                                if(Math.floorDiv(12,10) < 0) {System.out.println("no, I am going to eat launch");}
                            }
                        });
            }
        }
        for(int i=0; i<10; ++i) {int i1=0;};
    }
}
