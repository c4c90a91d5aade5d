/*
 * Connects the app to the WeChat OpenSDK for authorization login and for payment, and sends SDK
 * responses back to registered callbacks. callWxLoginAuthorize queues the caller's callback in one
 * of two lists chosen by tempFrom. It then answers at once from stored user info or with a
 * not-installed error, or it sends a SendAuth request. pay keeps its callback until the SDK
 * answers. Responses come back through notifyOnResp: the pending pay callback takes type-5
 * responses, and every other response, including results passed to notifyResult, goes to whatever
 * the selector returns for the given from value.
 */
package com.xm.ark.support.commonsdk.wxapi;

import android.content.Context;
import android.os.Build;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xm.ark.adcore.core.AdSdkEntry;
import com.xm.ark.base.beans.wx.IWXPayCallBack;
import com.xm.ark.base.beans.wx.IWxCallback;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.IWeChatService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.utils.device.AppUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

@Keep
public class WeChatService extends BaseModuleService implements IWeChatService {

    /**
     * Callbacks that callWxLoginAuthorize queues for any tempFrom other than 1; the list below
     * receives those for tempFrom 1.
     */
    private final List<IWxCallback> mWebCallback = new ArrayList<>();
    private final List<IWxCallback> mLoginCallbackList = new ArrayList<>();
    /**
     * The single forwarding target set through setWebWxLoginCallback; this instance is created
     * once, and later calls only swap the callback inside it.
     */
    private WebApplicationCallbackProxy mWebApplicationCallbackProxy = new WebApplicationCallbackProxy();
    /**
     * Built from the same two list instances and proxy held above, so callbacks appended to the
     * lists later are visible to the selector without rebuilding it.
     */
    private final CallbackSelector mSelector = new CallbackSelector(mWebCallback,mLoginCallbackList,mWebApplicationCallbackProxy);

    /**
     * Holds at most one payment callback. pay sets it just before sending a request, and it is
     * cleared after one response is delivered or when the send fails, so a later pay call replaces
     * any pending one.
     */
    private IWXPayCallBack mIWXPayCallback;

