/*
 * Checks the first-start privacy flow. The SDK starts with privacy mode on, the activation answer
 * is queued, and the agreement is opened on a plain activity. The test waits for the dialog,
 * clicks agree, and checks that the manager records the dialog as shown. A second call with the
 * same callback must then report agree at once. The steps list is shared by both calls and cleared
 * between them, so the last assertion sees only what the second call reported.
 */
package com.xm.ark.privacyAgreement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import com.xm.ark.R;
import com.xm.ark.adcore.core.AdCoreTest;
import com.xm.ark.adcore.core.AdSdkEntry;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.deviceActivate.PrivacyAgreementManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** On first start the privacy dialog shows; agreeing goes on with the start and is not asked again. */
public class PrivacyAgreementTest extends AdCoreTest {

    @Test
    public void firstStartShowsTheDialogAndAgreeGoesOn() throws Exception {
        // the permission the activation waits for has a hidden (blank) name
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("");
        start(SceneAdParams.builder().withNetMode(1).withPrivacyMode(1).withEnableInnerAttribution(true)
                .withNeedInitOaid(true).build());
        // The answer is queued before the dialog opens, so a request the SDK makes once the user
        // agrees finds it waiting.
        backend.answer("", new JSONObject().put("activityChannel", "c1").put("isNatureChannel", true));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Callbacks can arrive on another thread while await polls the list, so the list must
        // allow concurrent reads and writes.
        List<String> steps = new CopyOnWriteArrayList<>();
        PrivacyDialogCallback callback = new PrivacyDialogCallback() {
            @Override
            public void onSelected(int style) {
                steps.add("selected " + style);
            }

            @Override
            public void onAgree() {
                steps.add("agree");
            }
        };
        AdSdkEntry.showPrivacyAgreement(activity, callback);
        // The dialog can appear after a posted task, so the test waits for it rather than reading
        // it at once.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.agree).performClick();
        await(() -> steps.contains("agree"));
        assertTrue(PrivacyAgreementManager.getInstance().isDialogShown());
        steps.clear();
        AdSdkEntry.showPrivacyAgreement(activity, callback);
        // There is no await here, so the second call must answer before it returns. A repeated
        // dialog would leave the list empty, and a style choice would add a "selected" entry;
        // either way the result is not "[agree]".
        assertEquals("[agree]", steps.toString());
    }
}
