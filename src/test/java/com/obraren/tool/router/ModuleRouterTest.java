/*
 * Checks module lookup built on ARouter. A provider path resolves both through ARouter directly
 * and through ModuleRouter, which returns the same instance on repeated calls. A blank path yields
 * null while the application module is still present. The app's interceptor group registers
 * LaunchMainInterceptor at priority 10.
 */
package com.obraren.tool.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.step_obraren.host.HostTest;

import org.junit.Test;

import java.util.Map;
import java.util.TreeMap;

import unnamed.AdServiceProvider;
import unnamed.ForceUpgradeService;
import unnamed.LaunchMainInterceptor;

public class ModuleRouterTest extends HostTest {

    private static final String UPGRADE_SERVICE = "/toolforceupgrade/provider/hyForceUpgradeService";

    @Test
    public void aProviderIsFoundByItsPathAndHandedOutOnce() {
        Object byRouter = ARouter.getInstance().build(UPGRADE_SERVICE).navigation();
        assertTrue(byRouter instanceof ForceUpgradeService);

        AdServiceProvider first = ModuleRouter.getInstance().loadProvider(UPGRADE_SERVICE);
        assertTrue(first instanceof ForceUpgradeService);
        // assertSame rather than assertEquals: the second lookup must return the very object the
        // first one produced.
        assertSame(first, ModuleRouter.getInstance().loadProvider(UPGRADE_SERVICE));
    }

    @Test
    public void blankPathsFindNoProviderAndTheApplicationModuleFallsBack() {
        assertNull(ModuleRouter.getInstance().loadProvider(""));
        assertTrue(ModuleRouter.getInstance().getApplicationModule() != null);
    }

    @Test
    public void theInterceptorsOfTheBuildAreRegisteredByPriority() throws Exception {
        // The map is keyed by priority, which loadInto fills the way ARouter's warehouse does; key
        // 10 must hold the launch interceptor's class.
        Map<Integer, Class<? extends IInterceptor>> interceptors = new TreeMap<>();
        ((IInterceptorGroup) Class.forName("com.alibaba.android.arouter.routes.ARouter$$Interceptors$$app")
                .getDeclaredConstructor().newInstance()).loadInto(interceptors);
        assertEquals(LaunchMainInterceptor.class, interceptors.get(10));
    }
}
