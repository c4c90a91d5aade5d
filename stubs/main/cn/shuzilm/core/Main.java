/*
 * Stand-in for the ShuMeng device-id SDK (not served). The ShuMeng service is not reachable here:
 * init and config are kept, and every id query answers with no id (null), the SDK's failure answer.
 */
package cn.shuzilm.core;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class Main {

    private static String appKey;
    private static final Map<String, String> CONFIG = new HashMap<>();

    private Main() {
    }

    public static void init(Context context, String key) {
        appKey = key;
    }

    public static void setConfig(String key, String value) {
        CONFIG.put(key, value);
    }

    public static void getQueryID(Context context, String channel, String message, int flag, Listener listener) {
        if (listener != null) {
            listener.handler(null);
        }
    }

    public static void getOpenAnmsID(Context context, Listener listener) {
        if (listener != null) {
            listener.handler(null);
        }
    }
}
