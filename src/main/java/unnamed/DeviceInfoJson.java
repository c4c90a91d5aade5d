/*
 * Static wrappers around NetSeverUtils for the phead JSON, request URLs and body wrapping, plus a
 * check on whether the app's notifications are enabled.
 */
package unnamed;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import com.obraren.tool.network.RequestParams;
import com.quavafen.stepaward.base.utils.CommonApp;
import com.xm.ark.base.net.NetSeverUtils;

import org.json.JSONObject;

/**
 * 请求里的设备信息：设备参数 JSON、带时间戳的接口地址、参数包装，以及本机是否显示不了 Toast
 */
public final class DeviceInfoJson {

    private DeviceInfoJson() {
    }

    /** 设备参数（phead） */
    public static JSONObject create(Context context) {
        return NetSeverUtils.getPheadJson(context);
    }

    /** 按网络模式取域名，拼上服务名和接口名，并附时间戳 */
    public static String buildSignedUrl(String serverName, String funName, boolean enabled) {
        // enabled picks the host through RequestParams.getHostUrl, and NetSeverUtils.getUrl then
        // joins serverName and funName onto it.
        return NetSeverUtils.getUrl(RequestParams.getHostUrl(enabled), serverName, funName);
    }

    /** 把参数包成请求体 */
    public static JSONObject toJsonObject(JSONObject params) {
        return NetSeverUtils.getParamJsonObject(params);
    }

    /** 关闭了通知的设备上 Toast 不显示 */
    public static boolean isToastDisabled() {
        // True when notifications are disabled for the app, checked with the context from
        // CommonApp.
        return !NotificationManagerCompat.from(CommonApp.getInstance().getContext()).areNotificationsEnabled();
    }
}
