/*
 * Exposes native functions to page script through DSBridge-style methods. Methods that take a
 * CompletionHandler answer asynchronously; the others return a value directly. Most calls go to
 * WebBridgeApi, and ad calls go to one AdPreloadBridge owned by this object. The WebView is held
 * weakly so the bridge does not keep it alive, and destroy ends both the ad bridge and the
 * reference.
 */
package com.xm.wifi.web;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.xm.wifi.web.adView.AdPreloadBridge;
import com.xm.wifi.web.inter.WebBridgeApi;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;

import wendu.dsbridge.CompletionHandler;

/**
 * 客户端网页的 JS 接口：把 WebBridgeApi 和广告预加载（AdPreloadBridge）交给网页调用
 */
public class BaseWebInterface {

    private final WeakReference<WebView> webViewReference;
    private final AdPreloadBridge adPreloadBridge = new AdPreloadBridge();

    public BaseWebInterface(WebView webView) {
        webViewReference = new WeakReference<>(webView);
    }

    /**
     * 打开页面，跳转到达后回调网页
     */
    @JavascriptInterface
    public void openPage(JSONObject msg, final CompletionHandler handler) {
        WebBridgeApi.openPage(msg, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                // The page gets its completion only when navigation arrives; no other NavCallback
                // outcome completes the handler.
                handler.complete();
            }
        });
    }

    @JavascriptInterface
    public String getNetworkTypeJson(JSONObject msg) {
        return WebBridgeApi.getNetworkTypeJson();
    }

    @JavascriptInterface
    public void handleNoop(JSONObject msg, CompletionHandler handler) {
        WebView webView = webViewReference.get();
        // Passes a null Context once the WebView has been collected or destroy has run.
        WebBridgeApi.handleNoop(webView != null ? webView.getContext() : null, handler);
    }

    @JavascriptInterface
    public boolean saveValue(JSONObject msg) {
        return WebBridgeApi.saveValue(msg);
    }

    @JavascriptInterface
    public String getCachedValue(JSONObject msg) {
        return WebBridgeApi.getCachedValue(msg);
    }

    @JavascriptInterface
    public void logMessage(JSONObject msg) {
        WebBridgeApi.logMessage(msg);
    }

    @JavascriptInterface
    public void respondEmpty(JSONObject msg, CompletionHandler handler) {
        WebView webView = webViewReference.get();
        WebBridgeApi.respondEmpty(webView != null ? webView.getContext() : null, msg, handler);
    }

    /**
     * 预加载广告，加载、展示、关闭等状态陆续回调网页
     */
    @JavascriptInterface
    public void preloadAd(JSONObject msg, CompletionHandler handler) throws JSONException {
        // The WebView may be null here for the same reason, and a JSONException goes back to the
        // caller.
        adPreloadBridge.preloadAd(msg, handler, webViewReference.get());
    }

    @JavascriptInterface
    public void showPreloadedAd(JSONObject msg) {
        adPreloadBridge.showAd(msg);
    }

    public void destroy() {
        // The ad bridge is destroyed first; after the clear, every lookup of the WebView returns
        // null.
        adPreloadBridge.destroy();
        webViewReference.clear();
    }
}
