/*
 * Static helpers a web container uses around a WebView. They set up its settings, send non-web
 * URLs to the system and load pages with headers. They also run or build JavaScript calls, tear
 * the view down and post notify events on EventBus. buildScript returns a javascript: string, and
 * loadJavascript strips that prefix before evaluating, so the two work as a pair.
 */
package com.xm.ark.adcore.web;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import unnamed.WebNotifyEvent;

/**
 * 网页容器的通用操作
 */
public final class WebViewHelper {

    private WebViewHelper() {
    }

    @SuppressLint("SetJavaScriptEnabled")
    public static void initSettings(Context context, WebView webView, boolean debug) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        // Remote debugging is on only when debug is true; this setting is static, so it applies to
        // every WebView in the process.
        WebView.setWebContentsDebuggingEnabled(debug);
    }

    /**
     * 非网页地址（如应用的 scheme）交给系统打开
     *
     * @return 是否已拦截
     */
    public static boolean interceptUrl(Context context, String url) {
        // Web, file and javascript: URLs stay in the WebView, and empty ones also return false; a
        // URL with a custom scheme goes to the system instead.
        if (TextUtils.isEmpty(url) || url.startsWith("http://") || url.startsWith("https://")
                || url.startsWith("file://") || url.startsWith("javascript:")) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK allows the start from a context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        // Returns true even when no app handles the intent, so the WebView still won't load that
        // URL.
        return true;
    }

    /**
     * 带请求头加载网页
     */
    public static void loadUrlWithParams(WebView webView, String url, JSONObject header) {
        Map<String, String> headers = new HashMap<>();
        if (header != null) {
            Iterator<String> keys = header.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString turns each value into text; a nested object becomes its JSON text.
                headers.put(key, header.optString(key));
            }
        }
        webView.loadUrl(url, headers);
    }

    public static void loadJavascript(WebView webView, String script) {
        if (webView == null || TextUtils.isEmpty(script)) {
            return;
        }
        // evaluateJavascript takes plain script, so the prefix added by buildScript is removed;
        // the result callback is null, so any return value is dropped.
        String js = script.startsWith("javascript:") ? script.substring("javascript:".length()) : script;
        webView.evaluateJavascript(js, null);
    }

    /**
     * 拼出调用网页函数的脚本，参数按字符串传入
     */
    public static String buildScript(String function, String... args) {
        StringBuilder builder = new StringBuilder("javascript:").append(function).append('(');
        for (int i = 0; i < args.length; i++) {
            if (i > 0) {
                builder.append(',');
            }
            // JSONObject.quote escapes each argument and wraps it in double quotes; example:
            // buildScript("f", "a", "b") gives javascript:f("a","b").
            builder.append(JSONObject.quote(args[i]));
        }
        return builder.append(')').toString();
    }

    public static void destroyWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        // The view is detached and loading is stopped before destroy; destroy runs last because
        // the WebView can't be used after it.
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.stopLoading();
        webView.removeAllViews();
        webView.destroy();
    }

    public static void postNotifyEvent(int what, String data) {
        EventBus.getDefault().post(new WebNotifyEvent(what, data));
    }
}
