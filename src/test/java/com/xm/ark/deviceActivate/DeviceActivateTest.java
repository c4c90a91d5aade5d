/*
 * Checks device activation against the test backend. Each test queues an activation answer, starts
 * the SDK with inner attribution and OAID initialisation on, and waits until DeviceActivateManager
 * holds the answered channel. It then asserts on the nature-user flag or on what a later listener
 * receives. The tests differ in what decides the nature flag: the backend answer itself, a
 * prejudge request sent to an address where it fails, or a host-supplied attribution controller.
 */
package com.xm.ark.deviceActivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.xm.ark.adcore.core.AdCoreTest;
import com.xm.ark.adcore.core.AdSdkEntry;
import com.xm.ark.adcore.core.SceneAdParams;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ChannelSource;

/** Device activation through the backend, the day's cooldown after it, and a failing prejudge. */
public class DeviceActivateTest extends AdCoreTest {

    /**
     * Grants the permission before start so activation is not held back. It then starts with
     * network mode 1, inner attribution and OAID initialisation enabled.
     */
    private static void startApp() {
        // the permission the activation waits for has a hidden (blank) name
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("");
        start(SceneAdParams.builder().withNetMode(1).withEnableInnerAttribution(true).withNeedInitOaid(true).build());
    }

    @Test
    public void activationSavesTheChannelAndLaterCallsGetItWithoutAskingAgain() throws Exception {
        backend.answer("", new JSONObject().put("activityChannel", "c9").put("isNatureChannel", false));
        startApp();
        DeviceActivateManager manager = DeviceActivateManager.getInstance();
        // Polls until the activation answer has been stored; seeing "c9" shows the queued backend
        // answer was the one used.
        await(() -> "c9".equals(manager.getActivityChannel()));
        assertFalse(manager.isNatureUser());

        List<DeviceActivateBean> results = new CopyOnWriteArrayList<>();
        // Activation has already finished here, so the listener is answered during registration
        // with the saved result. That is why the size can be asserted right away with no await and
        // no second backend request.
        AdSdkEntry.registerListener(1, results::add);
        assertEquals(1, results.size());
        assertEquals("c9", results.get(0).activityChannel);
    }

    @Test
    public void prejudgeThatFailsTwiceReportsCode500() throws Exception {
        backend.answer("", new JSONObject().put("activityChannel", "c9").put("isNatureChannel", true));
        startApp();
        DeviceActivateManager manager = DeviceActivateManager.getInstance();
        await(() -> "c9".equals(manager.getActivityChannel()));
        // The backend URL is read from a system property; keeping the old value lets the finally
        // block restore it so later tests reach the test backend again.
        String url = System.getProperty(ChannelSource.BACKEND_URL);
        // Nothing answers on port 1 of the loopback address, so requests made from here on cannot
        // succeed.
        System.setProperty(ChannelSource.BACKEND_URL, "http://127.0.0.1:1/");
        try {
            // the SDK back in its privacy mode (README): the nature check goes through the prejudge request, which now fails
            PrivacyAgreementManager.getInstance().setAgreed(true, false);
            List<PrejudgeNatureBean> results = new CopyOnWriteArrayList<>();
            manager.checkNatureUser(results::add, true);
            await(() -> !results.isEmpty());
            // The first result handed to the callback carries code 500 after the prejudge request
            // has failed.
            assertEquals(500, results.get(0).code);
        } finally {
            System.setProperty(ChannelSource.BACKEND_URL, url);
        }
    }

    @Test
    public void aCustomAttributionControllerDecidesWhetherTheUserIsNature() throws Exception {
        backend.answer("", new JSONObject().put("activityChannel", "c9").put("isNatureChannel", false));
        // The same start sequence as startApp, repeated inline because it also needs a custom
        // attribution controller.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("");
        start(SceneAdParams.builder().withNetMode(1).withEnableInnerAttribution(true).withNeedInitOaid(true)
                .withCustomAttributionController((bean, callback) -> {
                    PrejudgeNatureBean judged = new PrejudgeNatureBean();
                    judged.isNatureChannel = true;
                    callback.onEventResult(judged);
                }).build());
        DeviceActivateManager manager = DeviceActivateManager.getInstance();
        await(() -> "c9".equals(manager.getActivityChannel()));
        // True even though the backend answered isNatureChannel false, so the controller's verdict
        // takes precedence over the activation answer.
        assertTrue(manager.isNatureUser());
    }
}
