/*
 * A process-wide singleton that copies the host's WeChat profile into a WxLoginResult, sends it
 * through IUserService, and turns the outcome into a WxBindResult for the listener. wxBind lives
 * only in memory, is set on the first success and is never cleared here.
 */
package com.xm.ark.base.wx;

import com.android.volley.Response;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;

/**
 * 把宿主微信登录得到的用户信息绑定到当前账号（经用户服务的微信绑定接口），并记住是否已绑定
 */
public class WxBindManager {

    private static volatile WxBindManager instance;

    private volatile boolean wxBind;

    public static WxBindManager getInstance() {
        // Double-checked locking on a volatile field gives concurrent callers one shared instance.
        if (instance == null) {
            synchronized (WxBindManager.class) {
                if (instance == null) {
                    instance = new WxBindManager();
                }
            }
        }
        return instance;
    }

    /**
     * @return 宿主登录的微信是否已绑定到账号
     */
    public boolean isWxBind() {
        return wxBind;
    }

    public void bindWeChatInfoToAccount(WxUserInfo userInfo, Response.Listener<WxBindResult> listener) {
        if (userInfo == null) {
            // A null profile fails at once without calling the user service.
            notify(listener, WxBindResult.fail("没有微信用户信息"));
            return;
        }
        WxLoginResult loginResult = new WxLoginResult();
        loginResult.setOpenId(userInfo.getOpenId());
        loginResult.setUnionId(userInfo.getUnionId());
        WxLoginResult.UserInfo info = new WxLoginResult.UserInfo();
        info.setNickName(userInfo.getNickName());
        // The host's headImgUrl is stored as the login result's icon URL.
        info.setIconUrl(userInfo.getHeadImgUrl());
        loginResult.setUserInfo(info);
        ModuleService.getService(IUserService.class).bindWeChatInfoToAccount(loginResult, userLoginResult -> {
            wxBind = true;
            WxBindResult result = new WxBindResult();
            result.setSuccess(true);
            result.setCode(0);
            notify(listener, result);
        }, error -> notify(listener, WxBindResult.fail(error.getMessage())));
    }

    private static void notify(Response.Listener<WxBindResult> listener, WxBindResult result) {
        if (listener != null) {
            listener.onResponse(result);
        }
    }
}
