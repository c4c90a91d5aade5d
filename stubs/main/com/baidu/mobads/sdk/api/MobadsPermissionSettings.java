package com.baidu.mobads.sdk.api;

/*
 * Stand-in for the Baidu Mobads SDK (not served; an ad service): only the members the app calls. See BaiduNativeManager.
 */
public final class MobadsPermissionSettings {

    private MobadsPermissionSettings() {
    }

    /**
     * Empty here, whereas Baidu's SDK honours these flags.
     */
    public static void setPermissionReadDeviceID(boolean allowed) {
    }

    public static void setPermissionStorage(boolean allowed) {
    }

    public static void setPermissionLocation(boolean allowed) {
    }

    public static void setPermissionAppList(boolean allowed) {
    }
}
