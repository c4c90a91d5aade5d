/*
 * Stand-in for the TongDun device-fingerprint SDK (not served). The TongDun service is not reachable here:
 * initWithCallback keeps the options and answers with no fingerprint (null).
 */
package cn.tongdun.android.shell;

import android.content.Context;

import java.util.Map;

public final class FMAgent {

    public static final String ENV_PRODUCTION = "product";
    public static final String OPTION_INSTALLPACKAGES_ENABLE = "installPackages";
    public static final String OPTION_SENSOR_ENABLE = "sensor";

    private FMAgent() {
    }

    /**
     * env and options go unused here, unlike the TongDun SDK, which reads both.
     */
    public static void initWithCallback(Context context, String env, Map<String, ?> options, FMCallback callback) {
        if (callback != null) {
            callback.onEvent(null);
        }
    }

    public interface FMCallback {
        void onEvent(String blackBox);
    }
}
