package com.obraren.step_obraren;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.obraren.step_obraren.host.HostLauncher;
import com.obraren.step_obraren.host.HostTest;
import com.quavafen.stepaward.module.lauch.LaunchActivity;
import com.quavafen.stepaward.module.main.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

// a sandbox of its own (its own instrumentation config): the app starts as in a new process, with no state of other tests
@Config(instrumentedPackages = "com.obraren.step_obraren.StartTest")
public class StartTest extends HostTest {

    @Test
    public void launcherLeadsToTheMainScreen() {
        List<Activity> reached = HostLauncher.startFromLauncher(5);
        assertEquals(LaunchActivity.class, reached.get(0).getClass());
        assertEquals(MainActivity.class, reached.get(reached.size() - 1).getClass());
    }
}
