package com.quavafen.stepaward.module.lauch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.obraren.step_obraren.host.HostLauncher;
import com.obraren.step_obraren.host.HostTest;
import com.quavafen.stepaward.module.main.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ChannelHelper;

/**
 * J1: the start from the launcher (with the ad switch on, the splash page comes between: LaunchAdActivityTest).
 */
// a sandbox of its own (its own instrumentation config): the app starts as in a new process, with no state of other tests
@Config(instrumentedPackages = "com.quavafen.stepaward.module.lauch.LaunchPresenterTest")
public class LaunchPresenterTest extends HostTest {

    private static List<Class<?>> reached() {
        List<Class<?>> classes = new ArrayList<>();
        for (Activity activity : HostLauncher.startFromLauncher(5)) {
            classes.add(activity.getClass());
        }
        return classes;
    }

    @Test
    public void disagreedPrivacyStopsTheStart() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(com.xm.ark.R.id.disagree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ChannelHelper.isPrivacyAgreed());
        assertNull(shadowOf(launch).getNextStartedActivity());
        assertFalse(launch.isFinishing());
    }

    @Test
    public void adSwitchOffGoesStraightToTheMainScreen() {
        assertEquals(Arrays.asList(LaunchActivity.class, MainActivity.class), reached());
    }
}
