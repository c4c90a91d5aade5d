/*
 * Schedules a repeating background job that runs every ad loader task and reports a statistics
 * event, and writes timestamped lines to a local log file when the SDK parameters allow it.
 * startTask gets the shared AlarmScheduler from PrefsManager on its first call. On later calls it
 * cancels alarm 4 instead, so repeated starts replace the alarm rather than adding to it, and then
 * registers alarm 4 again. formatNow supplies the timestamp that starts each log line.
 */
package unnamed;

import android.os.Build;

import com.xm.ark.adcore.core.AdSdkEntry;
import com.xm.ark.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecoder;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * 广告相关日志落地
 *
 */
public class AdLogReporter {
    /**
     * Created lazily by startTask and kept in a static field, so a later start can cancel the
     * alarm it registered.
     */
    private static AlarmScheduler scheduler;

    private static final String logFileName = StringDecoder.decode("");

    public static String formatNow() {
        Date date = new Date();
        String value = new SimpleDateFormat(StringDecoder.decode("")).format(date);

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return value;
    }


    private static void writeLog(String msg) {
        if (AdSdkEntry.isDebug()) {
            StringDecoder.decode("");
        }
        // A line is written only when getSceneAdParams returns a non-null object whose
        // isCanWriteLogFile flag is set; with null params nothing is written.
        if (AdSdkEntry.getSceneAdParams() != null ? AdSdkEntry.getSceneAdParams().isCanWriteLogFile() : false) {
            LogUtils.saveLocal(logFileName).writeContent(msg);
        }

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }

    }


    public static void startTask() {

        if (scheduler != null) {
            scheduler.cancelAlarm(4);
        } else {
            // Reached only while scheduler is still null, so the cache lookup happens once per
            // process.
            scheduler = PrefsManager.getInstance(AdSdkEntry.getApplication()).getCache(StringDecoder.decode(""));
        }

        writeLog(AdLogReporter.formatNow() + StringDecoder.decode(""));

        // The timing arguments are 5 * 60 * 1000 = 300000 ms and 25 * 60 * 1000 = 1500000 ms, that
        // is five and twenty-five minutes.
        scheduler.scheduleAlarm(4, 5 * 60 * 1000, 25 * 60 * 1000, true, new AlarmScheduler.AlarmCallback() {
            @Override
            public void onAlarmFired(int alarmId) {
                // Without an application context the tasks and the report are skipped, but the log
                // line below is still written.
                if (AdSdkEntry.getApplication() != null) {
                    AdLoaderManager2.getInstance().runAllTasks();
                    AdStatisticsReporter.reportEventJson(StringDecoder.decode(""), new JSONObject());
                }
                writeLog(AdLogReporter.formatNow() + StringDecoder.decode(""));

                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }
        });

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }

    }

}
