/*
 * Reads and writes four boolean flags in the app's preferences through the shared
 * PreferenceHelper, each flag under its own constant key. Each setter puts the value and then
 * calls save, so the new value is persisted before the method returns. Readers only call
 * getBoolean with a default. The first flag is one-shot: its reader returns true while the stored
 * value is true or absent and stores false at the same time, so it reports true at most once until
 * the key is written true again. The other three flags default to false and are read and written
 * independently of each other.
 */
package unnamed;

import android.content.Context;

import com.quavafen.stepaward.business.utils.PreferenceHelper;
import com.obraren.step_obraren.StringDecoder;

public class FlagPrefs {
    /**
     * Each key is decoded once, when the class loads; a reader and its matching writer must use
     * the same constant, or they address different preference entries.
     */
    private static final String firstFlagKey = StringDecoder.decode("");

    private static final String secondFlagKey = StringDecoder.decode("");

    private static final String thirdFlagKey = StringDecoder.decode("");

    private static final String fourthFlagKey = StringDecoder.decode("");

    /**
     * Returns the first flag (true by default) and clears it once it has been read as true.
     */
    public static boolean consumeFirstFlag(Context context) {
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(context);
        // Default true means that when nothing has been stored yet, for example on a fresh
        // install, the first call reports the flag as set.
        boolean flag = preferenceHelper.getBoolean(firstFlagKey, true);
        if (flag) {
            // Writing and saving happen only when the value was true, so calls after the first do
            // no further writes.
            preferenceHelper.putBoolean(firstFlagKey, false);
            preferenceHelper.save();
        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return flag;
    }

    public static boolean readSecondFlag(Context context) {
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(context);
        // An unset key reads as false here and in the other two readers.
        boolean flag = preferenceHelper.getBoolean(secondFlagKey, false);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return flag;
    }

    public static void logVisit(Context context) {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public static void setSecondFlag(Context context, boolean flag) {
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(context);
        // put alone only stages the value in the helper; save is what persists it, and the same
        // two steps appear in every setter.
        preferenceHelper.putBoolean(secondFlagKey, flag);
        preferenceHelper.save();
        for (int i = 0; i < 10; i++) {
        }
        return;
    }

    public static void setThirdFlag(Context context, boolean flag) {
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(context);
        preferenceHelper.putBoolean(thirdFlagKey, flag);
        preferenceHelper.save();
        for (int i = 0; i < 10; i++) {
        }
        return;
    }

    public static boolean readFourthFlag(Context context) {
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(context);
        boolean flag = preferenceHelper.getBoolean(fourthFlagKey, false);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return flag;
    }

    public static boolean readThirdFlag(Context context) {
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(context);
        boolean flag = preferenceHelper.getBoolean(thirdFlagKey, false);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return flag;
    }

    public static void setFourthFlag(Context context, boolean flag) {
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(context);
        preferenceHelper.putBoolean(fourthFlagKey, flag);
        preferenceHelper.save();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

    }
}
