/*
 * Checks the NetStatsManager singleton as the main screen uses it. Setting up MainActivity gives
 * the manager a start time and lets requestUsageAccess open the usage-access settings screen
 * through that activity. hasUsageAccess follows the app-op mode, queryBytes returns a non-negative
 * count, and the bytes flow is collected from Java through the Kotlin coroutine entry points so
 * its waiting can be cut short by a timeout.
 */
package com.xm.netstat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;

import com.obraren.step_obraren.host.HostTest;
import com.quavafen.stepaward.module.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.TimeoutKt;
import kotlinx.coroutines.flow.FlowKt;

/** The main screen sets up the usage statistics; the usage-access request opens the system setting. */
public class NetStatsManagerTest extends HostTest {

    @Test
    public void mainScreenJoinsUsageAccessAndCounting() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The start time is checked right after the main screen's setup, which is the point where
        // it must already be set.
        assertNotNull(NetStatsManager.INSTANCE.getStartTime());

        NetStatsManager.INSTANCE.requestUsageAccess();
        // The intent is found on this activity's shadow, so the settings screen is started for a
        // result from the main activity.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, request.getAction());

        long now = System.currentTimeMillis();
        // The count covers the last 60 seconds and may be zero, but never below it.
        assertTrue(NetStatsManager.INSTANCE.queryBytes(activity, now - 60_000, now) >= 0);
    }

    @Test
    public void usageAccessFollowsTheAppOpsMode() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppOpsManager appOps = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
        // The mode is set for this app's own uid and package, the pair hasUsageAccess checks.
        // MODE_IGNORED must read as no access and MODE_ALLOWED as access.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_IGNORED);
        assertFalse(NetStatsManager.INSTANCE.hasUsageAccess(activity));
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ALLOWED);
        assertTrue(NetStatsManager.INSTANCE.hasUsageAccess(activity));
    }

    @Test
    public void bytesFlowWaitsForTheStartTimeAndCanBeCancelled() throws Exception {
        // The static startTime field is cleared through reflection, so the bytes flow has no start
        // time and has to wait for one.
        Field startTime = NetStatsManager.class.getDeclaredField("startTime");
        startTime.setAccessible(true);
        startTime.set(null, null);
        Context context = RuntimeEnvironment.getApplication();
        Thread collector = new Thread(() -> {
            try {
                // The Kotlin suspend lambdas take their continuation as the last argument.
                // withTimeoutOrNull gives up after 300 ms, and if the flow has emitted nothing by
                // then it cancels first() and returns null instead of throwing.
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, outer) -> TimeoutKt.withTimeoutOrNull(300,
                        (timed, inner) -> FlowKt.first(NetStatsManager.INSTANCE.getBytesWorkFlow(context), inner), outer));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        // A daemon thread cannot keep the JVM alive if collection hangs. join waits at most 5 s,
        // and a thread still alive after that means cancelling did not stop the flow.
        collector.setDaemon(true);
        collector.start();
        collector.join(5000);
        assertFalse(collector.isAlive());
    }
}
