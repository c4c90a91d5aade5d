/*
 * Keeps a weak reference to the latest created, started or resumed activity, and counts started
 * activities to tell when the app enters and leaves the foreground. When the count rises from zero
 * to one it schedules the device-activate midnight prejudge and posts a
 * NotifyChangeForegroundEvent with 1. When the count falls back to zero it posts one with 2.
 * Lifecycle events also go to an optional usage-time tracker, which exists only when the params
 * name an activity to listen for.
 */
package com.xm.ark.adcore.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.xm.ark.deviceActivate.DeviceActivateManager;
import com.xm.ark.model.event.NotifyChangeForegroundEvent;
import com.xm.ark.standard.StandardActivityHelper;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

import unnamed.ActivityRecorder;
import unnamed.LaunchTracker2;

final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    private final LaunchTracker2 usageTimeTracker;

    private boolean firstLaunch = true;

    /**
     * Raised in onActivityStarted and lowered in onActivityStopped, so it counts activities
     * between start and stop; zero means no activity is visible.
     */
    private int startedCount; // 启动的Activity数量

    /**
     * Static so getCurrentActivity can be reached without an instance; weak so a held activity can
     * still be collected once it is gone.
     */
    private static WeakReference<Activity> currentActivity;

    /**
     * Clearing first makes the second check pass whenever a different activity arrives, so the
     * newest one replaces the old; the same activity again leaves the reference as it is.
     */
    private void trackActivity(Activity activity) {
        if (currentActivity != null && currentActivity.get() != activity) {
            currentActivity.clear();
        }
        // 开机后Activity未启动 currentActivity为null
        if (currentActivity == null || currentActivity.get() == null) {
            currentActivity = new WeakReference<>(activity);
        }
    }


    static Activity getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }

    /**
     * A null params or an empty name leaves usageTimeTracker null, and every callback then skips
     * it.
     */
    ActivityLifecycleTracker(SceneAdParams params) {
        String activityFullName = params == null ? null : params.getListenUsageTimeActivityFullName();
        if (TextUtils.isEmpty(activityFullName)) {
            usageTimeTracker = null;
        } else {
            usageTimeTracker = new LaunchTracker2(activityFullName);
        }
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        trackActivity(activity);
        ActivityRecorder.record(activity);
        if (usageTimeTracker != null) {
            usageTimeTracker.onActivityResumed(activity);
        }
        if (firstLaunch) {
            firstLaunch = false;
        }

    }

    @Override
    public void onActivityStarted(Activity activity) {
        trackActivity(activity);
        startedCount++;
        // Only the step from zero to one counts as entering the foreground; starting a second
        // activity while one is visible posts nothing.
        if (startedCount == 1) {
            DeviceActivateManager.getInstance().scheduleMidnightPrejudge();

            EventBus.getDefault().post(new NotifyChangeForegroundEvent(1));
        }

        if (usageTimeTracker != null) {
            usageTimeTracker.onActivityStarted(activity, startedCount);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;

        if (startedCount == 0) {
            EventBus.getDefault().post(new NotifyChangeForegroundEvent(2));
        }

        if (usageTimeTracker != null) {

            usageTimeTracker.onActivityPaused(activity, startedCount);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        trackActivity(activity);
        StandardActivityHelper.onResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears only when the destroyed activity is the one held, so destroying an older activity
        // keeps the reference to a newer one.
        if (currentActivity != null && currentActivity.get() == activity) {
            currentActivity.clear();
        }
    }
}
