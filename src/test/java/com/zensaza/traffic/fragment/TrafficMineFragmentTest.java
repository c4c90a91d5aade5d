/*
 * Checks the mine tab's two entries inside a Robolectric activity. Clicking the settings item must
 * start SettingActivity. Clicking the feedback item must throw, but PermissionGuideActivity must
 * already be started with the write-permission tips. Each getNextStartedActivity call takes the
 * next queued intent off the activity's shadow, so the two checks read the intents in the order
 * they were started.
 */
package com.zensaza.traffic.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.obraren.step_obraren.host.HostTest;
import com.obraren.tool.utils.permission.PermissionGuideActivity;
import com.xm.ark.support.functions.setting.SettingActivity;
import com.zensaza.traffic.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The mine tab opens the settings, and asks for the storage permission with its guide before the feedback page. */
public class TrafficMineFragmentTest extends HostTest {

    @Test
    public void mineTabOpensSettingsAndGuidesTheFeedbackPermission() {
        // setup() drives the activity to resumed, so the fragment added with commitNow has its
        // view at once and requireView does not throw.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TrafficMineFragment fragment = new TrafficMineFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        fragment.requireView().findViewById(R.id.setting_item).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // the storage permission is named by a hidden (blank) string, which the system's request refuses
        assertThrows(IllegalArgumentException.class, () -> fragment.requireView().findViewById(R.id.feedback_item).performClick());
        // The guide intent is still queued after assertThrows returns, which shows it was started
        // before the request threw.
        Intent guide = shadowOf(activity).getNextStartedActivity();
        assertEquals(PermissionGuideActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals(activity.getString(R.string.write_permission_tips), guide.getStringExtra(PermissionGuideActivity.EXTRA_TIPS));
    }
}
