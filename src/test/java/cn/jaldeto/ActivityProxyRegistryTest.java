/*
 * Checks in a Robolectric sandbox that each of three host activities, built and set up with no
 * proxy class to hand, finishes itself at once and is not reported by ActivityProxyRegistry.isOA.
 */
package cn.jaldeto;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.mitaza.server.ctsaver.huyimagicoapath.bridge.BridgeActivity;
import com.mitaza.server.ctsaver.huyimagicoapath.cttzbbb27.Mndiabb27Activity;
import com.mitaza.server.ctsaver.huyimagicoapath.pylbtcb28.Rtgsdcb28Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityProxyRegistryTest {

    /** The host activities ask for their proxy by a hidden name: without a proxy class they close at once. */
    @Test
    public void hostActivityWithoutProxyFinishes() {
        for (Class<? extends Activity> host : new Class[]{BridgeActivity.class, Rtgsdcb28Activity.class, Mndiabb27Activity.class}) {
            // setup() drives the activity from create through resume, so a finish called in any of
            // those callbacks already shows in isFinishing.
            Activity activity = Robolectric.buildActivity(host).setup().get();
            // The host's simple name is the assertion message, so a failure names the host that
            // stayed open.
            assertTrue(host.getSimpleName(), activity.isFinishing());
            assertFalse(ActivityProxyRegistry.isOA(activity));
        }
    }
}
