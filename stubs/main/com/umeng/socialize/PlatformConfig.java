package com.umeng.socialize;

/**
 * Stand-in for the Umeng share SDK's platform keys (not served): keeps the WeChat app id, secret and file provider.
 */
public final class PlatformConfig {

    private static String weixinAppId;
    private static String weixinAppSecret;
    private static String wxFileProvider;

    private PlatformConfig() {
    }

    public static void setWeixin(String appId, String appSecret) {
        weixinAppId = appId;
        weixinAppSecret = appSecret;
    }

    public static void setWXFileProvider(String authority) {
        wxFileProvider = authority;
    }
}
