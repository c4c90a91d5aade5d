package com.obraren.step_obraren.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.obraren.step_obraren.host.HostTest;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.utils.AppForegroundState;
import com.quavafen.stepaward.module.dialog.guide.tip.GuideTipManager;
import com.quavafen.stepaward.module.sign.SignActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import unnamed.ActivityStackManager;

public class AppLifecycleTrackerTest extends HostTest {

    /**
     * The Application hands our activities' start and stop to the routed tracker: back to the app, then away; back
     * again with the new-user guide unfinished, the top of the page tells so.
     */
    @Test
    public void startAndStopOfOwnActivityAreTracked() {
        ActivityController<SignActivity> sign = Robolectric.buildActivity(SignActivity.class).setup();
        assertTrue(AppForegroundState.hasReturnedToApp);
        assertTrue(AppForegroundState.isSignActivity);
        assertFalse(ActivityStackManager.isInBackground);
        sign.pause().stop();
        assertTrue(ActivityStackManager.isInBackground);
        assertFalse(AppForegroundState.isInForeground());
        ShadowWindowManagerImpl windows = Shadow.extract(sign.get().getWindowManager());
        int before = windows.getViews().size();
        sign.start();
        assertEquals(before + 1, windows.getViews().size());
        assertEquals(sign.get().getString(R.string.guide_tip_unfinished),
                ((TextView) windows.getViews().get(before)).getText().toString());
    }

    /** Going on from one of our pages to another: the old page stops after the new one started, the app stays in front. */
    @Test
    public void stopOfThePreviousPageAfterTheNextStartedIsNoLeave() {
        ActivityController<SignActivity> first = Robolectric.buildActivity(SignActivity.class).setup();
        Robolectric.buildActivity(SignActivity.class).setup();
        first.pause().stop();
        assertFalse(ActivityStackManager.isInBackground);
    }

    /** Showing the tip again while it is shown replaces it, and the new one stays; with no page open it shows nothing. */
    @Test
    public void tipShownAgainStays() {
        GuideTipManager.show();
        ActivityController<SignActivity> sign = Robolectric.buildActivity(SignActivity.class).setup();
        ShadowWindowManagerImpl windows = Shadow.extract(sign.get().getWindowManager());
        int before = windows.getViews().size();
        GuideTipManager.show();
        GuideTipManager.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 1, windows.getViews().size());
    }
}
