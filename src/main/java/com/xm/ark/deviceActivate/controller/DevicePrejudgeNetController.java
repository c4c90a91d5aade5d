/*
 * Sends a device pre-check to the same SDK host and later reports its outcome, both as JSON POSTs.
 * requestPrejudge builds a payload much like the activation one but adds no location. It includes
 * SIM readiness only when the channel policy's version check returns false, and the installed
 * package only when the channel is not allowed. It keeps no state and forwards the reply to the
 * caller's listeners. reportPrejudge posts a status and a message through the inherited
 * requestBuilder(), with callbacks that only assemble local strings.
 */
package com.xm.ark.deviceActivate.controller;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.blankj.utilcode.util.PhoneUtils;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.SecurityNetRequest;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.net.NetUtil;
import com.xm.ark.deviceActivate.InstalledAppCache;
import com.xm.ark.privacyAgreement.PrivacyChannelUtils;
import com.obraren.step_obraren.StringDecoder;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class DevicePrejudgeNetController extends BaseNetController {

    public DevicePrejudgeNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        // Function segment for this controller's URL, consumed by getUrl.
        String funName = StringDecoder.decode("");
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("");
        }
        return funName;
    }

    @Override
    protected String getUrl(String prdid) {
        // Same URL construction as the activation controller, differing only in the function
        // segment.
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHostSdkYingzhong(), getFunName(), prdid);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("");
        }
        return url;
    }

    /**
     * Uses the inherited requestBuilder() instead of SecurityNetRequest.requestBuilder(mContext).
     * No result reaches the caller, because both callbacks are defined inline.
     */
    public void reportPrejudge(int prejudgeStatus, String message) {
        String requestUrl = getUrl(StringDecoder.decode(""));
        try {
            JSONObject object = new JSONObject();
            object.put(StringDecoder.decode(""), prejudgeStatus);
            object.put(StringDecoder.decode(""), message);
            requestBuilder().Url(requestUrl).Json(object)
                .Success(response -> {
                    StringDecoder.decode("");
                    String successLog = StringDecoder.decode("") + prejudgeStatus + StringDecoder.decode("") + message
                            + StringDecoder.decode("");
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("");
                    }
                })
                .Fail(error -> {
                    StringDecoder.decode("");
                    String failLog = StringDecoder.decode("") + error.getMessage();
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("");
                    }
                })
                .Method(Request.Method.POST).build().request();
        } catch (Exception e) {
            // JSON or builder exceptions are printed and swallowed, so the status is simply not
            // sent.
            e.printStackTrace();
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("");
        }
    }

    /**
     * @param listener 成功监听
     * @param error    失败监听
     */
    public void requestPrejudge(Response.Listener<JSONObject> listener, Response.ErrorListener error) {
        // URL is built before the try, so a failure here propagates to the caller instead of being
        // caught.
        String requestUrl = getUrl(StringDecoder.decode(""));
        try {
            JSONObject object = new JSONObject();
            String webUa = Machine.getUserAgentWeb();
            String httpUa = Machine.getUserAgentHttp();
            // User agents are URL-encoded and included only when non-empty, matching the
            // activation payload.
            if (!TextUtils.isEmpty(webUa)) {
                object.put(StringDecoder.decode(""), URLEncoder.encode(webUa));
            }
            if (!TextUtils.isEmpty(httpUa)) {
                object.put(StringDecoder.decode(""), URLEncoder.encode(httpUa));
            }

            // Same install-time source that the activation request sends.
            long activateTime = Machine.getInstallTime(mContext);
            object.put(StringDecoder.decode(""), activateTime);

            object.put(StringDecoder.decode(""), Machine.isOpenDevelopmentSettings(mContext));
            object.put(StringDecoder.decode(""), Machine.isOpenUsbDebug(mContext));
            object.put(StringDecoder.decode(""), NetUtil.isVPN());
            // Negated check: the SIM flag is added only when isVersionSupported() returns false.
            if (!PrivacyChannelUtils.ChannelPolicy.isVersionSupported()) {
                object.put(StringDecoder.decode(""), PhoneUtils.isSimCardReady());
            }

            // The package lookup runs only when isAllowedChannel() returns false. Otherwise the
            // key is absent even if a package is cached.
            if (!PrivacyChannelUtils.ChannelPolicy.isAllowedChannel()) {
                String findInstalledPackage = InstalledAppCache.getInstance().findInstalledPackage();
                if (!TextUtils.isEmpty(findInstalledPackage)) {
                    JSONArray array = new JSONArray();
                    array.put(findInstalledPackage);
                    object.put(StringDecoder.decode(""), array);
                }
            }

            object.put(StringDecoder.decode(""), Machine.isOpenHwShare(mContext));
            StringDecoder.decode("");
            String requestLog = StringDecoder.decode("") + object.toString();

            // Success and failure go straight to the caller's listeners. Unlike requestActivate,
            // nothing is persisted or tracked afterwards.
            SecurityNetRequest.requestBuilder(mContext)
                .Url(requestUrl)
                .Json(object)
                .Success(listener)
                .Fail(error)
                .Method(Request.Method.POST)
                .build()
                .request();
        } catch (Exception e) {
            // An exception before request() means neither listener is called, so the caller gets
            // no callback at all.
            e.printStackTrace();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("");
        }
    }
}
