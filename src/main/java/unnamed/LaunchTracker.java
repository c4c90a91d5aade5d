/*
 * Tracks launches in preferences. trackLaunch stores the first launch time once. While still
 * within 24 hours of that time, reportLaunchCount bumps a persisted counter, reports it through
 * AdSdkEntry.reportError with code 13, and mirrors it into storage under countKey. Once the window
 * has passed, a decoded constant is written to countKey instead.
 */
package unnamed;

import android.os.Build;

import com.quavafen.stepaward.business.utils.PrefsUtils;
import com.quavafen.stepaward.business.utils.StorageUtils;
import com.xm.ark.adcore.core.AdSdkEntry;
import com.obraren.step_obraren.StringDecoder;

/**
 * 启动计数埋点
 */
public class LaunchTracker {

    static final String countKey = StringDecoder.decode("");

    private static final String spareKey = StringDecoder.decode("");
    private static final String launchKey = StringDecoder.decode("");
    private static final String timeKey = StringDecoder.decode("");

    private static int spareCount = 0;
    private static int launchCount = 0;
    /**
     * Cached result of isLaunchedToday; once it turns false it stays false for the rest of the
     * process, and preferences are not read again.
     */
    private static boolean launchedToday = true;

    public static void trackLaunch() {
        recordFirstLaunchTime();
    }

    private static void incrementLaunchCount() {
        // Zero means the count has not been loaded in this process yet, so the persisted count is
        // read first; a stored 4 becomes 5 and is written back.
        if (launchCount == 0) {
            launchCount = PrefsUtils.getInt(launchKey, 0);
        }
        launchCount += 1;
        PrefsUtils.putInt(launchKey, launchCount);
        StorageUtils.putString(countKey, StringDecoder.decode("") + launchCount);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public static void recordFirstLaunchTime() {
        // Only the first call ever stores a time; a nonzero stored value is left unchanged.
        if (PrefsUtils.getLong(timeKey) == 0) {
            PrefsUtils.putLong(timeKey, System.currentTimeMillis());
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        } else if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public static void reportLaunchCount() {
        if (isLaunchedToday()) {
            incrementLaunchCount();
            // The report follows the increment, so it carries the updated count.
            AdSdkEntry.reportError(13, String.valueOf(launchCount));
            StorageUtils.putString(countKey, StringDecoder.decode("") + launchCount);
        } else {
            StorageUtils.putString(countKey, StringDecoder.decode(""));
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    private static boolean isLaunchedToday() {
        if (!launchedToday) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return false;
        }

        long launchTime = PrefsUtils.getLong(timeKey);
        // With no stored first-launch time yet, the launch counts as within the window.
        if (launchTime == 0) {
            launchedToday = true;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        } else {
            // The window is 24 hours (86,400,000 ms) from the stored first launch, not the
            // calendar day: a report 23 hours later passes, one 25 hours later fails.
            launchedToday = (System.currentTimeMillis() - launchTime < 24 * 60 * 60 * 1000);
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        }
        return launchedToday;
    }
}
