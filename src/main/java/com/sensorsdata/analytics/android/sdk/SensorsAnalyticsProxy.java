/*
 * Wraps a SensorsDataAPI instance and passes each track call to it unchanged.
 */
package com.sensorsdata.analytics.android.sdk;

import org.json.JSONObject;

/**
 * 应用对神策 SDK 实例的代理：事件交给被代理的实例上报
 */
public class SensorsAnalyticsProxy {

    private final SensorsDataAPI delegate;

    public SensorsAnalyticsProxy(SensorsDataAPI delegate) {
        this.delegate = delegate;
    }

    public void track(String eventName, JSONObject properties) {
        // Event name and properties go to the wrapped instance as given, with no checks or copying
        // here.
        delegate.track(eventName, properties);
    }
}
