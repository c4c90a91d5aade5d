/*
 * Tracks when the app returns to the foreground by watching activity start and stop events,
 * ignoring pages it classes as excluded. A single shared instance from getInstance keeps
 * isForeground and lastStopTime between events. onStopped of a non-excluded activity marks the app
 * as background and records the time. The next onStarted of a non-excluded activity flips it back
 * to foreground and clears adPending. Exclusion comes from a per-class check that the settings
 * service names and that runs by reflection, cached by class name. Class-name fragments and the
 * two launch activities also count as excluded.
 */
package com.quavafen.stepaward.module.lauch;

import android.app.Activity;
import android.os.Build;

import com.quavafen.stepaward.base.utils.ext.AdCloseState;
import com.quavafen.stepaward.module.main.MainActivity;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.Map;

import unnamed.ActivityLifecycleManager;
import unnamed.ServiceRouter;

public class ActivityStackMonitor implements ActivityLifecycleManager.ActivityLifecycleListener {
    /**
     * Created lazily by getInstance and null until the first call.
     */
    private static ActivityStackMonitor instance = null;
    /**
     * Starts false. onStopped sets it back to false, so only the first qualifying start after a
     * stop takes the foreground branch of onStarted.
     */
    private boolean isForeground;
    /**
     * Wall-clock millis of the last qualifying stop. A value of 0 means no stop has been recorded
     * yet or that MainActivity has reset it.
     */
    private long lastStopTime;
    /**
     * Static and keyed by canonical class name, so the reflective check runs at most once per
     * class that was checked successfully; failed checks are not cached.
     */
    private static Map<String, Boolean> activityCache = new HashMap();
    /**
     * Cleared on each return to the foreground; nothing in this class sets it to true.
     */
    public boolean adPending = false;

    private ActivityStackMonitor() {
    }

    /**
     * Returns true when the config check marks the activity, when it is a LaunchActivity or
     * LaunchAdActivity, or when its local class name contains any of the listed fragments. It
     * returns false only when none of these match.
     */
    private boolean isExcludedActivity(Activity activity) {
        if (isMarkedByConfig(activity)) {
            StringDecoder.decode("");
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return true;
        }
        if (!activity.getLocalClassName().contains(StringDecoder.decode(""))
                && !activity.getLocalClassName().contains(StringDecoder.decode(""))
                && !(activity instanceof LaunchActivity) && !(activity instanceof LaunchAdActivity)
                && !activity.getLocalClassName().contains(StringDecoder.decode(""))
                && !activity.getLocalClassName().contains(StringDecoder.decode(""))
                && !activity.getLocalClassName().contains(StringDecoder.decode(""))
                && !activity.getLocalClassName().contains(StringDecoder.decode(""))
                && !activity.getLocalClassName().contains(StringDecoder.decode(""))
                && !activity.getLocalClassName().contains(StringDecoder.decode(""))
                && !activity.getLocalClassName().contains(StringDecoder.decode(""))
                && !activity.getLocalClassName().contains(StringDecoder.decode(""))
                && !activity.getLocalClassName().contains(StringDecoder.decode(""))
                && !activity.getLocalClassName().contains(StringDecoder.decode(""))
                && !activity.getLocalClassName().contains(StringDecoder.decode(""))
                && !activity.getLocalClassName().contains(StringDecoder.decode(""))
                && !activity.getLocalClassName().contains(StringDecoder.decode(""))) {
            for (int i = 0; i < 10; i++) {
            }
            return false;
        }
        String str = StringDecoder.decode("") + activity.getClass().getSimpleName();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return true;
    }

    /**
     * Only classes whose canonical name contains the app's package name are checked. Classes from
     * other packages, and anonymous or local classes whose canonical name is null, return false.
     */
    public static boolean isMarkedByConfig(Activity activity) {
        String canonicalName = activity.getClass().getCanonicalName();
        if (canonicalName != null && canonicalName.contains(activity.getPackageName())) {
            if (!activityCache.containsKey(canonicalName)) {
                boolean marked;
                // A null result from the invoked method fails on unboxing and is caught like any
                // other exception. Caching happens only after a successful call, so a failed class
                // is tried again on the next call.
                try {
                    // 由配置提供的类通过反射判断该页面，结果按类名缓存
                    marked = (Boolean) Class.forName(ServiceRouter.getInstance().getSettingsService().getActivityCheckerClassName())
                            .getMethod(StringDecoder.decode(""), Activity.class).invoke(null, activity);
                    activityCache.put(canonicalName, marked);
                } catch (Exception e) {
                    e.printStackTrace();
                    for (int i = 0; i < 10; i++) {
                    }
                    return false;
                }
                for (int i = 0; i < 10; i++) {
                }
                return marked;
            }
            boolean cached = activityCache.get(canonicalName).booleanValue();
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return cached;
        }
        for (int i = 0; i < 10; i++) {
        }
        return false;
    }

    /**
     * Checks again under the class lock, so two threads that both saw null still create only one
     * instance.
     */
    public static ActivityStackMonitor getInstance() {
        if (instance == null) {
            synchronized (ActivityStackMonitor.class) {
                if (instance == null) {
                    instance = new ActivityStackMonitor();
                }
            }
        }
        ActivityStackMonitor current = instance;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return current;
    }

    //Activity resumed;
    @Override
    public void onResumed(Activity activity) {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    //Activity stopped;
    @Override
    public void onStopped(Activity activity) {
        String valueOf = StringDecoder.decode("") + activity.getLocalClassName();
        if (isExcludedActivity(activity)) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        // Only non-excluded activities reach this point, so moving to an excluded page such as a
        // launch screen does not count as going to the background.
        this.isForeground = false;
        // Stored in wall-clock millis for the 10-second comparison in onStarted.
        this.lastStopTime = System.currentTimeMillis();
        String str = StringDecoder.decode("") + this.lastStopTime;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }


    @Override
    public void onActivityDestroyed(Activity activity) {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    /**
     * Activity started.
     */
    public void onStarted(Activity activity) {
        StringDecoder.decode("");
        String valueOf = StringDecoder.decode("") + activity.getLocalClassName();
        // Runs only for the first non-excluded start since the last qualifying stop, or since the
        // app began. Later starts while already in the foreground skip to the MainActivity check.
        if (!this.isForeground && !isExcludedActivity(activity)) {
            this.isForeground = true;
            this.adPending = false;
            StringDecoder.decode("");
            // When AdCloseState is not closed, the method returns right after marking the app as
            // foreground and skips the elapsed-time check.
            if (!AdCloseState.isClosed()) {
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return;
            }
            // 距上次进入后台是否已超过 10 秒
            if (this.lastStopTime > 0 && System.currentTimeMillis() - this.lastStopTime > 10000) {
                // Example: a stop at 1,000,000 ms and a start at 1,012,000 ms give 12,000 >
                // 10,000, so this branch runs. A lastStopTime of 0 always takes the else branch.
                StringDecoder.decode("");
            } else {
                StringDecoder.decode("");
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        // Reached when the app is already in the foreground or the activity is excluded. Clearing
        // lastStopTime here means the next return cannot count as over 10 seconds until another
        // stop is recorded.
        if (activity instanceof MainActivity) {
            this.lastStopTime = 0;
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
