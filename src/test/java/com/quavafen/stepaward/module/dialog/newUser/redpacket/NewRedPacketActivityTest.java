/*
 * NewRedPacketActivity's claim button, for two backend outcomes. In the first test the backend
 * grants an amount of 88, and the click leads to ShowAwardDialogActivity. In the second the
 * backend URL points at a port where nothing listens, so the claim request fails. The button has
 * to be off while the request runs, and come back on with the progress bar gone once the failure
 * has been handled.
 */
package com.quavafen.stepaward.module.dialog.newUser.redpacket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.obraren.step_obraren.host.HostTest;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.module.redpacket_rain.ShowAwardDialogActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import unnamed.ChannelSource;

public class NewRedPacketActivityTest extends HostTest {

    /** Opening the red packet shows the award the backend grants. */
    @Test
    public void claimedRedPacketShowsTheAward() throws Exception {
        // The granted amount must be set before the activity is built, because the click sends the
        // request at once.
        backend.answer("", new JSONObject().put("amount", 88));
        Activity dialog = Robolectric.buildActivity(NewRedPacketActivity.class).setup().get();
        dialog.findViewById(R.id.btn_claim).performClick();
        Intent[] next = new Intent[1];
        // The award dialog is started after the request returns on another path, so the test waits
        // for it rather than checking straight after the click.
        await(() -> (next[0] = shadowOf(dialog).getNextStartedActivity()) != null);
        assertEquals(ShowAwardDialogActivity.class.getName(), next[0].getComponent().getClassName());
    }

    /** A failed request reaches the view model's message, which ends the loading so the user can try again. */
    @Test
    public void failedClaimEndsTheLoading() {
        String url = System.getProperty(ChannelSource.BACKEND_URL);
        // Loopback port 1 normally has no listener, so the claim request fails fast with a
        // connection error.
        System.setProperty(ChannelSource.BACKEND_URL, "http://127.0.0.1:1/");
        try {
            Activity dialog = Robolectric.buildActivity(NewRedPacketActivity.class).setup().get();
            View claim = dialog.findViewById(R.id.btn_claim);
            claim.performClick();
            // Checked straight after the click, this shows the button is turned off before any
            // answer can arrive.
            assertFalse(claim.isEnabled());
            await(claim::isEnabled);
            // The progress bar must be GONE, not just hidden, once the failure has reenabled the
            // button.
            assertEquals(View.GONE, dialog.findViewById(R.id.pb_loading).getVisibility());
        } finally {
            // The old URL is put back in finally, so a failed assertion can't leave later tests
            // pointed at the dead port.
            System.setProperty(ChannelSource.BACKEND_URL, url);
        }
    }
}
