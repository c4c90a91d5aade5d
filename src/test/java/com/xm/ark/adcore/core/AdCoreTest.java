/*
 * Base class for tests that need the ad SDK running. start resets the SDK's static singletons by
 * reflection and then calls AdSdkEntry.init with the test's Application. Both reset and the @After
 * method write private static fields by name, so a renamed field in any of the named classes makes
 * every subclass test fail. The @After method nulls fewer fields than reset and leaves the module
 * service map untouched.
 */
package com.xm.ark.adcore.core;

import android.app.Application;

import com.obraren.step_obraren.host.HostTest;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.statistics.third_party.StatisticsProvider;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Base of the tests that start the ad SDK in the test's Application as the program does (AdSdkEntry.init).
 * Robolectric keeps static state from one test to the next while each test gets a new Application, so the SDK's
 * started-once state is cleared before each start.
 */
public abstract class AdCoreTest extends HostTest {

    /**
     * Tests should call this instead of AdSdkEntry.init directly, so the reset always runs first.
     * It returns the same Application init received, so callers can pass it on to workers and
     * services.
     */
    public static Application start(SceneAdParams params) {
        reset();
        Application app = RuntimeEnvironment.getApplication();
        AdSdkEntry.init(app, params);
        return app;
    }

    /**
     * The tests that follow start the SDK with their own parameters and expect the statistics provider their own host
     * registers (the services stay: the SDK's background work still reaches them).
     */
    @After
    public void forgetTheStart() throws ReflectiveOperationException {
        set(AdSdkEntry.class, "initialized", false);
        set(AdSdkEntry.class, "initRunning", false);
        set(AdSourceManager.class, "instance", null);
        set(StatisticsProvider.class, "instance", null);
    }

    /** Forgets that an earlier test started the SDK. */
    public static void reset() {
        // Every field is written before init runs. The first field that cannot be found stops the
        // rest of the reset.
        try {
            set(AdSdkEntry.class, "initialized", false);
            set(AdSdkEntry.class, "initRunning", false);
            set(AdSourceManager.class, "instance", null);
            set(com.xm.ark.deviceActivate.PrivacyAgreementManager.class, "instance", null);
            set(com.xm.ark.deviceActivate.DeviceActivateManager.class, "instance", null);
            set(com.xm.ark.deviceActivate.operation.DeviceActivateManager.class, "instance", null);
            set(unnamed.PrefsManager.class, "instance", null);
            set(unnamed.AdLogReporter.class, "scheduler", null);
            set(StatisticsProvider.class, "instance", null);
            // The module service registry is a static map. Calling clear() keeps the same map
            // object but drops the services the earlier start registered.
            Field services = ModuleService.class.getDeclaredField("sModuleServiceMap");
            services.setAccessible(true);
            ((Map<?, ?>) services.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            // Wrapped as an unchecked exception so that start and the tests can call reset without
            // a throws clause.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Works on static fields only. field.set is given null as the target, which reflection accepts
     * only for a static field. setAccessible lets it write private fields.
     */
    private static void set(Class<?> owner, String name, Object value) throws ReflectiveOperationException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
