package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/*
 * Stand-in for the CSJ (Pangle) ad SDK (not served; an ad service): only the members the app calls. See TTAdNative.
 */
abstract class TTAdObject {

    final Context context;
    final String codeId;
    private final String requestId = UUID.randomUUID().toString();

    TTAdObject(Context context, String codeId) {
        this.context = context;
        this.codeId = codeId;
    }

    String label() {
        return "CSJ ad " + codeId;
    }

    public Map<String, Object> getMediaExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("request_id", requestId);
        return info;
    }

    /**
     * Drops the listener, so no download events are ever reported.
     */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }
}
