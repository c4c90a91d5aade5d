/*
 * Drives the settings page, promote links, the sign-in welfare fragment and the withdrawal dialog
 * of the privacy agreement. SettingActivity is started through FunctionEntrance, and its panel
 * visibility is checked for a configured bean and for none. Promote links are fetched from the
 * test backend and must be kept after the first answer. The welfare fragment is attached to a
 * plain FragmentActivity and waits for the backend's sign count.
 */
package com.xm.ark.support.functions.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.xm.ark.support.R;
import com.xm.ark.support.SupportTest;
import com.xm.ark.support.functions.FunctionEntrance;
import com.xm.ark.support.functions.sign_fuli.fragment.SceneSdkSignFragment;
import com.xm.ark.privacyAgreement.BackPrivacyAgreementAuthorizeDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The settings page from FunctionEntrance (the mine page's setting item), promote links, the sign-in welfare page. */
public class SettingsAndPagesTest extends SupportTest {

    @Test
    public void settingsShowTheConfiguredPanelsAndKeepThePushSwitch() {
        SettingBean bean = new SettingBean();
        bean.setShowFeedback(false);
        // Only feedback is switched off; the other panels keep the bean's defaults, which is why
        // privacy is still visible.
        FunctionEntrance.launchSettingActivity(app, bean);
        SettingActivity page = open(SettingActivity.class, shadowOf(app).getNextStartedActivity());
        assertEquals(View.GONE, page.findViewById(R.id.feedback_panel).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.privacy_panel).getVisibility());
        // Clicks the push switch; the second page opened below must show the switch on.
        page.findViewById(R.id.setting_open_notification).performClick();

        // A null bean opens the settings with defaults, in which the feedback panel is visible.
        FunctionEntrance.launchSettingActivity(app, null);
        SettingActivity again = open(SettingActivity.class, shadowOf(app).getNextStartedActivity());
        assertEquals(View.VISIBLE, again.findViewById(R.id.feedback_panel).getVisibility());
        // getCreatedFromResId reports which drawable resource the ImageView was given, here the
        // switch-on image.
        assertEquals(R.mipmap.scenesdk_setting_switch_on,
                shadowOf(((android.widget.ImageView) again.findViewById(R.id.setting_open_notification)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void promoteLinkIsFetchedOnceAndAnInvalidIdHasNone() throws Exception {
        backend.answer("", new JSONObject().put("", "https://promote.example/app"));
        List<String> links = new ArrayList<>();
        FunctionEntrance.getPromoteLink(app, 3, (success, link) -> links.add(success + " " + link));
        await(() -> !links.isEmpty());
        // kept: the second ask does not see the backend's new link
        backend.answer("", new JSONObject().put("", "https://promote.example/other"));
        FunctionEntrance.getPromoteLink(app, 3, (success, link) -> links.add(success + " " + link));
        // Id 0 is answered with success false and a null link.
        FunctionEntrance.getPromoteLink(app, 0, (success, link) -> links.add(success + " " + link));
        // Callbacks arrive in call order. The first two carry the first link because the second
        // ask is served from the kept value rather than the newly queued one, and the third is the
        // refusal for id 0.
        assertEquals("[true https://promote.example/app, true https://promote.example/app, false null]", links.toString());
    }

    @Test
    public void welfarePageShowsTheSignedDays() throws Exception {
        backend.answer("", new JSONObject().put("signDay", 4));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SceneSdkSignFragment page = SceneSdkSignFragment.newInstance();
        // False keeps the status bar view shown, which the assertion below checks.
        page.setIsHideStatusBar(false);
        // commitNow attaches the fragment synchronously so its view exists for the lookups that
        // follow.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        TextView days = page.requireView().findViewById(R.id.sign_fuli_sign_days);
        // The signDay of 4 from the backend must appear in the days text once the request
        // completes.
        await(() -> days.getText().toString().contains("4"));
        assertTrue(page.requireView().findViewById(R.id.sign_fuli_status_bar).isShown());
        assertFalse(days.getText().toString().isEmpty());
    }

    @Test
    public void withdrawingTheAgreementRunsTheDisagreeAnswer() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> answers = new ArrayList<>();
        // The two runnables record which answer the dialog ran.
        BackPrivacyAgreementAuthorizeDialog.showAuthorizeDialog(host, () -> answers.add("agree"), () -> answers.add("disagree"));
        // The disagree button's id comes from the core module's R, not the support module's.
        ShadowDialog.getLatestDialog().findViewById(com.xm.ark.R.id.disagree).performClick();
        // Only the disagree answer ran, exactly once, and agree never ran.
        assertEquals("[disagree]", answers.toString());
    }
}
