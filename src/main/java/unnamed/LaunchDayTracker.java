/*
 * Remembers when the app was last launched and tells whether that was on the current calendar day.
 * recordLaunch writes the current time to private shared preferences, and launchedToday reads it
 * back. While AdSdkEntry has no application, nothing is stored and launchedToday returns false.
 */
package unnamed;

import android.app.Application;

import com.xm.ark.adcore.core.AdSdkEntry;
import com.obraren.step_obraren.StringDecoder;

import java.util.Calendar;

public class LaunchDayTracker {
    private static final String PREFS_NAME = StringDecoder.decode("");
    private static final String LAST_DAY_KEY = StringDecoder.decode("");

    public static void recordLaunch(){
        if(AdSdkEntry.getApplication() != null){
            // Stores a full timestamp rather than a day, so the day comparison happens when the
            // value is read.
            long today = Calendar.getInstance().getTimeInMillis();
            AdSdkEntry.getApplication().getSharedPreferences(PREFS_NAME, Application.MODE_PRIVATE)
                    .edit()
                    .putLong(LAST_DAY_KEY, today)
                    .apply();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public static boolean launchedToday(){
        boolean isSameDay = false;
        if(AdSdkEntry.getApplication() != null){
            long lastDay = AdSdkEntry.getApplication().getSharedPreferences(PREFS_NAME, Application.MODE_PRIVATE)
                    .getLong(LAST_DAY_KEY, 0);
            // 0 is the default for a missing key, which means recordLaunch has never stored a
            // value.
            if(lastDay == 0){
                int i=11;
                while(i<21) {
                    i++;
                }
                return false;
            }

            Calendar launchCalendar = Calendar.getInstance();
            launchCalendar.setTimeInMillis(lastDay);
            Calendar nowCalendar = Calendar.getInstance();
            // The year is compared too because day-of-year repeats every year, and both calendars
            // use the default time zone; a launch recorded at 23:50 on day 100 and read at 00:10
            // on day 101 gives false.
            isSameDay = nowCalendar.get(Calendar.YEAR) == launchCalendar.get(Calendar.YEAR)
                    && nowCalendar.get(Calendar.DAY_OF_YEAR) == launchCalendar.get(Calendar.DAY_OF_YEAR);
            int i=0;
            while(i<10){
                i++;
            }
            return isSameDay;
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return false;
    }
}
