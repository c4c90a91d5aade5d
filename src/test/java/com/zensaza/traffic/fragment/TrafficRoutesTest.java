/*
 * Resolves four traffic page paths through ARouter and checks that each navigation gives an
 * instance of the matching fragment class.
 */
package com.zensaza.traffic.fragment;

import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.step_obraren.host.HostTest;

import org.junit.Test;

/** The traffic pages are found by their ARouter paths, as the main screen's tabs open them. */
public class TrafficRoutesTest extends HostTest {

    @Test
    public void trafficPagesResolveByPath() {
        // For a fragment route, navigation() builds the fragment rather than starting anything; an
        // unknown path gives null, which also fails instanceof.
        assertTrue(ARouter.getInstance().build("/traffic/TestFlowSpeedFragment").navigation() instanceof TestFlowSpeedFragment);
        assertTrue(ARouter.getInstance().build("/traffic/FiveGFragment").navigation() instanceof FiveGFragment);
        assertTrue(ARouter.getInstance().build("/traffic/TrafficKingControlFrg").navigation() instanceof TrafficKingControlFrg);
        assertTrue(ARouter.getInstance().build("/traffic/TrafficMineFragment").navigation() instanceof TrafficMineFragment);
    }
}
