package com.zensaza.traffic.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zensaza.traffic.R;
import com.zensaza.traffic.activity.CoverageMapActivity;
import com.zensaza.traffic.activity.NearbySpeedActivity;
import com.zensaza.traffic.util.speed.LoopbackSpeedServer;
import com.zensaza.traffic.view.SpeedDashboardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J38: the speed test page measures against the speed server, moves the gauge, stops on a second tap, and opens its two pages. */
@RunWith(RobolectricTestRunner.class)
public class TestFlowSpeedFragmentTest {

    @Test
    public void speedTestShowsRatesAndStops() throws Exception {
        try (LoopbackSpeedServer ignored = new LoopbackSpeedServer()) {
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            TestFlowSpeedFragment fragment = new TestFlowSpeedFragment();
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            TextView download = fragment.requireView().findViewById(R.id.download_speed_text);
            SpeedDashboardView dashboard = fragment.requireView().findViewById(R.id.speed_dashboard);

            fragment.requireView().findViewById(R.id.start_button).performClick();
            assertTrue(fragment.testing);
            for (int i = 0; i < 500 && dashboard.getCurScale() == 0f; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertTrue(dashboard.getCurScale() > 0f);
            assertFalse(download.getText().toString().isEmpty());

            fragment.requireView().findViewById(R.id.start_button).performClick();
            assertFalse(fragment.testing);
            assertEquals(0f, dashboard.getCurScale(), 0f);

            fragment.requireView().findViewById(R.id.nearby_speed_button).performClick();
            assertEquals(NearbySpeedActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            fragment.requireView().findViewById(R.id.coverage_map_button).performClick();
            assertEquals(CoverageMapActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
