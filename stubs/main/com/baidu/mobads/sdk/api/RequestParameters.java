package com.baidu.mobads.sdk.api;

/*
 * Stand-in for the Baidu Mobads SDK (not served; an ad service): only the members the app calls. See BaiduNativeManager.
 */
public class RequestParameters {

    public static class Builder {
        private final RequestParameters parameters = new RequestParameters();

        /**
         * Sizes and extras are dropped; Baidu's SDK sends them.
         */
        public Builder setWidth(int width) {
            return this;
        }

        public Builder setHeight(int height) {
            return this;
        }

        public Builder addExtra(String key, String value) {
            return this;
        }

        public RequestParameters build() {
            return parameters;
        }
    }
}
