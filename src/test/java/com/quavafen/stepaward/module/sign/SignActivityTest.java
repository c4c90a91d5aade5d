/*
 * Covers SignActivity with auto-sign turned on through its intent extra. A coinState 1 answer
 * leads to SignInResultDialogActivity showing the 50 reward, while the activity shows a streak of
 * 3. A coinState 0 answer leads to the failed text. That dialog's retry returns RESULT_RETRY, and
 * passing that result back to the sign page sends a new request. The remind checkbox stays
 * unchecked on click and turns on only after the server's answer.
 */
package com.quavafen.stepaward.module.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obraren.step_obraren.host.HostTest;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.module.dialog.sign.SignInResultDialogActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class SignActivityTest extends HostTest {

    @Test
    public void signingShowsTheRewardAndTheStreak() throws Exception {
        // coinState 1 is the answer that shows a reward: signInAwardCoin 50 and signCount 3 feed
        // the two strings checked below.
        backend.answer("", new JSONObject().put("coinState", 1).put("signCount", 3).put("signInAwardCoin", 50));
        SignActivity sign = start();
        Intent result = awaitResultDialog(sign);
        Activity dialog = Robolectric.buildActivity(SignInResultDialogActivity.class, result).setup().get();
        // The text is compared with the formatted string resource, so it must use that format with
        // 50.
        assertEquals(dialog.getString(R.string.sign_result_reward, 50), text(dialog, R.id.tv_result));
        assertEquals(sign.getString(R.string.sign_count, 3), text(sign, R.id.tv_sign_count));
    }

    @Test
    public void refusedSignOffersARetryThatSignsAgain() throws Exception {
        // coinState 0 is the answer that gives the failed text and the retry button.
        backend.answer("", new JSONObject().put("coinState", 0));
        SignActivity sign = start();
        Intent result = awaitResultDialog(sign);
        Activity dialog = Robolectric.buildActivity(SignInResultDialogActivity.class, result).setup().get();
        assertEquals(dialog.getString(R.string.sign_result_failed), text(dialog, R.id.tv_result));
        dialog.findViewById(R.id.btn_retry).performClick();
        assertEquals(SignInResultDialogActivity.RESULT_RETRY, shadowOf(dialog).getResultCode());

        int asked = backend.received().size();
        // Hands RESULT_RETRY to the sign page as the dialog's result for the intent that started
        // it.
        shadowOf(sign).receiveResult(result, SignInResultDialogActivity.RESULT_RETRY, null);
        // A new request is how the retry shows itself.
        await(() -> backend.received().size() > asked);
    }

    @Test
    public void remindSwitchTurnsOnOnceTheServerAgrees() throws Exception {
        backend.answer("", new JSONObject());
        SignActivity sign = Robolectric.buildActivity(SignActivity.class).setup().get();
        CheckBox remind = sign.findViewById(R.id.cb_sign_remind);
        int asked = backend.received().size();
        remind.performClick();
        // Still unchecked right after the click: the switch waits for the server before it turns
        // on.
        assertFalse(remind.isChecked());
        await(() -> backend.received().size() > asked && remind.isChecked());
    }

    /**
     * EXTRA_AUTO_SIGN set to true makes the activity sign as soon as it is set up.
     */
    private static SignActivity start() {
        ActivityController<SignActivity> controller = Robolectric.buildActivity(SignActivity.class,
                new Intent().putExtra(SignActivity.EXTRA_AUTO_SIGN, true));
        return controller.setup().get();
    }

    /**
     * Waits for the result dialog, checks its class, and returns the intent so the dialog can be
     * built from it.
     */
    private static Intent awaitResultDialog(SignActivity sign) {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(sign).getNextStartedActivity()) != null);
        assertEquals(SignInResultDialogActivity.class.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /**
     * assertNotNull gives a clear failure when the id isn't in this activity's layout.
     */
    private static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        assertNotNull(view);
        return view.getText().toString();
    }
}
