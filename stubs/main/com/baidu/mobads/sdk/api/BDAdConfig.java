package com.baidu.mobads.sdk.api;

import android.content.Context;

/*
 * Stand-in for the Baidu Mobads SDK (not served; an ad service): only the members the app calls. See BaiduNativeManager.
 */
public class BDAdConfig {

    private static String appsid;
    private final String id;

    private BDAdConfig(String id) {
        this.id = id;
    }

    public void init() {
        appsid = id;
    }

    static String getAppsid() {
        return appsid;
    }

    public static class Builder {
        private String id;

        public Builder setAppName(String appName) {
            return this;
        }

        public Builder setAppsid(String appsid) {
            this.id = appsid;
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig(id);
        }
    }
}
