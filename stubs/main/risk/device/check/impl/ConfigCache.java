/*
 * Stand-in for the device-check risk library (not served): created before a fingerprint upload.
 */
package risk.device.check.impl;

import android.app.Application;

public class ConfigCache {

    private final Application application;

    public ConfigCache(Application application) {
        this.application = application;
    }
}
