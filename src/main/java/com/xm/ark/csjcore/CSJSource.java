/*
 * Registers an ad source that initializes TTAdSdk from SceneAdParams, asks for missing runtime
 * permissions the first time an activity starts, and pushes personalization settings to the SDK at
 * runtime. Readiness is reported to the ad core only through initSucceed from the SDK's
 * asynchronous success callback. canCache and isVideoAd classify numeric ad types for the shared
 * ad core, and DeviceController supplies device identifiers to the SDK while reporting phone state
 * as unavailable.
 */
package com.xm.ark.csjcore;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdSdkEntry;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.base.utils.device.Machine;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class CSJSource extends AdSource {

    @Override
    public String getSourceType() {
        return StringDecoder.decode("");
    }

    @Override
    public void init(Context appContext, SceneAdParams params) {
        String TAG = StringDecoder.decode("");
        // The app id from params wins; when it is empty, the first key registered under this
        // source's tag is used, and with neither the method returns early, so initSucceed is never
        // called.
        String appId = params.getCsjAppId();
        if (TextUtils.isEmpty(appId)) {
            List<String> adSourceKeys = params.getKeysByAdSource(TAG);
            if (adSourceKeys != null && adSourceKeys.size() > 0) {
                appId = adSourceKeys.get(0);
            }
        }
        if (TextUtils.isEmpty(appId)) {
            StringDecoder.decode("");
            return;
        }
        TTAdConfig.Builder builder = new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(true) //使用TextureView控件播放视频
                .appName(params.getAppName())
                .titleBarTheme(1)
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .debug(params.isDebug())
                .directDownloadNetworkType(4, 3, 5, 2) //允许直接下载的网络状态集合
                .supportMultiProcess(true) //是否支持多进程
                .customController(new DeviceController(appContext));
        // Initialization finishes asynchronously, so the source is not marked ready when init
        // returns, only when success runs.
        TTAdSdk.init(appContext, builder.build(), new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                initSucceed();
            }

            @Override
            public void fail(int code, String msg) {
                String.format(Locale.CHINA, StringDecoder.decode(""), code, msg);
            }
        });
    }

    @Override
    public void initWhenActivityStart(Activity activity) {
        super.initWhenActivityStart(activity);
        // The check runs only while needHandleActivityStart is set and only on API 23 or later,
        // where runtime permissions exist; the flag is cleared on every path, so later activity
        // starts skip it even on older versions.
        if (needHandleActivityStart && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequestPermission(activity);
        }
        needHandleActivityStart = false;
    }

    @Override
    public boolean canCache(int adType) {
        // For example, type 4 may be cached while type 5 may not; every type outside these five
        // returns false.
        return adType == 2
                || adType == 4
                || adType == 6
                || adType == 8
                || adType == 12;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermission(Activity activity) {
        // Four permissions are checked one by one and only the ones not granted are collected, so
        // the request lists just the missing ones.
        List<String> lackedPermission = new ArrayList<String>();
        if (!(activity.checkSelfPermission(StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(StringDecoder.decode(""));
        }

        if (!(activity.checkSelfPermission(StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(StringDecoder.decode(""));
        }

        if (!(activity.checkSelfPermission(StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(StringDecoder.decode(""));
        }

        if (!(activity.checkSelfPermission(StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(StringDecoder.decode(""));
        }

        // When all four are granted the list stays empty and no request is made; otherwise request
        // code 1025 marks the result delivered to the activity's permission callback.
        if (lackedPermission.size() > 0) {
            String[] requestPermissionsArray = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissionsArray);
            activity.requestPermissions(requestPermissionsArray, 1025);
        }
    }

    private static final class DeviceController extends TTCustomController {

        private Context appContext;

        private DeviceController(Context appContext) {
            // Keeping the application context means the controller never holds on to an Activity
            // even if one is passed in.
            this.appContext = appContext.getApplicationContext();
        }

        @Override
        public boolean isCanUsePhoneState() {
            // Returning false tells the SDK not to read phone state itself; identifiers come from
            // getDevImei and getDevOaid below instead.
            return false;
        }

        @Override
        public String getDevImei() {
            return Machine.getIMEI(appContext);
        }

        @Override
        public String getDevOaid() {
            return AdSdkEntry.getMdidInfo().getOaid();
        }
    }

    @Override
    public boolean isVideoAd(int adType) {
        // Type 2 counts as both video and cacheable, while type 5 is video but not cacheable.
        return adType == 2 || adType == 5;
    }

    @Override
    public void personalEnable(boolean enable) {
        // The new config carries only the personalization data and is applied to the running SDK
        // through updateAdConfig.
        String data = configData(enable);
        TTAdConfig config = new TTAdConfig.Builder()
                .data(data)
                .build();
        TTAdSdk.updateAdConfig(config);
        String enableMsg = getSourceType() + StringDecoder.decode("") + enable;
    }

    /**
     * 生成个性化推荐配置的JSON数据
     */
    private String configData(boolean enable) {

        // Produces a one-element JSON array holding an object with two name/value pairs, the
        // second value chosen by enable; if a put throws, the trace is printed and the array may
        // come back empty as "[]".
        JSONArray array = new JSONArray();
        try {
            JSONObject object = new JSONObject();
            object.put(StringDecoder.decode(""), StringDecoder.decode(""));
            object.put(StringDecoder.decode(""), enable ? StringDecoder.decode("") : StringDecoder.decode(""));
            array.put(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return array.toString();

    }
}
