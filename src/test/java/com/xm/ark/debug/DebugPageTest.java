/*
 * Starts the SDK with activation turned on, waits until the channel from the activation answer is
 * saved, then opens the debug page on a plain Activity. The page is an AlertDialog that lists five
 * panels. Clicking position 1 opens a second dialog, and the test looks there for an entry whose
 * text ends with a newline followed by the channel.
 */
package com.xm.ark.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ListView;

import com.xm.ark.adcore.core.AdCoreTest;
import com.xm.ark.adcore.core.AdSdkEntry;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.deviceActivate.DeviceActivateManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The debug page lists its panels; the device panel shows the channel the activation saved. */
public class DebugPageTest extends AdCoreTest {

    @Test
    public void devicePanelShowsTheActivatedChannel() throws Exception {
        // Served before start, so the activation request sent during start receives this channel.
        backend.answer("", new JSONObject().put("activityChannel", "c9").put("isNatureChannel", false));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("");
        start(SceneAdParams.builder().withNetMode(1).withEnableInnerAttribution(true).withNeedInitOaid(true).build());
        // The device panel shows the saved channel, so opening it before activation finishes would
        // show no c9.
        await(() -> "c9".equals(DeviceActivateManager.getInstance().getActivityChannel()));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        AdSdkEntry.showDebugPage(activity);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog panels = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = panels.getListView();
        assertEquals(5, list.getAdapter().getCount());
        shadowOf(list).performItemClick(1);
        // Compares against the first dialog so the wait ends only when a new dialog has opened.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != panels);
        ListView device = ShadowAlertDialog.getLatestAlertDialog().getListView();
        boolean hasChannel = false;
        for (int i = 0; i < device.getAdapter().getCount(); i++) {
            // An entry matches when its last line is exactly c9; |= keeps the flag set once any
            // entry has matched.
            hasChannel |= String.valueOf(device.getAdapter().getItem(i)).endsWith("\nc9");
        }
        assertTrue(hasChannel);
    }
}
