/*
 * Starts the app twice from the launcher, with the backend answering every path with a value the
 * ark stack cannot read, so no verdict arrives. The first start must show PrivacyAgreementDialog
 * and record the agreement. The second must reach MainActivity without showing any further dialog.
 */
package com.obraren.step_obraren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.obraren.step_obraren.host.HostLauncher;
import com.obraren.step_obraren.host.HostTest;
import com.quavafen.stepaward.module.main.MainActivity;
import com.xm.ark.privacyAgreement.PrivacyAgreementDialog;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import unnamed.ChannelHelper;

/** The privacy agreement from the launcher, asked when the prejudge has no verdict and kept once agreed. */
// a sandbox of its own (its own instrumentation config): the app starts as in a new process, with no state of other tests
@Config(instrumentedPackages = "com.obraren.step_obraren.ConsentTest")
public class ConsentTest extends HostTest {

    @Test
    public void agreementAskedWithoutAVerdictIsKeptForTheNextStart() {
        // an answer that the ark stack cannot read: login, prejudge and activation fail
        backend.answer("/", true);
        // The one-argument startFromLauncher presses agree whenever the dialog shows, which is
        // what makes isPrivacyAgreed true on the next lines.
        HostLauncher.startFromLauncher(5);
        assertTrue(ShadowDialog.getLatestDialog() instanceof PrivacyAgreementDialog);
        assertTrue(ChannelHelper.isPrivacyAgreed());

        // Dialogs shown so far; the same count after the second start proves the agreement was not
        // asked again.
        int asked = ShadowDialog.getShownDialogs().size();
        List<Activity> reached = HostLauncher.startFromLauncher(5);
        assertEquals(asked, ShadowDialog.getShownDialogs().size());
        assertEquals(MainActivity.class, reached.get(reached.size() - 1).getClass());
    }
}
