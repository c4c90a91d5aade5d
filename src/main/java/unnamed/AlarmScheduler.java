/*
 * Schedules alarms that come back to this object as broadcasts of the given action and hands each
 * one to that alarm's callback. The constructor registers an inner receiver. scheduleAlarm arms
 * AlarmManager with a broadcast PendingIntent that carries the alarm id, and records an AlarmTask
 * under that id. The receiver looks the id up in the same SparseArray, re-arms the task on API 23+
 * and then calls the callback. cancelAlarm needs the stored PendingIntent, so it only stops alarms
 * scheduled through this instance.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.SparseArray;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.obraren.step_obraren.StringDecoder;
import com.xm.ark.base.utils.device.Machine;

/**
 * 闹钟调度器
 */
public class AlarmScheduler {

    //用于解开alarmId的key名
    private static final String EXTRA_ALARM_ID = StringDecoder.decode("");

    private Context context;
    private AlarmManager alarmManager = null;
    private AlarmReceiver alarmReceiver = null;
    private String action;

    /**
     * Keyed by alarm id; scheduling the same id again overwrites the earlier entry.
     */
    private SparseArray<AlarmTask> alarmTasks = new SparseArray<>();

    /**
     * Registering here means broadcasts for the action reach this instance as soon as it is built.
     */
    public AlarmScheduler(Context context, String action) {
        this.context = context;
        this.alarmManager = Machine.getSystemService(context, StringDecoder.decode(""), AlarmManager.class);
        this.alarmReceiver = new AlarmReceiver();
        this.action = action;
        registerReceiver();
    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(action);

        context.registerReceiver(alarmReceiver, filter);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 取消闹钟
     *
     * @param alarmId 闹钟id
     */
    public void cancelAlarm(int alarmId) {
        // An id with no stored task, such as one never scheduled or already cancelled, does
        // nothing.
        AlarmTask alarmScheduleInfo = alarmTasks.get(alarmId);
        if (alarmScheduleInfo != null) {
            alarmManager.cancel(alarmScheduleInfo.pendingIntent);
            alarmTasks.remove(alarmId);
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 设置闹钟
     *
     * @param alarmId  闹钟id
     * @param delay    延迟时间（毫秒）
     * @param interval 间隔时间（毫秒）
     * @param exact    是否精准的闹钟
     */
    public void scheduleAlarm(int alarmId, long delay, long interval, boolean exact, AlarmCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        try {
            Intent intent = new Intent(action);
            intent.putExtra(EXTRA_ALARM_ID, alarmId);
            PushAutoTrackHelper.hookIntentGetBroadcast(context, alarmId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // The alarm id is the request code, and with the same action and FLAG_UPDATE_CURRENT a
            // reused id returns the existing PendingIntent with updated extras, so rescheduling
            // replaces the alarm rather than adding one.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, alarmId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, context, alarmId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            // Wall-clock time to match the RTC types; for example delay 5000 at time T gives
            // T+5000.
            long triggerTime = System.currentTimeMillis() + delay;
            int alarmType = exact ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC;

            // On API 23+ the alarm fires once, even in Doze, so recurrence depends on the receiver
            // re-arming it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager.setExactAndAllowWhileIdle(alarmType, triggerTime, pendingIntent);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Interval is passed as setWindow's window length, so delivery falls between
                // triggerTime and triggerTime+interval.
                alarmManager.setWindow(alarmType, triggerTime, interval, pendingIntent);
            } else {
                alarmManager.setRepeating(alarmType, triggerTime, interval, pendingIntent);
            }

            // Every task is stored as repeating, and only after arming succeeded, since an
            // exception above skips this line.
            AlarmTask alarmTask = new AlarmTask(pendingIntent, callback, true, alarmId, interval);
            alarmTasks.put(alarmId, alarmTask);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    private class AlarmReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);

            String action = intent.getAction();
            if (AlarmScheduler.this.action.equals(action)) {
                // A broadcast without the extra yields -1, which matches nothing unless -1 was
                // scheduled.
                int alarmId = intent.getIntExtra(EXTRA_ALARM_ID, -1);
                AlarmTask alarmTask = alarmTasks.get(alarmId);
                if (alarmTask != null) {
                    if (!alarmTask.repeating) {
                        alarmTasks.remove(alarmId);
                    } else {
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                // Always RTC_WAKEUP, whatever the original exact flag was.
                                // Re-arming comes before the callback, so calling cancelAlarm
                                // inside the callback disarms the new alarm. Errors are swallowed
                                // and the callback still runs.
                                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
                                        System.currentTimeMillis() + alarmTask.interval,
                                        alarmTask.pendingIntent);
                            }
                        } catch (Throwable e) {
                        }
                    }
                    alarmTask.callback.onAlarmFired(alarmId);
                }
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }
    }

    /**
     * 闹钟调度信息包装类
     */
    private class AlarmTask {
        PendingIntent pendingIntent;
        boolean repeating;
        int id;
        long interval;
        AlarmCallback callback;

        AlarmTask(PendingIntent pendingIntent, AlarmCallback callback, boolean repeating, int id, long interval) {
            this.pendingIntent = pendingIntent;
            this.repeating = repeating;
            this.id = id;
            this.interval = interval;
            this.callback = callback;
        }
    }

    /**
     * Runs on the main thread, because the receiver is registered without a handler.
     */
    public interface AlarmCallback {
        void onAlarmFired(int alarmId);
    }
}
