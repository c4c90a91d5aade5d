package com.zensaza.traffic.fragment;

import static org.junit.Assert.assertEquals;

import com.obraren.tool.utils.PreferenceReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.Calendar;

/**
 * The dashboard's dates: "today" counts from midnight, and the plan cycle starts on the reset day of this month, or of
 * the month before while that day has not come yet. (The page itself stops in the host at its first system service,
 * asked for under a hidden, blank name.)
 */
@RunWith(RobolectricTestRunner.class)
public class TrafficKingControlFrgTest {

    private static long midnight(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    @Test
    public void todayStartsAtMidnight() {
        long noon = System.currentTimeMillis();
        assertEquals(midnight(Calendar.getInstance()), new TrafficKingControlFrg().toStartOfDay(noon));
    }

    @Test
    public void cycleStartsOnTheResetDay() throws Exception {
        Method cycleStart = TrafficKingControlFrg.class.getDeclaredMethod("getCycleStartMillis");
        cycleStart.setAccessible(true);
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        for (int resetDay : new int[]{1, Math.min(today + 1, 28)}) {
            PreferenceReader.putInt("", resetDay);
            Calendar expected = Calendar.getInstance();
            if (today < resetDay) {
                expected.add(Calendar.MONTH, -1);
            }
            expected.set(Calendar.DAY_OF_MONTH, resetDay);
            long start = (long) cycleStart.invoke(new TrafficKingControlFrg());
            assertEquals(midnight(expected) / 1000, start / 1000);
        }
    }
}
