/*
 * Checks that ARouter resolves the "/common/CommonWebActivity" path to CommonWebActivity. The test
 * takes the intent the router started from Robolectric's record of started activities. It then
 * builds the activity from that same intent, so the URL extra arrives as the router packed it, and
 * checks the field and the fragment placed in the container.
 */
package com.quavafen.stepaward.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.step_obraren.host.HostTest;
import com.xm.ark.adcore.web.SceneWebFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.obraren.company.base.R;

public class CommonWebActivityTest extends HostTest {

    /** The Kotlin route resolves: the page opened by its path shows the given URL in the SDK's web fragment. */
    @Test
    public void routeOpensThePageInTheWebFragment() {
        Application app = RuntimeEnvironment.getApplication();
        // the extra keys are hidden (blank) on both sides
        ARouter.getInstance().build("/common/CommonWebActivity").withString("", "file:///tmp/page.html").navigation(app);
        // A one-slot array lets the lambda store the intent, because a lambda can't assign a
        // local; getNextStartedActivity removes the intent it returns, so the result has to be
        // kept.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        Intent started = next[0];
        assertEquals(CommonWebActivity.class.getName(), started.getComponent().getClassName());

        // setup() runs the activity through create, start and resume, so the fragment is in place
        // when the container is checked.
        CommonWebActivity activity = Robolectric.buildActivity(CommonWebActivity.class, started).setup().get();
        assertEquals("file:///tmp/page.html", activity.url);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof SceneWebFragment);
    }
}
