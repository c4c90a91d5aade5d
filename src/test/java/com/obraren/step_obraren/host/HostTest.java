/*
 * Base class shared by the Robolectric tests. Before each class it starts the backend once and
 * sets the ChannelSource.BACKEND_URL system property to the backend's base URL. After each test it
 * tears ARouter down. await lets tests wait for asynchronous results by pumping the main looper.
 */
package com.obraren.step_obraren.host;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.step_obraren.backend.BackendStandIn;

import unnamed.ChannelSource;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/**
 * Base of the Robolectric tests: the backend stand-in runs (and the backend setting points at it) before the
 * Application starts; ARouter is reset after each test, since every test starts a new Application that inits it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTest {

    protected static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() {
        // Started only once per loaded HostTest class; later test classes in the same sandbox
        // reuse the running backend.
        if (backend == null) {
            backend = BackendStandIn.start();
        }
        // a test class in another sandbox (its own HostTest) may have pointed the setting at its own stand-in
        System.setProperty(ChannelSource.BACKEND_URL, backend.baseUrl());
    }

    @After
    public void resetRouter() {
        // openDebug comes first because ARouter's destroy only resets its state in debug mode.
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    /** Runs the main looper until the condition holds (work on other threads may post back to it). */
    public static void await(BooleanSupplier condition) {
        // Checks about every 10 ms and gives up after ten seconds with an AssertionError, so a
        // callback that never fires fails the test instead of hanging it.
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
