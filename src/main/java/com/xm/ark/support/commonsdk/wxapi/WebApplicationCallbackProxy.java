/*
 * Forwards WeChat responses and authorization results to one callback that can be swapped at any
 * time; WeChatService hands this proxy to its selector as the web receiver. Anything delivered
 * while no callback is set is dropped, and loginCallback ignores its input.
 */
package com.xm.ark.support.commonsdk.wxapi;

import android.os.Build;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.xm.ark.base.beans.wx.IWxCallback;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxUserLoginResult;

/**
 * 把微信回调转发给 h5 页面设置的回调
 */
 class WebApplicationCallbackProxy implements IWxCallback {

    /**
     * The latest callback set through setIWxCallback; it is null until the first set and goes back
     * to null if null is passed.
     */
    private IWxCallback callback;

    @Override
    public void loginCallback(WxUserLoginResult wxUserLoginResult) {
        //no  op
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (callback != null) {
            callback.onResp(baseResp);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public void onWxLoginAuthorizeResult(WxLoginResult wxLoginResult) {
        if (callback != null) {
            callback.onWxLoginAuthorizeResult(wxLoginResult);
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }


    /**
     * The last call wins; only one callback is kept.
     */
    public void setIWxCallback(IWxCallback wxCallback) {
       this.callback = wxCallback;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
