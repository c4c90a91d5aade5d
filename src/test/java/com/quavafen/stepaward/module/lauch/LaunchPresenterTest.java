/*
 * Runs the launcher start with the privacy agreement refused, both in the agreement and in the
 * dialog that asks again. Only the first activity is reached, it is already finishing, and
 * ChannelHelper still reports no consent. The class-level config gives this test a fresh
 * instrumented sandbox, so no consent saved by other tests can carry over.
 */
package com.quavafen.stepaward.module.lauch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.obraren.step_obraren.host.HostLauncher;
import com.obraren.step_obraren.host.HostTest;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

import unnamed.ChannelHelper;

/**
 * The start from the launcher when the user refuses the privacy agreement (the agreed start: StartTest; with
 * the ad switch on, the splash page comes between: LaunchAdActivityTest).
 */
// a sandbox of its own (its own instrumentation config): the app starts as in a new process, with no state of other tests
@Config(instrumentedPackages = "com.quavafen.stepaward.module.lauch.LaunchPresenterTest")
public class LaunchPresenterTest extends HostTest {

    /** refused in the agreement, then in the dialog that asks again: the start ends without consent */
    @Test
    public void disagreedPrivacyStopsTheStart() {
        // Asked for up to 5 activities with the agreement refused; the refusal has to stop the
        // start after the first.
        List<Activity> reached = HostLauncher.startFromLauncher(5, false);
        assertEquals(1, reached.size());
        assertTrue(reached.get(0).isFinishing());
        // No agreement may have been stored along the way.
        assertFalse(ChannelHelper.isPrivacyAgreed());
    }
}
