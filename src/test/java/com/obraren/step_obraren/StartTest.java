package com.obraren.step_obraren;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.obraren.step_obraren.host.HostLauncher;
import com.obraren.step_obraren.host.HostTest;
import com.quavafen.stepaward.module.lauch.LaunchActivity;
import com.quavafen.stepaward.module.main.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

import unnamed.ChannelHelper;

// a sandbox of its own (its own instrumentation config): the app starts as in a new process, with no state of other tests
@Config(instrumentedPackages = "com.obraren.step_obraren.StartTest")
public class StartTest extends HostTest {

    /** J1, J24: the start applies the device activation's answer (the ark stack's paths are blank: one answer for "/"). */
    @Test
    public void launcherLeadsToTheMainScreen() throws Exception {
        backend.answer("/", new JSONObject().put("activityChannel", "chanA"));
        List<Activity> reached = HostLauncher.startFromLauncher(5);
        assertEquals(LaunchActivity.class, reached.get(0).getClass());
        assertEquals(MainActivity.class, reached.get(reached.size() - 1).getClass());
        assertEquals("chanA", ChannelHelper.getActivityChannel());
    }
}
