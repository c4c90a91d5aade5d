package com.quavafen.stepaward.module.lauch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.obraren.step_obraren.host.HostLauncher;
import com.obraren.step_obraren.host.HostTest;
import com.quavafen.stepaward.module.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ChannelHelper;

/**
 * J1: the start from the launcher. The backend's blank-path answers (group check, user switches, ad switch) are set
 * through the stand-in's one answer for "/".
 */
// a sandbox of its own (its own instrumentation config): the app starts as in a new process, with no state of other tests
@Config(instrumentedPackages = "com.quavafen.stepaward.module.lauch.LaunchPresenterTest")
public class LaunchPresenterTest extends HostTest {

    @After
    public void resetAnswer() {
        backend.answer("/", new JSONObject());
    }

    private static List<Class<?>> reached() {
        List<Class<?>> classes = new ArrayList<>();
        for (Activity activity : HostLauncher.startFromLauncher(5)) {
            classes.add(activity.getClass());
        }
        return classes;
    }

    @Test
    public void agreedStartShowsTheSplashAdThenTheMainScreen() {
        backend.answer("/", true);
        assertEquals(Arrays.asList(LaunchActivity.class, LaunchAdActivity.class, MainActivity.class), reached());
    }

    /** refused in the agreement, then in the dialog that asks again: the start ends without consent */
    @Test
    public void disagreedPrivacyStopsTheStart() {
        List<Activity> reached = HostLauncher.startFromLauncher(5, false);
        assertEquals(1, reached.size());
        assertTrue(reached.get(0).isFinishing());
        assertFalse(ChannelHelper.isPrivacyAgreed());
    }

    @Test
    public void adSwitchOffGoesStraightToTheMainScreen() {
        assertEquals(Arrays.asList(LaunchActivity.class, MainActivity.class), reached());
    }
}
