/*
 * Counts started activities to tell when the app as a whole enters or leaves the foreground, and
 * tracks one event on each of those edges.
 */
package com.xm.ark.sensorsdata;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用进入前台与退到后台时上报，退到后台时带上本次在前台的时长（毫秒）
 */
public class SensorsLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    private int startedCount;
    private long foregroundSince;

    @Override
    public void onActivityStarted(Activity activity) {
        // Only the step from 0 to 1 marks the foreground. elapsedRealtime is used because it keeps
        // running during sleep and ignores wall-clock changes.
        if (startedCount++ == 0) {
            foregroundSince = SystemClock.elapsedRealtime();
            SensorsDataTracker.getInstance().track(StringDecoder.decode(""), new JSONObject());
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The count check keeps a stop without a matching start from driving the count negative.
        // Example: A starts at 1000 ms, B starts, A stops, and B stops at 6000 ms; only B's stop
        // brings the count to 0, and it reports 5000.
        if (startedCount > 0 && --startedCount == 0) {
            JSONObject properties = new JSONObject();
            try {
                properties.put(StringDecoder.decode(""), SystemClock.elapsedRealtime() - foregroundSince);
            } catch (JSONException ignored) {
                // 时长是数字，不会失败
            }
            SensorsDataTracker.getInstance().track(StringDecoder.decode(""), properties);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
