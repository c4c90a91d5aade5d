package com.obraren.step_obraren.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.step_obraren.backend.BackendStandIn;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;

import unnamed.ChannelSource;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Base of the Robolectric tests: the backend stand-in runs (and the backend setting points at it) before the
 * Application starts; ARouter is reset after each test, since every test starts a new Application that inits it.
 */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public abstract class HostTest {

    protected static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() {
        if (backend == null) {
            backend = BackendStandIn.start();
        }
        // a test class in another sandbox (its own HostTest) may have pointed the setting at its own stand-in
        System.setProperty(ChannelSource.BACKEND_URL, backend.baseUrl());
    }

    @After
    public void resetRouter() {
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    /**
     * Registers an IModuleSceneAdService in ModuleService as the ad SDK's init does (its implementation, in the ad core,
     * is not in the build yet): the Application as context, network mode 1, the given answers by method name, defaults
     * elsewhere.
     */
    public static void registerSceneAdService(Object... answers) {
        Application app = RuntimeEnvironment.getApplication();
        Object service = Proxy.newProxyInstance(HostTest.class.getClassLoader(), new Class<?>[]{IModuleSceneAdService.class},
                (proxy, method, args) -> {
                    for (int i = 0; i + 1 < answers.length; i += 2) {
                        if (answers[i].equals(method.getName())) {
                            return answers[i + 1];
                        }
                    }
                    switch (method.getName()) {
                        case "getApplication":
                        case "getApplicationContext":
                            return app;
                        case "getNetMode":
                            return 1;
                        default:
                            Class<?> type = method.getReturnType();
                            return type == boolean.class ? Boolean.FALSE : type == int.class ? 0 : null;
                    }
                });
        try {
            Field services = ModuleService.class.getDeclaredField("sModuleServiceMap");
            services.setAccessible(true);
            ((Map<String, Object>) services.get(null)).put(IModuleSceneAdService.class.getCanonicalName(), service);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds (work on other threads may post back to it). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
