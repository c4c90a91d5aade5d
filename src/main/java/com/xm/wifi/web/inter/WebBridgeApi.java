/*
 * Static helpers that back H5 pages: opening a page from a JSON request, reporting the network
 * type as JSON, saving and reading string values in an MMKV store, and answering a call with an
 * empty JSON object. Helpers that take a JSON argument read its fields with optString or
 * optBoolean. Missing fields therefore give empty strings or false rather than throwing.
 */
package com.xm.wifi.web.inter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.blankj.utilcode.util.NetworkUtils;
import com.quavafen.stepaward.base.utils.CommonApp;
import com.quavafen.stepaward.base.utils.ToastUtils2;
import com.xm.wifi.page.CommonPageService;
import com.xm.wifi.page.PageLauncher;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.MmkvStore;
import unnamed.UriRouter;

import wendu.dsbridge.CompletionHandler;

/**
 * 部分H5业务依赖层的逻辑桥接
 */
public final class WebBridgeApi {


    /**
     * Tries routes in order and stops at the first that applies. A url containing a fixed marker
     * goes to UriRouter.openUrl, then CommonPageService.doLaunch is tried, then an ARouter shell
     * activity if its check passes, and finally UriRouter navigates to the parsed Uri. A null
     * request or an empty url does nothing, and any exception while routing is printed and
     * swallowed.
     */
    public static void openPage(JSONObject data, NavCallback callback) {
        if (data == null) {
            return;
        }
        String url = data.optString(StringDecoder.decode(""));
        String type = data.optString(StringDecoder.decode(""));
        // 指定为false的时候，将不会触发callback的回调。
        boolean needCallback = data.optBoolean(StringDecoder.decode(""));
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            if (url.contains(StringDecoder.decode(""))) {
                UriRouter.openUrl(url);
                return;
            }
            PageLauncher launcher = new CommonPageService();
            if (launcher.doLaunch(url)) {
                return;
            }
            if (launcher.checkLaunchARouterShellActivity(url)) {
                launcher.launchARouterShellActivity(url);
                return;
            }
            Uri uri = Uri.parse(url);
            // The callback is passed on only when the request's flag is true. A missing flag reads
            // as false, so by default no callback fires.
            UriRouter.navigateWithoutContext(uri, needCallback ? callback : null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取网络类型
    public static String getNetworkTypeJson() {
        // Stays empty when not connected, or for a network type not listed below. The JSON then
        // carries an empty value.
        String netType = "";
        if (NetworkUtils.isConnected()) {
            NetworkUtils.NetworkType type = NetworkUtils.getNetworkType();
            switch (type) {
                case NETWORK_ETHERNET:
                    netType = StringDecoder.decode("");
                    break;
                case NETWORK_WIFI:
                    netType = StringDecoder.decode("");
                    break;
                case NETWORK_4G:
                    netType = StringDecoder.decode("");
                    break;
                case NETWORK_3G:
                    netType = StringDecoder.decode("");
                    break;
                case NETWORK_2G:
                    netType = StringDecoder.decode("");
                    break;
                case NETWORK_UNKNOWN:
                    netType = StringDecoder.decode("");
                    break;
            }
        }
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), netType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public static void handleNoop(Context context, CompletionHandler handler) {

    }

    /**
     * Stores the value in a named MMKV instance under the key with a prefix added, and always
     * returns true. A missing key or value is read as an empty string.
     */
    public static boolean saveValue(JSONObject obj) {
        String key = obj.optString(StringDecoder.decode(""));
        String value = obj.optString(StringDecoder.decode(""));

        ToastUtils2.showToast(CommonApp.getInstance().getContext(), StringDecoder.decode("") + obj.toString());
        MmkvStore.getInstance().getMMKV(StringDecoder.decode(""))
                .putString(StringDecoder.decode("") + key, value);
        return true;
    }

    public static String getCachedValue(JSONObject obj) {
        String key = obj.optString(StringDecoder.decode(""));
        // A second field of the request serves as the fallback when nothing was saved under the
        // prefixed key; if that field is absent, the fallback is the empty string.
        String value = obj.optString(StringDecoder.decode(""), "");

        return MmkvStore.getInstance().getMMKV(StringDecoder.decode(""))
                .getString(StringDecoder.decode("") + key, value);
    }

    public static void logMessage(JSONObject data) {
        String method = data.optString(StringDecoder.decode(""));
        String param = data.optString(StringDecoder.decode(""));
        ToastUtils2.showToast(CommonApp.getInstance().getContext(), StringDecoder.decode("") + data.toString());
    }

    public static void respondEmpty(Context context, JSONObject json, CompletionHandler handler) {
        String cmd = json.optString(StringDecoder.decode(""));
        // Whatever the command, the handler completes with an empty JSON object, the string {}.
        handler.complete(new JSONObject().toString());
    }
}
