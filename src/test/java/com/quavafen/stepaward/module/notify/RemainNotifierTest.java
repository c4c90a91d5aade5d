/*
 * Switches notifications off, then on, in Robolectric's NotificationManager shadow and calls
 * RemainNotifier.INSTANCE.cancelAndRefresh each time. Notification 30 may be posted only in the
 * second case.
 */
package com.quavafen.stepaward.module.notify;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.obraren.step_obraren.host.HostTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The resident notification (id 30) is fetched and shown only while notifications are allowed.
 */
public class RemainNotifierTest extends HostTest {

    @Test
    public void showsTheNotificationOnlyWhenNotificationsAreAllowed() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(manager).setNotificationsEnabled(false);
        RemainNotifier.INSTANCE.cancelAndRefresh(app);
        // An absence can't be awaited, so the test gives the background work half a second, then
        // runs the main looper's queued tasks before checking.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(manager).getNotification(30));

        shadowOf(manager).setNotificationsEnabled(true);
        RemainNotifier.INSTANCE.cancelAndRefresh(app);
        // The same call with notifications on must post id 30 in the end.
        await(() -> shadowOf(manager).getNotification(30) != null);
    }
}
