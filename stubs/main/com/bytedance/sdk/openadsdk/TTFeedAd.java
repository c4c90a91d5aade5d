package com.bytedance.sdk.openadsdk;

import android.content.Context;

/*
 * Stand-in for the CSJ (Pangle) ad SDK (not served; an ad service): only the members the app calls. See TTAdNative.
 */
public class TTFeedAd extends TTNativeAd {

    TTFeedAd(Context context, String codeId) {
        super(context, codeId);
    }
}
