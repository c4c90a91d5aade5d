package com.xm.ark.base.beans.wx;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * 微信登录回调
 */
public interface IWxCallback {

    /** 登录并绑定账号后的用户信息 */
    void loginCallback(WxUserLoginResult result);

    /** 微信返回的原始结果 */
    void onResp(BaseResp resp);

    /** 授权结果 */
    void onWxLoginAuthorizeResult(WxLoginResult result);
}
