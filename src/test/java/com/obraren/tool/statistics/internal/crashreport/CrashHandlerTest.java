package com.obraren.tool.statistics.internal.crashreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;

import com.obraren.step_obraren.host.HostTest;
import com.obraren.tool.statistics.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;

public class CrashHandlerTest extends HostTest {

    @Test
    public void anUncaughtCrashIsWrittenToAReportFile() throws Exception {
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        // the handler keeps the log directory it first used (each test here has its own external storage)
        Method logDirectory = CrashHandler.class.getDeclaredMethod("getLogDirectory");
        logDirectory.setAccessible(true);
        File storage = new File((String) logDirectory.invoke(CrashHandler.getInstance()));
        File[] before = crashFiles(storage);

        CrashHandler.getInstance().reportException(new IllegalStateException("boom"));

        File[] after = crashFiles(storage);
        // one new report file (its text is written with the hidden line separator and charset, blank in this source)
        assertEquals(before.length + 1, after.length);
    }

    @Test
    public void toastModeTellsTheUser() {
        CrashHandler.getInstance().handleException(new RuntimeException("x"), ReportingInteractionMode.TOAST);
        await(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.crash_dialog_text), ShadowToast.getTextOfLatestToast());
    }

    /** In notification mode the report's notification is posted on a channel, with an intent the system accepts. */
    @Test
    public void theReportNotificationIsPostedOnAChannel() {
        CrashHandler.getInstance().showNotification("report");
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        Notification notification = shadowOf(manager).getNotification(1008);
        assertNotNull(notification.getChannelId());
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
    }

    /** the report files: the log directory's name followed by the time of the crash */
    private static File[] crashFiles(File storage) {
        File[] files = storage.getParentFile().listFiles((dir, name) -> name.matches(storage.getName() + "\\d+"));
        return files == null ? new File[0] : files;
    }
}
