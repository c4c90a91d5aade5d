package com.tencent.bugly.crashreport;

import android.content.Context;

/**
 * Stand-in for Tencent Bugly's crash report entry (Bugly is not served; its report server can't be had): keeps the app
 * id and strategy it is started with and uploads nothing (the app's own crash handler writes crash files).
 */
public final class CrashReport {

    private static String appId;
    private static UserStrategy strategy;
    private static boolean debug;

    private CrashReport() {
    }

    public static void initCrashReport(Context context, String id, boolean isDebug, UserStrategy userStrategy) {
        appId = id;
        debug = isDebug;
        strategy = userStrategy;
    }

    public static class UserStrategy {

        private String appChannel;
        private String deviceModel;

        public UserStrategy(Context context) {
        }

        public UserStrategy setAppChannel(String channel) {
            appChannel = channel;
            return this;
        }

        public UserStrategy setDeviceModel(String model) {
            deviceModel = model;
            return this;
        }
    }
}
