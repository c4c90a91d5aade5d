package com.obraren.step_obraren.application;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obraren.step_obraren.host.HostTest;
import com.quavafen.stepaward.business.utils.AppForegroundState;
import com.quavafen.stepaward.module.sign.SignActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import unnamed.ActivityStackManager;

public class AppLifecycleTrackerTest extends HostTest {

    /** The Application hands our activities' start and stop to the routed tracker: back to the app, then away. */
    @Test
    public void startAndStopOfOwnActivityAreTracked() {
        ActivityController<SignActivity> sign = Robolectric.buildActivity(SignActivity.class).setup();
        assertTrue(AppForegroundState.hasReturnedToApp);
        assertTrue(AppForegroundState.isSignActivity);
        assertFalse(ActivityStackManager.isInBackground);
        sign.pause().stop();
        assertTrue(ActivityStackManager.isInBackground);
        assertFalse(AppForegroundState.isInForeground());
    }
}
