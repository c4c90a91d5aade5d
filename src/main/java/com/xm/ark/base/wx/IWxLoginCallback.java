package com.xm.ark.base.wx;

/**
 * 宿主提供的微信登录回调
 */
public interface IWxLoginCallback {

    /**
     * 宿主发起微信登录，结果交给 listener
     */
    void startWxLogin(DefaultWxLoginListener listener);

    /**
     * @return 宿主已登录的微信用户信息，未登录时为 null
     */
    WxUserInfo getWxUserInfo();
}
