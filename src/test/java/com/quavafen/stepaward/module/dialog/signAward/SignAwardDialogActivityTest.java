/*
 * Covers the double-award flow across two dialogs. In the first test, the double button of
 * SignInResultDialogActivity (built through rewarded with 50 and true) starts
 * SignAwardDialogActivity. With isShow 0, that dialog's own double button then finishes it with
 * RESULT_OK after exactly one more request. In the second test the backend is unreachable only
 * while the dialog is built, so its first request fails and the double button stays off. The
 * refresh then runs against the restored URL and turns the button on.
 */
package com.quavafen.stepaward.module.dialog.signAward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.obraren.step_obraren.host.HostTest;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.module.dialog.sign.SignInResultDialogActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import unnamed.ChannelSource;

public class SignAwardDialogActivityTest extends HostTest {

    /** A reward that can be doubled offers the double award; without an ad to watch it is taken at once. */
    @Test
    public void doubleAwardFromTheSignResultIsTakenWhenNoAdIsShown() throws Exception {
        // isShow 0 is the answer under which the test expects the award to be taken without an ad.
        backend.answer("", new JSONObject().put("isShow", 0));
        Activity result = Robolectric.buildActivity(SignInResultDialogActivity.class,
                SignInResultDialogActivity.rewarded(RuntimeEnvironment.getApplication(), 50, true)).setup().get();
        result.findViewById(R.id.btn_double).performClick();
        // The award dialog is started straight from the click, so its intent is there with no
        // wait.
        Intent next = shadowOf(result).getNextStartedActivity();
        assertEquals(SignAwardDialogActivity.class.getName(), next.getComponent().getClassName());

        SignAwardDialogActivity award = Robolectric.buildActivity(SignAwardDialogActivity.class, next).setup().get();
        View doubleButton = award.findViewById(R.id.btn_double);
        // The double button is off until the award info has come back.
        await(doubleButton::isEnabled);
        // The request count is taken just before the click, so exactly one new request must follow
        // it.
        int asked = backend.received().size();
        doubleButton.performClick();
        await(award::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(award).getResultCode());
        assertEquals(asked + 1, backend.received().size());
    }

    /** While the award info can't be had the double button stays off; the refresh asks again. */
    @Test
    public void refreshAsksAgainForTheAwardInfo() throws Exception {
        backend.answer("", new JSONObject().put("isShow", 0));
        String url = System.getProperty(ChannelSource.BACKEND_URL);
        // The dead URL is set only around building the activity, so the request made at creation
        // fails.
        System.setProperty(ChannelSource.BACKEND_URL, "http://127.0.0.1:1/");
        SignAwardDialogActivity award;
        try {
            award = Robolectric.buildActivity(SignAwardDialogActivity.class,
                    SignAwardDialogActivity.create(RuntimeEnvironment.getApplication(), true)).setup().get();
        } finally {
            // The URL is restored before the refresh click, so the second request can reach the
            // backend.
            System.setProperty(ChannelSource.BACKEND_URL, url);
        }
        View doubleButton = award.findViewById(R.id.btn_double);
        assertFalse(doubleButton.isEnabled());
        award.findViewById(R.id.tv_refresh).performClick();
        // Only the refresh can turn the button on here, since the first request has already
        // failed.
        await(doubleButton::isEnabled);
    }
}
