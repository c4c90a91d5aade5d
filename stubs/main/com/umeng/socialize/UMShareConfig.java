package com.umeng.socialize;

/**
 * Stand-in for the Umeng share SDK's share options (not served): whether user-info requests need authorization.
 */
public class UMShareConfig {

    private boolean needAuthOnGetUserInfo;

    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        needAuthOnGetUserInfo = need;
        return this;
    }
}
