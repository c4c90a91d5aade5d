package com.baidu.mobads.sdk.api;

import android.content.Context;

/*
 * Stand-in for the Baidu Mobads SDK (not served; an ad service): only the members the app calls. See BaiduNativeManager.
 */
public class BDAdConfig {

    /**
     * Empty here, whereas Baidu's init starts its SDK.
     */
    public void init() {
    }

    public static class Builder {
        public Builder setAppName(String appName) {
            return this;
        }

        public Builder setAppsid(String appsid) {
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig();
        }
    }
}
