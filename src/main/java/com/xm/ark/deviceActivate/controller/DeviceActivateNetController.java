/*
 * Sends two device-activation calls to the SDK host as JSON POSTs built with SecurityNetRequest.
 * requestActivate collects the install time, user agents, optional location, developer-option,
 * USB-debug, VPN and SIM flags, one cached installed package and a share-setting flag. After the
 * request call returns, it hands the install time to saveActivateTime. saveActivateTime persists
 * that time and fires a tracking event only when the time differs from lastActivateTime. The
 * constructor loads lastActivateTime from shared preferences, and saveActivateTime keeps it in
 * step. reportActivation posts a flag and an offset string without callbacks, then tracks its own
 * event.
 */
package com.xm.ark.deviceActivate.controller;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.blankj.utilcode.util.PhoneUtils;
import com.xm.ark.adcore.core.AdSdkEntry;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.SecurityNetRequest;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.net.NetUtil;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.deviceActivate.InstalledAppCache;
import com.xm.ark.sensorsdata.SensorsDataTracker;
import com.obraren.step_obraren.StringDecoder;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DateFormatUtils;

public class DeviceActivateNetController extends BaseNetController {

    /**
     * Opened once in the constructor on the application context. It holds the single persisted
     * activation time.
     */
    private SharePrefenceUtils sharePrefs;
    /**
     * In-memory copy of the persisted time, read at construction, so saveActivateTime can compare
     * without reading preferences again.
     */
    private long lastActivateTime;

    public DeviceActivateNetController(Context context) {
        super(context);
        sharePrefs = new SharePrefenceUtils(AdSdkEntry.getApplication(), StringDecoder.decode(""));
        lastActivateTime = sharePrefs.getLong(StringDecoder.decode(""));
    }

    /**
     * Example: with 1000 stored, passing 1000 does nothing, while passing 2000 updates the field,
     * writes the preference and tracks an event with the product id and the formatted time.
     */
    private void saveActivateTime(long activateTime) {
        if (activateTime != lastActivateTime) {
            this.lastActivateTime = activateTime;
            sharePrefs.putLong(StringDecoder.decode(""), activateTime);

            JSONObject properties = new JSONObject();
            // If a put throws, the tracking call is skipped. The field and the preference were
            // already updated above, so the event is not retried on a later call with the same
            // time.
            try {
                properties.put(StringDecoder.decode(""), AdSdkEntry.getPrdid());
                properties.put(StringDecoder.decode(""), DateFormatUtils.formatDate(lastActivateTime, null));
                SensorsDataTracker.getInstance().track(StringDecoder.decode(""), properties);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("");
        }
    }

    @Override
    protected String getFunName() {
        // Function segment that getUrl places into the request URL.
        String funName = StringDecoder.decode("");
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("");
        }
        return funName;
    }

    @Override
    protected String getUrl(String prdid) {
        // Combines the host, this controller's function segment and the prdid the caller passes
        // in.
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHostSdkYingzhong(), getFunName(), prdid);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("");
        }
        return url;
    }

    /**
     * The caller's listener and error listener receive the server reply. This method itself only
     * builds and sends the request, then records the time.
     */
    public void requestActivate(final Response.Listener<JSONObject> listener, Response.ErrorListener error) {
        String requestUrl = getUrl(StringDecoder.decode(""));

        try {
            JSONObject object = new JSONObject();
            // Read once so the same value is sent and later passed to saveActivateTime.
            long activateTime = Machine.getInstallTime(mContext);
            object.put(StringDecoder.decode(""), activateTime);
            String webUa = Machine.getUserAgentWeb();
            String httpUa = Machine.getUserAgentHttp();
            // Each user agent is added only when non-empty. The single-argument URLEncoder.encode
            // uses the platform default charset.
            if (!TextUtils.isEmpty(webUa)) {
                object.put(StringDecoder.decode(""), URLEncoder.encode(webUa));
            }
            if (!TextUtils.isEmpty(httpUa)) {
                object.put(StringDecoder.decode(""), URLEncoder.encode(httpUa));
            }
            // Location is sent only when location attribution is enabled and getLocation returns
            // an array. Elements 0 and 1 go under two separate keys.
            if (AdSdkEntry.getSceneAdParams().isEnableLocationAttribution()) {
                double[] location = Machine.getLocation(mContext);
                if (location != null) {
                    object.put(StringDecoder.decode(""), location[0]);
                    object.put(StringDecoder.decode(""), location[1]);
                }
            }
            object.put(StringDecoder.decode(""), Machine.isOpenDevelopmentSettings(mContext));
            object.put(StringDecoder.decode(""), Machine.isOpenUsbDebug(mContext));
            object.put(StringDecoder.decode(""), NetUtil.isVPN());
            object.put(StringDecoder.decode(""), PhoneUtils.isSimCardReady());

            // At most one package is sent, wrapped in a one-element array. The key is omitted when
            // the lookup is null or empty.
            String findInstalledPackage = InstalledAppCache.getInstance().findInstalledPackage();
            if (!TextUtils.isEmpty(findInstalledPackage)) {
                JSONArray array = new JSONArray();
                array.put(findInstalledPackage);
                object.put(StringDecoder.decode(""), array);
            }

            object.put(StringDecoder.decode(""), Machine.isOpenHwShare(mContext));

            StringDecoder.decode("");
            String requestLog = StringDecoder.decode("") + object.toString();

            SecurityNetRequest.requestBuilder(mContext)
                    .Url(requestUrl)
                    .Json(object)
                    .Success(listener)
                    .Fail(error)
                    .Method(Request.Method.POST)
                    .build()
                    .request();
            // Runs as soon as request() returns, not from the listener, so the time is saved
            // whatever the server replies.
            saveActivateTime(activateTime);
        } catch (Exception e) {
            // Any exception from building the JSON or the request skips both the send and
            // saveActivateTime. Nothing is reported to the caller's error listener.
            e.printStackTrace();
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("");
        }
    }

    /**
     * Fire-and-forget: no success or failure listener is attached, so the server reply is ignored.
     */
    public void reportActivation(String offset) {
        String requestUrl = getUrl(StringDecoder.decode(""));

        try {
            JSONObject object = new JSONObject();
            object.put(StringDecoder.decode(""), true);
            object.put(StringDecoder.decode(""), offset);

            StringDecoder.decode("");
            String requestLog = StringDecoder.decode("") + offset;

            SecurityNetRequest.requestBuilder(mContext)
                    .Url(requestUrl)
                    .Json(object)
                    .Method(Request.Method.POST)
                    .build()
                    .request();

            // Separate try, so a tracking failure is logged without affecting the request that was
            // already sent.
            JSONObject properties = new JSONObject();
            try {
                properties.put(StringDecoder.decode(""), AdSdkEntry.getPrdid());
                properties.put(StringDecoder.decode(""), offset);
                SensorsDataTracker.getInstance().track(StringDecoder.decode(""), properties);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("");
        }
    }
}
