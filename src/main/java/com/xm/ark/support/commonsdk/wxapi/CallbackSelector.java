/*
 * Builds a dispatcher over one of two caller-owned callback lists and adds the web application
 * proxy for web requests. Each dispatcher fans a WeChat result out to a snapshot of its list, and
 * it clears the real list when an authorization result arrives.
 */
package com.xm.ark.support.commonsdk.wxapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.xm.ark.base.beans.wx.IWxCallback;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxUserLoginResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 按来源选出微信结果的接收方：1 为普通登录的回调，其他为 h5 的回调及 h5 页面设置的回调。
 * 每次登录请求都会添加一个回调，授权结果送达后清空对应的列表。
 */
class CallbackSelector {

    private final List<IWxCallback> webCallbacks;
    private final List<IWxCallback> loginCallbacks;
    private final WebApplicationCallbackProxy webApplicationProxy;

    CallbackSelector(List<IWxCallback> webCallbacks, List<IWxCallback> loginCallbacks,
                     WebApplicationCallbackProxy webApplicationProxy) {
        this.webCallbacks = webCallbacks;
        this.loginCallbacks = loginCallbacks;
        this.webApplicationProxy = webApplicationProxy;
    }

    IWxCallback select(int from) {
        // A new dispatcher is made per call, but it wraps the shared lists, not copies of them, so
        // clearing also empties the owner's list.
        return from == 1 ? new Dispatcher(loginCallbacks, null) : new Dispatcher(webCallbacks, webApplicationProxy);
    }

    private static final class Dispatcher implements IWxCallback {

        private final List<IWxCallback> callbacks;
        private final IWxCallback extra;

        Dispatcher(List<IWxCallback> callbacks, IWxCallback extra) {
            this.callbacks = callbacks;
            this.extra = extra;
        }

        private List<IWxCallback> targets() {
            // Iterating over a copy keeps dispatch working if a callback adds or removes entries
            // while it is being notified.
            List<IWxCallback> targets = new ArrayList<>(callbacks);
            if (extra != null) {
                targets.add(extra);
            }
            return targets;
        }

        @Override
        public void loginCallback(WxUserLoginResult result) {
            for (IWxCallback callback : targets()) {
                callback.loginCallback(result);
            }
        }

        @Override
        public void onWxLoginAuthorizeResult(WxLoginResult result) {
            List<IWxCallback> targets = targets();
            // Clearing before notifying means each callback receives one authorization result,
            // while a callback registered during dispatch stays for the next one. The proxy is not
            // in the list and is never cleared.
            callbacks.clear();
            for (IWxCallback callback : targets) {
                callback.onWxLoginAuthorizeResult(result);
            }
        }

        @Override
        public void onResp(BaseResp resp) {
            for (IWxCallback callback : targets()) {
                callback.onResp(resp);
            }
        }
    }
}
