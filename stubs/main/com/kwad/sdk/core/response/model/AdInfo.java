package com.kwad.sdk.core.response.model;

/*
 * Stand-in for the Kuaishou ad SDK (not served; an ad service): only the members the app calls. See api/KsLoadManager.
 */
public class AdInfo {

    public AdBaseInfo adBaseInfo;

    public static class AdBaseInfo {
        public String appName;
        public String corporationName;
        public String appPackageName;
        public String productName;
        public String adDescription;
    }
}
