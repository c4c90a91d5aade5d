package com.obraren.step_obraren;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.obraren.step_obraren.host.HostLauncher;
import com.obraren.step_obraren.host.HostTest;
import com.quavafen.stepaward.module.lauch.LaunchActivity;
import com.quavafen.stepaward.module.main.MainActivity;

import org.junit.Test;

import java.util.List;

public class StartTest extends HostTest {

    @Test
    public void launcherLeadsToTheMainScreen() {
        List<Activity> reached = HostLauncher.startFromLauncher(5);
        assertEquals(LaunchActivity.class, reached.get(0).getClass());
        assertEquals(MainActivity.class, reached.get(reached.size() - 1).getClass());
    }
}
