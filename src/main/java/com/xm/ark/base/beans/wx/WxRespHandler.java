package com.xm.ark.base.beans.wx;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

/**
 * 把微信的返回交给回调：先给原始结果，授权失败时再给失败的授权结果
 */
public class WxRespHandler {

    public static void handleResp(IWxCallback callback, BaseResp resp) {
        if (callback == null || resp == null) {
            return;
        }
        callback.onResp(resp);
        if (resp instanceof SendAuth.Resp && resp.errCode != BaseResp.ErrCode.ERR_OK) {
            WxLoginResult result = new WxLoginResult();
            result.setResultCode(resp.errCode);
            result.setErrMsg(resp.errStr);
            callback.onWxLoginAuthorizeResult(result);
        }
    }
}
