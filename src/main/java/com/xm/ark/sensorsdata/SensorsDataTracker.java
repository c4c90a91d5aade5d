/*
 * One shared instance, reached through either getInstance or getTracker, forwards events, device
 * info and app info to SensorsDataReporter. A volatile privacyMode flag, set through
 * setPrivacyAgreed, gates all three paths.
 */
package com.xm.ark.sensorsdata;

import org.json.JSONObject;

/**
 * SDK 内部的神策数据上报入口：事件、设备信息与应用信息经 {@link SensorsDataReporter} 上报。
 * SDK 处于隐私模式（PrivacyAgreementManager 的标记，即 isDisableAndroidId）时不上报。
 */
public final class SensorsDataTracker {

    private static final SensorsDataTracker INSTANCE = new SensorsDataTracker();

    private volatile boolean privacyMode;

    private SensorsDataTracker() {
    }

    public static SensorsDataTracker getInstance() {
        return INSTANCE;
    }

    public static SensorsDataTracker getTracker() {
        return INSTANCE;
    }

    /**
     * Passing true stops every later upload until false is passed. The flag starts false, so
     * reporting is on until it is set.
     */
    public void setPrivacyAgreed(boolean privacyMode) {
        this.privacyMode = privacyMode;
    }

    /**
     * 上报一个事件
     */
    public void track(String eventName, JSONObject properties) {
        if (!privacyMode) {
            // A null property object is replaced by an empty one before upload.
            SensorsDataReporter.getInstance().uploadWithName(eventName, properties == null ? new JSONObject() : properties);
        }
    }

    public void trackEvent(String eventName, JSONObject properties) {
        track(eventName, properties);
    }

    public void uploadDeviceInfo(JSONObject deviceInfo) {
        if (!privacyMode) {
            SensorsDataReporter.getInstance().upload(deviceInfo);
        }
    }

    public void uploadAppInfo(JSONObject appInfo) {
        if (!privacyMode) {
            SensorsDataReporter.getInstance().uploadQuietly(appInfo);
        }
    }
}
