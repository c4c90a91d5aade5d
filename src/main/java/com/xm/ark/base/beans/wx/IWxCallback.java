/*
 * WeChat login callbacks: the user login result, the authorization result and the raw BaseResp
 * from the WeChat SDK.
 */
package com.xm.ark.base.beans.wx;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * 微信登录回调
 */
public interface IWxCallback {

    void loginCallback(WxUserLoginResult result);

    /**
     * 微信授权结果
     */
    void onWxLoginAuthorizeResult(WxLoginResult result);

    /**
     * 微信返回的原始响应
     */
    void onResp(BaseResp resp);
}
