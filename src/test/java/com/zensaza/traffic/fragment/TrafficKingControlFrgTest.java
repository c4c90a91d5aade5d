/*
 * Tests TrafficKingControlFrg. It must open through its ARouter route on a host activity and show
 * the granted-permission text. Its two date helpers are compared with Calendar results in the
 * default time zone. The cycle helper is private, so it is reached by reflection, and the reset
 * day it uses is written to preferences before each call.
 */
package com.zensaza.traffic.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.step_obraren.host.HostTest;
import com.obraren.tool.utils.PreferenceReader;
import com.zensaza.traffic.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Method;
import java.util.Calendar;

/**
 * The traffic dashboard opens by its route and shows; its dates: "today" counts from midnight, and the plan cycle
 * starts on the reset day of this month, or of the month before while that day has not come yet.
 */
public class TrafficKingControlFrgTest extends HostTest {

    @Test
    public void dashboardOpensByItsRoute() {
        Fragment fragment = (Fragment) ARouter.getInstance().build("/traffic/TrafficKingControlFrg").navigation();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertTrue(fragment.requireView().isShown());
        // the host allows the usage access: the page says so instead of offering to ask for it
        assertEquals(View.VISIBLE, fragment.requireView().findViewById(R.id.permission_granted_text).getVisibility());
    }

    /**
     * Truncates the given calendar to the start of its day and returns that instant; the calendar
     * passed in is changed.
     */
    private static long midnight(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    @Test
    public void todayStartsAtMidnight() {
        // The current moment stands for any time today; the helper must map it to the same
        // midnight the Calendar truncation gives.
        long noon = System.currentTimeMillis();
        assertEquals(midnight(Calendar.getInstance()), new TrafficKingControlFrg().toStartOfDay(noon));
    }

    @Test
    public void cycleStartsOnTheResetDay() throws Exception {
        // getCycleStartMillis is private and takes no arguments, so it is looked up by name and
        // made accessible.
        Method cycleStart = TrafficKingControlFrg.class.getDeclaredMethod("getCycleStartMillis");
        cycleStart.setAccessible(true);
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // Two reset days are tried. Day 1 has always come, so the cycle starts this month. The
        // second is the day after today, capped at 28: with today at 15 it is 16, which has not
        // come, so the cycle starts on the 16th of last month. From the 28th on, the cap makes it
        // a day that has already come.
        for (int resetDay : new int[]{1, Math.min(today + 1, 28)}) {
            // The reset day is stored before a new fragment is created and asked for its cycle
            // start.
            PreferenceReader.putInt("", resetDay);
            Calendar expected = Calendar.getInstance();
            if (today < resetDay) {
                expected.add(Calendar.MONTH, -1);
            }
            expected.set(Calendar.DAY_OF_MONTH, resetDay);
            long start = (long) cycleStart.invoke(new TrafficKingControlFrg());
            // The two values are compared in whole seconds, which drops any millisecond remainder
            // between the computations.
            assertEquals(midnight(expected) / 1000, start / 1000);
        }
    }
}
