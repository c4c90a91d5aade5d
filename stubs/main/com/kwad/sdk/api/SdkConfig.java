package com.kwad.sdk.api;

/*
 * Stand-in for the Kuaishou ad SDK (not served; an ad service): only the members the app calls. See api/KsLoadManager.
 */
public class SdkConfig {

    private String appId;

    public String getAppId() {
        return appId;
    }

    public static class Builder {
        private final SdkConfig config = new SdkConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        /**
         * Only appId is kept; the SDK's config also keeps these settings.
         */
        public Builder appName(String appName) {
            return this;
        }

        public Builder showNotification(boolean show) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder appKey(String appKey) {
            return this;
        }

        public Builder appWebKey(String appWebKey) {
            return this;
        }

        public SdkConfig build() {
            return config;
        }
    }
}
