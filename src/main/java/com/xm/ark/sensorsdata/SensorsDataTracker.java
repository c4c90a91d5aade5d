package com.xm.ark.sensorsdata;

import org.json.JSONObject;

/**
 * SDK 内部的神策数据上报入口：事件、设备信息与应用信息经 {@link SensorsDataReporter} 上报。
 * 用户撤回隐私授权后不再上报。
 */
public final class SensorsDataTracker {

    private static final SensorsDataTracker INSTANCE = new SensorsDataTracker();

    private volatile boolean privacyAgreed = true;

    private SensorsDataTracker() {
    }

    public static SensorsDataTracker getInstance() {
        return INSTANCE;
    }

    public static SensorsDataTracker getTracker() {
        return INSTANCE;
    }

    public void setPrivacyAgreed(boolean privacyAgreed) {
        this.privacyAgreed = privacyAgreed;
    }

    /**
     * 上报一个事件
     */
    public void track(String eventName, JSONObject properties) {
        if (privacyAgreed) {
            SensorsDataReporter.getInstance().uploadWithName(eventName, properties == null ? new JSONObject() : properties);
        }
    }

    public void trackEvent(String eventName, JSONObject properties) {
        track(eventName, properties);
    }

    public void uploadDeviceInfo(JSONObject deviceInfo) {
        if (privacyAgreed) {
            SensorsDataReporter.getInstance().upload(deviceInfo);
        }
    }

    public void uploadAppInfo(JSONObject appInfo) {
        if (privacyAgreed) {
            SensorsDataReporter.getInstance().uploadQuietly(appInfo);
        }
    }
}
