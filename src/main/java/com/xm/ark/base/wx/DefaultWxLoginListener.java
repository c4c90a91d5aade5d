/*
 * Bridges the host's login outcome to a web call: on success the profile goes to the user service
 * for binding, on failure a fail result carries the reason, and either result is sent to the page
 * as fastjson text.
 */
package com.xm.ark.base.wx;

import com.alibaba.fastjson.JSON;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.web.CompletionHandlerWrapper;

/**
 * 网页发起的微信登录：宿主登录成功后把微信绑定到当前账号，绑定结果（{@link WxBindResult}）交回网页
 */
public class DefaultWxLoginListener {

    private final CompletionHandlerWrapper handler;

    public DefaultWxLoginListener(CompletionHandlerWrapper handler) {
        this.handler = handler;
    }

    public void onLoginSuccessful(WxUserInfo userInfo) {
        ModuleService.getService(IUserService.class).bindWeChatInfoToAccount(userInfo, this::complete);
    }

    public void onLoginFailure(String reason) {
        complete(WxBindResult.fail(reason));
    }

    private void complete(WxBindResult result) {
        // A null handler silently drops the result.
        if (handler != null) {
            handler.complete(JSON.toJSONString(result));
        }
    }
}
