/*
 * Starts the ad core with net mode 1 and reads the AlarmManager shadow. The first alarm must fall
 * four to five minutes ahead. Delivering its saved broadcast must schedule another alarm about 25
 * minutes ahead, within one minute.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.xm.ark.adcore.core.AdCoreTest;
import com.xm.ark.adcore.core.SceneAdParams;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

/** The start schedules the ad log task (first after 5 minutes) and each firing schedules the next one. */
public class AdLogReporterTest extends AdCoreTest {

    @Test
    public void logTaskAlarmFiresAndComesBack() {
        Application app = start(SceneAdParams.builder().withNetMode(1).build());
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        await(() -> alarms.peekNextScheduledAlarm() != null);
        // taken off the schedule, as the alarm manager does when it fires
        ShadowAlarmManager.ScheduledAlarm first = alarms.getNextScheduledAlarm();
        // Time passes between scheduling and this line, so the delay can only shrink below five
        // minutes; the four-minute floor allows a minute of that drift.
        long delay = first.getTriggerAtMs() - System.currentTimeMillis();
        assertTrue(String.valueOf(delay), delay > 4 * 60_000 && delay <= 5 * 60_000);

        Intent fired = shadowOf(first.operation).getSavedIntent();
        // getNextScheduledAlarm already removed the first alarm, so the peek below can only find
        // an alarm that this broadcast scheduled.
        app.sendBroadcast(fired);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlarmManager.ScheduledAlarm next = alarms.peekNextScheduledAlarm();
        assertNotNull(next);
        assertEquals(25 * 60_000, next.getTriggerAtMs() - System.currentTimeMillis(), 60_000);
    }
}
