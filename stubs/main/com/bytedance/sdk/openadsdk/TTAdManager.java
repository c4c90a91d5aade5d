package com.bytedance.sdk.openadsdk;

import android.content.Context;

/*
 * Stand-in for the CSJ (Pangle) ad SDK (not served; an ad service): only the members the app calls. See TTAdNative.
 */
public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    /** The token that a server-to-server bid carries: the code id and the ad type asked for. */
    public String getBiddingToken(AdSlot slot, boolean express, int adType) {
        // Ignores express, unlike the SDK, whose token is an opaque string it builds itself.
        return slot.getCodeId() + ":" + adType;
    }
}
