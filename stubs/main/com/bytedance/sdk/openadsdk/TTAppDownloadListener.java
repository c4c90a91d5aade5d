package com.bytedance.sdk.openadsdk;

/*
 * Stand-in for the CSJ (Pangle) ad SDK (not served; an ad service): only the members the app calls. See TTAdNative.
 */
public interface TTAppDownloadListener {
}
