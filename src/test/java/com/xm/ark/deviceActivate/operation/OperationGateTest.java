/*
 * Starts the whole host app from its launcher and checks that an activation answer with
 * isShowNotice true leaves the app on AppStopOperationActivity.
 */
package com.xm.ark.deviceActivate.operation;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.obraren.step_obraren.host.HostLauncher;
import com.obraren.step_obraren.host.HostTest;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

/** An activation answer with a notice stops the start at the operation gate. */
// a sandbox of its own (its own instrumentation config): the app starts as in a new process, with no state of other tests
@Config(instrumentedPackages = "com.xm.ark.deviceActivate.operation.OperationGateTest")
public class OperationGateTest extends HostTest {

    @Test
    public void noticeAnswerOpensTheOperationGate() throws Exception {
        // Served before launch, so the activation made during start-up receives the notice flag
        // and the channel chanB.
        backend.answer("/", new JSONObject().put("activityChannel", "chanB").put("isShowNotice", true));
        List<Activity> reached = HostLauncher.startFromLauncher(5);
        // Only the last activity reached, where start-up stopped, is checked.
        assertEquals(AppStopOperationActivity.class, reached.get(reached.size() - 1).getClass());
    }
}
