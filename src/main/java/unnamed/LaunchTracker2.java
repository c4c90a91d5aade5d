/*
 * Measures app usage time after a target activity, matched by canonical class name, and counts
 * that activity's resumes per day in shared preferences. The first start of the target creates a
 * RepeatTask that schedules ReportTask after 60 s and then every 180 s. ReportTask flushes the
 * duration and daily count to an EventSender on a background thread, then posts reportSession to
 * the UI thread to restart timing. The lifecycle callbacks and ReportTask share startTime,
 * elapsedMs, pendingStart and dailyCount.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;

import com.xm.ark.adcore.core.AdSdkEntry;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.Calendar;

public class LaunchTracker2 {
    static final String logTag = StringDecoder.decode("");
    public static final String dayKey = StringDecoder.decode("");
    public static final String launchKey = StringDecoder.decode("");
    /**
     * The array is empty, so isIgnored returns false for every class name.
     */
    public static final String[] ignoredActivities = {};
    private final String targetClassName;
    /**
     * This is set when onActivityPaused sees counter 0. It makes the next restartSession zero
     * startTime, so a later onActivityStarted begins a fresh measurement.
     */
    private boolean pendingStart;
    private SharePrefenceUtils prefs;
    private RepeatTask timer;
    /**
     * This is a day-of-year value paired with dailyCount.
     */
    private int lastDay;
    private int dailyCount;
    private long startTime;
    private long elapsedMs;
    private final Runnable reportRunnable;

    public LaunchTracker2(String targetClassName) {
        this.targetClassName = targetClassName;
        // The runnable is built once, so the same instance is posted to the UI thread on every
        // report.
        reportRunnable = this::reportSession;
        startTime = 0;
        elapsedMs = 0;
        pendingStart = false;
        loadState();
    }

    /**
     * On the same day, the count rises only when counting is true. On a new day it resets to 1
     * whatever the flag is. For example, lastDay 40 and today 41 gives dailyCount 1 and lastDay
     * 41.
     */
    private void updateDailyCount(boolean counting) {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        if (lastDay == today) {
            if (counting) {
                dailyCount++;
            }
        } else {
            dailyCount = 1;
            lastDay = today;
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    private void loadState() {
        prefs = new SharePrefenceUtils(AdSdkEntry.getApplication(), StringDecoder.decode(""));
        dailyCount = prefs.getInt(StringDecoder.decode(""));
        lastDay = prefs.getInt(StringDecoder.decode(""));
        int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        // A stored day other than today starts the count at 0, so the first resume today brings it
        // to 1.
        if (lastDay != currentDay) {
            lastDay = currentDay;
            dailyCount = 0;
        }
    }

    private void reportSession() {
        String message = StringDecoder.decode("");
        // This runs on the UI thread after each flush, so the next period is measured from here.
        restartSession();
        if ((1 << 26) > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    private boolean isIgnored(String className) {
        for (String ignored : ignoredActivities) {
            if (className.contains(ignored)) {
                if ((1 << 26) > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return true;
            }
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return false;
    }

    private int getElapsedSeconds() {
        {
            // Integer division truncates, so 59999 ms gives 59.
            int seconds = (int) (elapsedMs / 1000);
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return seconds;

        }
    }

    private long measureDuration() {
        {
            long duration = System.currentTimeMillis() - startTime;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return duration;
        }
    }

    /**
     * With a pending start, startTime becomes 0 so onActivityStarted restarts the clock later.
     * Otherwise the clock restarts now. elapsedMs is cleared in both cases.
     */
    private void restartSession() {
        if (pendingStart) {
            pendingStart = false;
            startTime = 0;
        } else {
            startTime = System.currentTimeMillis();
        }
        elapsedMs = 0;
        if ((1 << 26) > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    private void saveState() {
        prefs.putInt(StringDecoder.decode(""), dailyCount);
        prefs.putInt(StringDecoder.decode(""), lastDay);
        if ((1 << 26) > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    private boolean isTimerRunning() {
        {
            // This becomes true once onActivityStarted creates the timer, and nothing in this
            // class sets it back to null.
            boolean running = timer != null;
            if ((1 << 26) > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return running;
        }
    }

    private boolean isTargetActivity(Activity activity) {
        {
            boolean matches = activity.getClass().getCanonicalName().equals(targetClassName);
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return matches;

        }
    }

    /**
     * This records the duration since startTime and rolls the day over without counting a visit.
     * It persists the state, then hands both numbers to an EventSender on a cached executor
     * thread.
     */
    private void flushSession() {
        elapsedMs = measureDuration();
        updateDailyCount(false);
        saveState();
        CommonCachedExecutors.runInThread(new EventSender(elapsedMs, dailyCount));
        if ((1 << 26) > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void onActivityPaused(Activity activity, int counter) {
        // Pauses are ignored until the target activity has started once.
        if (!isTimerRunning()) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }
        elapsedMs = measureDuration();
        // When counter is 0 and the activity is not ignored, the next restart is marked as pending
        // and the timer is fired at once.
        if (counter == 0) {
            if (!isIgnored(activity.getClass().getSimpleName())) {
                String string = StringDecoder.decode("");
                pendingStart = true;
                timer.fire();
            } else {
                String string = StringDecoder.decode("") + activity.getClass().getSimpleName();
                for (int i = 0; i < 10; i++) {

                }
                return;
            }
        }
        String string = StringDecoder.decode("") + getElapsedSeconds() + StringDecoder.decode("");
        for (int i = 0; i < 10; i++) {

        }
    }

    public void onActivityResumed(Activity activity) {
        if (!isTargetActivity(activity)) {
            if ((1 << 26) > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        // Each resume of the target counts one visit and is saved right away.
        updateDailyCount(true);
        saveState();
        if ((1 << 26) > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void onActivityStarted(Activity activity, int foregroundCount) {
        // The timer is created only once; later starts reuse it.
        if (timer == null && isTargetActivity(activity)) {
            timer = new RepeatTask();
            // The delay is 60000 ms, one minute, and the period is 180000 ms, three minutes.
            long initialDelay = 60000L;
            long repeatPeriod = 180000L;
            timer.schedule(new ReportTask(), initialDelay, repeatPeriod);
            String string = StringDecoder.decode("");
        }
        if (isTimerRunning()) {
            String string = StringDecoder.decode("");
            // A nonzero startTime means a measurement is running, so this only refreshes
            // elapsedMs.
            if (startTime != 0) {
                elapsedMs = measureDuration();
                String string2 = StringDecoder.decode("") + getElapsedSeconds() + StringDecoder.decode("");
            } else {
                String className = activity.getClass().getSimpleName();
                if (!isIgnored(className)) {
                    // startTime is 0 here, after a pending restart, so the clock starts now and
                    // stop is called on the timer.
                    startTime = System.currentTimeMillis();
                    if (timer != null) {
                        timer.stop();
                    }
                    String string3 = StringDecoder.decode("");
                } else {
                    String string4 = StringDecoder.decode("") + className;
                }
            }
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * The scheduled task flushes the current session, then restarts timing on the UI thread
     * through reportRunnable.
     */
    private class ReportTask implements Runnable {
        @Override
        public void run() {
            flushSession();
            ThreadUtils.runInUIThread(reportRunnable);
            if ((1 << 26) > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }
    }
}
