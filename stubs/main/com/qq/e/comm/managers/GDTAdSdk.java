package com.qq.e.comm.managers;

import android.content.Context;

import java.util.Map;

/*
 * Stand-in for the Tencent GDT ad SDK (not served; an ad service): only the members the app calls. See ads/splash/SplashAD.
 */
public final class GDTAdSdk {

    private static final Manager MANAGER = new Manager();
    private static String appId;

    private GDTAdSdk() {
    }

    /**
     * Only stores the id; the SDK's init starts the SDK.
     */
    public static void init(Context context, String id) {
        appId = id;
    }

    public static Manager getGDTAdManger() {
        return MANAGER;
    }

    public static final class Manager {
        /** The buyer id a server-to-server bid carries: the app id the SDK was started with. */
        public String getBuyerId(Map<String, Object> extra) {
            return appId;
        }
    }
}
