/*
 * Two launcher starts, each in a sandbox of its own. In one, the backend's answer for every path
 * carries an activityChannel; the start must go from LaunchActivity to MainActivity and store that
 * channel. The other runs on the backend's default answers and is judged by what the shortcut
 * helper prints to System.err.
 */
package com.obraren.step_obraren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.obraren.step_obraren.host.HostLauncher;
import com.obraren.step_obraren.host.HostTest;
import com.quavafen.stepaward.business.shortcut.ShortcutIntentHelper;
import com.quavafen.stepaward.module.lauch.LaunchActivity;
import com.quavafen.stepaward.module.main.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import unnamed.ChannelHelper;

// a sandbox of its own (its own instrumentation config): the app starts as in a new process, with no state of other tests
@Config(instrumentedPackages = "com.obraren.step_obraren.StartTest")
public class StartTest extends HostTest {

    /** The start applies the device activation's answer (the ark stack's paths are blank: one answer for "/"). */
    @Test
    public void launcherLeadsToTheMainScreen() throws Exception {
        backend.answer("/", new JSONObject().put("activityChannel", "chanA"));
        // At most five activities: reached.get(0) is the manifest's launcher activity, and the
        // last entry is where the chain stopped.
        List<Activity> reached = HostLauncher.startFromLauncher(5);
        assertEquals(LaunchActivity.class, reached.get(0).getClass());
        assertEquals(MainActivity.class, reached.get(reached.size() - 1).getClass());
        assertEquals("chanA", ChannelHelper.getActivityChannel());
    }

    /**
     * A start with the ad switch off (the stand-in's empty answers) refreshes the dynamic shortcuts once the privacy
     * agreement is accepted. Each shortcut's target activity name is hidden (blank), so its intent can't be made (the
     * helper prints the ClassNotFoundException) and none is published: that print is as far as the job runs.
     */
    @Test
    public void startWithTheAdSwitchOffRefreshesTheShortcuts() {
        // System.err is swapped for a buffer only while the app starts. The finally restores the
        // old stream even if the start throws, so later output is not lost in the buffer.
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setErr(new PrintStream(printed, true));
        try {
            HostLauncher.startFromLauncher(5);
        } finally {
            System.setErr(err);
        }
        assertFalse(ChannelHelper.isAdSwitchOn());
        // The printed stack trace of the ClassNotFoundException includes the frame
        // ShortcutIntentHelper.createIntentWithFields, so finding that text shows the refresh ran
        // as far as building the intents.
        assertTrue(printed.toString().contains(ShortcutIntentHelper.class.getName() + ".createIntentWithFields"));
    }
}
