/*
 * Tests how CallbackSelector routes WeChat results. It is built from a web list, a login list and
 * a WebApplicationCallbackProxy. select(1) reaches the login list, and select(2) reaches the web
 * list and the proxy's H5 callback. A list entry is removed once it has had a result, so a second
 * result or a later raw response does not reach it. Recorder logs each call in order so the
 * assertions can compare sequences.
 */
package com.xm.ark.support.commonsdk.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.xm.ark.base.beans.wx.IWxCallback;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxRespHandler;
import com.xm.ark.base.beans.wx.WxUserLoginResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CallbackSelectorTest {

    /** records what reaches it; onResp goes through the default handling, as the SDK's callers do */
    static class Recorder implements IWxCallback {
        /**
         * The calls received, in order.
         */
        final List<String> got = new ArrayList<>();

        @Override
        public void loginCallback(WxUserLoginResult result) {
            got.add("login");
        }

        @Override
        public void onWxLoginAuthorizeResult(WxLoginResult result) {
            got.add("result " + result.getResultCode());
        }

        @Override
        public void onResp(BaseResp resp) {
            got.add("resp");
            WxRespHandler.handleResp(this, resp);
        }
    }

    @Test
    public void resultsGoToTheCallbacksOfTheirSourceOnce() {
        List<IWxCallback> web = new ArrayList<>();
        List<IWxCallback> login = new ArrayList<>();
        WebApplicationCallbackProxy proxy = new WebApplicationCallbackProxy();
        Recorder loginCallback = new Recorder();
        Recorder webCallback = new Recorder();
        Recorder h5Callback = new Recorder();
        login.add(loginCallback);
        web.add(webCallback);
        proxy.setIWxCallback(h5Callback);
        CallbackSelector selector = new CallbackSelector(web, login, proxy);

        SendAuth.Resp ok = new SendAuth.Resp();
        // Source 1 is the login list; the raw response reaches the login callback first.
        selector.select(1).onResp(ok);
        WxLoginResult result = new WxLoginResult();
        selector.select(1).onWxLoginAuthorizeResult(result);
        // A second result for the same source must not be delivered again, since the callback left
        // the list after the first one.
        selector.select(1).onWxLoginAuthorizeResult(result);
        // Only one result entry appears; 0 is the result code of a new WxLoginResult.
        assertEquals("[resp, result 0]", loginCallback.got.toString());
        assertTrue(login.isEmpty());
        // A source-1 result never reaches the web callbacks.
        assertTrue(webCallback.got.isEmpty());

        // a refusal: WXEntryActivity hands on the result first, then the raw response
        SendAuth.Resp refused = new SendAuth.Resp();
        refused.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        WxLoginResult failed = new WxLoginResult();
        // The result carries the refusal code, which the assertions below show as -4.
        failed.setResultCode(refused.errCode);
        selector.select(2).onWxLoginAuthorizeResult(failed);
        selector.select(2).onResp(refused);
        // The web callback had only the result; the following raw response finds it already
        // removed from the list.
        assertEquals("[result -4]", webCallback.got.toString());
        assertTrue(web.isEmpty());
        // The proxy's H5 callback gets both, result first. Only the first two entries are
        // compared, since Recorder.onResp passes the response on to WxRespHandler.
        assertEquals("[result -4, resp]", h5Callback.got.subList(0, 2).toString());
    }
}