    /**
     * Turns stored user info into a successful result (code 0, hasBindBefore true) and delivers it
     * through notifyResult with the same temFrom, without contacting WeChat.
     */
    private void notifySuccess(int temFrom, WxUserLoginResult result) {
        WxLoginResult wxLoginResult = new WxLoginResult();
        wxLoginResult.setResultCode(0);
        WxLoginResult.UserInfo userInfo = new WxLoginResult.UserInfo();
        // Field names differ between the two beans: the head image URL becomes the icon URL, and
        // the WeChat name becomes the nick name.
        userInfo.setSex(result.getSex());
        userInfo.setIconUrl(result.getHeadImgUrl());
        userInfo.setNickName(result.getWeixinName());
        wxLoginResult.setUserInfo(userInfo);
        wxLoginResult.setAccessToken(result.getAccessToken());
        wxLoginResult.setUnionId(result.getWeixinUnionId());
        wxLoginResult.setOpenId(result.getWeixinOpenId());
        wxLoginResult.setHasBindBefore(true);
        StringDecoder.decode("");
        notifyResult(temFrom, wxLoginResult);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 普通接口设置的 temFrom 从1开始,为适配接口改造.
     *
     * @param temFrom 1 -> 1, 其他 -> 2
     */
    public static int toFrom(int temFrom) {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        // Every value other than 1 collapses to 2: 0 gives 2, 3 gives 2, 1 stays 1.
        if (temFrom == 1) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public void callWxLoginAuthorize(Context context, int tempFrom, IWxCallback wxCallback) {
        //添加回调
        if (tempFrom == 1) {
            // The callback is queued before any early return, so it is already registered when the
            // cached-info and not-installed paths below call notifyResult.
            mLoginCallbackList.add(wxCallback);
        } else {
            mWebCallback.add(wxCallback);
        }
        IUserService userService = ModuleService.getService(IUserService.class);
        // When stored WeChat info exists, the SDK is skipped entirely; if the bound flag is set
        // but the info is null, the code falls through to a fresh authorization.
        if (userService.hasBindWxInfo()) {
            WxUserLoginResult loginResult = userService.getWxUserInfo();
            if (loginResult != null) {
                notifySuccess(tempFrom, loginResult);
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return;
            }
        }

        //检测app是否安装
        if (!AppUtils.isAppInstall(context, StringDecoder.decode(""))) {
            // If WeChat is not installed, result code -1 is reported to the same tempFrom and no
            // request is sent.
            WxLoginResult result = new WxLoginResult();
            result.setResultCode(-1);
            result.setErrMsg(StringDecoder.decode(""));
            result.getErrMsg();
            notifyResult(tempFrom, result);
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }

        // The app id comes from the SDK scene parameters; the third argument turns on signature
        // checking in the OpenSDK factory.
        IWXAPI api = WXAPIFactory.createWXAPI(context, AdSdkEntry.getSceneAdParams().getWxAppId(), true);
        // 发起微信授权请求
        SendAuth.Req req = new SendAuth.Req();
        req.scope = StringDecoder.decode("");
        req.state = StringDecoder.decode("");
        api.sendReq(req);
        // Records tempFrom in a single static field after the request is sent; a second
        // authorization started before the first response overwrites it.
        WXEntryActivity.tempFrom = tempFrom;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void notifyOnResp(int temFrom, BaseResp baseResp) {
        //判断是否为支付的回调
        if (baseResp.getType() == 5 && mIWXPayCallback != null) {
            // This branch runs only while a pay callback is pending; a type-5 response that
            // arrives with none held falls through to the selector like any other response.
            int errCode = 0;
            String errMsg = StringDecoder.decode("");

            // Maps the SDK error code to the callback's code: -2 gives 1, -1 gives 2, 0 gives 0,
            // anything else gives 3. For example, errCode -5 with errStr "timeout" leads to
            // payFail(3, "timeout"); with a null or empty errStr, a fixed message is used instead.
            switch (baseResp.errCode) {
                case -2:
                    errCode = 1;
                    errMsg = StringDecoder.decode("");
                    break;
                case -1:
                    errCode = 2;
                    errMsg = StringDecoder.decode("");
                    break;
                case 0:
                    errCode = 0;
                    break;
                default:
                    errCode = 3;
                    if (baseResp.errStr == null || "".equals(baseResp.errStr)) {
                        errMsg = StringDecoder.decode("");
                    } else {
                        errMsg = baseResp.errStr;
                    }
                    break;
            }
            if (errCode == 0) {
                mIWXPayCallback.paySuccess();
            } else {
                mIWXPayCallback.payFail(errCode, errMsg);
            }
            // Cleared after one delivery, so a repeated response cannot fire it twice and the next
            // response goes to the selector.
            mIWXPayCallback = null;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        // The selector picks the receiver from temFrom, and the raw BaseResp is passed on
        // unchanged.
        mSelector.select(temFrom).onResp(baseResp);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * 微信授权登录结果通知
     */
    @Override
    public void notifyResult(int tempFrom, WxLoginResult wxLoginResult) {
        // A null result is replaced by a failure with code -1, so receivers never get null from
        // this method.
        if (wxLoginResult == null) {
            wxLoginResult = new WxLoginResult();
            wxLoginResult.setResultCode(-1);
            wxLoginResult.setErrMsg(StringDecoder.decode(""));
        }
        mSelector.select(tempFrom).onWxLoginAuthorizeResult(wxLoginResult);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }


    @Override
    public void pay(Context context, String wxPayJson, IWXPayCallBack iwxPayCallBack) {
        // Parses the payment JSON with fastjson into the bean whose fields fill the PayReq below.
        AppWXPayBean appWXPayBean = JSON.parseObject(wxPayJson, AppWXPayBean.class);
        //没有安装微信
        if (!AppUtils.isAppInstall(context, StringDecoder.decode(""))) {
            // A missing WeChat and an unsupported WeChat version both report code 2; a rejected
            // send reports 3.
            iwxPayCallBack.payFail(2, StringDecoder.decode(""));
            for (int i = 0; i < 10; i++) {}
            return;
        }
        // Uses the app id from the payment JSON, not the scene parameters used for login, and
        // turns signature checking off.
        IWXAPI api = WXAPIFactory.createWXAPI(context, appWXPayBean.appid, false);
        int wxSdkVersion = api.getWXAppSupportAPI();
        // A request goes out only when the installed WeChat reports a supported API level at least
        // this high; otherwise the caller gets payFail(2) at once.
        if (wxSdkVersion >= 570425345) {
            // Stored before sendReq so that notifyOnResp can find it when the response arrives.
            mIWXPayCallback = iwxPayCallBack;
            PayReq req = new PayReq();
            req.appId = appWXPayBean.appid;
            req.partnerId = appWXPayBean.partnerId;
            req.prepayId = appWXPayBean.prepayId;
            // The bean's replacePackage value fills PayReq.packageValue.
            req.packageValue = appWXPayBean.replacePackage;
            req.nonceStr = appWXPayBean.nonceStr;
            req.timeStamp = appWXPayBean.timestamp;
            req.sign = appWXPayBean.sign;
            // When sendReq returns false, the callback is failed with code 3 and released right
            // here.
            if (!api.sendReq(req)) {
                mIWXPayCallback.payFail(3, StringDecoder.decode(""));
                mIWXPayCallback = null;
            }
        } else {
            iwxPayCallBack.payFail(2, StringDecoder.decode(""));
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * h5使用微信登录时使用
     */
    @Override
    public void setWebWxLoginCallback(IWxCallback iWxCallback) {
        // Replaces any earlier web callback; passing null stops forwarding, since the proxy checks
        // for null before each call.
        mWebApplicationCallbackProxy.setIWxCallback(iWxCallback);
        for (int i = 0; i < 10; i++) {}
    }
}
