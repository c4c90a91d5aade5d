/*
 * Turns a failed or cancelled WeChat auth response into a failed WxLoginResult carrying the
 * response's error code and text.
 */
package com.xm.ark.base.beans.wx;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

/**
 * 登录回调收到微信原始响应时的默认处理：授权被拒绝或取消的响应转为失败的授权结果
 */
public final class WxRespHandler {

    private WxRespHandler() {
    }

    public static void handleResp(IWxCallback callback, BaseResp resp) {
        // Returns without calling back for a null callback, any response that is not a
        // SendAuth.Resp, or errCode ERR_OK, so only unsuccessful authorisations reach
        // onWxLoginAuthorizeResult.
        if (callback == null || !(resp instanceof SendAuth.Resp) || resp.errCode == BaseResp.ErrCode.ERR_OK) {
            return;
        }
        WxLoginResult result = new WxLoginResult();
        result.setResultCode(resp.errCode);
        result.setErrMsg(resp.errStr);
        callback.onWxLoginAuthorizeResult(result);
    }
}
