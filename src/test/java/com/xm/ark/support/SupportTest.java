/*
 * Base class for the support tests. Before each test, the SDK is started with net mode 1 and a
 * WeChat app id. The helpers are support() to look up ISupportService through ModuleService,
 * started() to turn the next started intent into a class, open() to build and set up an activity
 * from an intent, and finished() to advance the main looper before reading isFinishing.
 */
package com.xm.ark.support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.xm.ark.adcore.core.AdCoreTest;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.ModuleService;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Base of the support tests: the SDK starts as the program starts it, and the support dialogs are opened through
 * ISupportService. The hidden (blank) extra keys make the scene path that SupportService puts last take the place of
 * the dialog's data, so a test opens the started dialog again with its data under the dialog's own key.
 */
public abstract class SupportTest extends AdCoreTest {

    /**
     * The started application, used as context and for shadow queries about started activities and
     * services.
     */
    protected Application app;

    @Before
    public void startSdk() {
        app = start(SceneAdParams.builder().withNetMode(1).withWxAppId("wx-test").build());
    }

    protected static ISupportService support() {
        return ModuleService.getService(ISupportService.class);
    }

    /** The activity the app started last, as its class. */
    protected Class<?> started() {
        // getNextStartedActivity consumes the intent, so each call sees a later start.
        Intent next = shadowOf(app).getNextStartedActivity();
        // Returns null when nothing was started and when the intent names no component, so an
        // equality assertion fails instead of throwing.
        return next == null ? null : next.getComponent() == null ? null : classOf(next);
    }

    protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setClass replaces any component already in the intent, so an intent taken from
        // getNextStartedActivity opens in the requested class.
        return Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    /**
     * Whether the activity has finished. The blank extra keys also make the dialog's data its back route: BaseActivity
     * then first launches that route and finishes half a second later.
     */
    protected static boolean finished(Activity activity) {
        // 600 ms of looper time covers the half-second delayed finish and runs every task due in
        // that window.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        return activity.isFinishing();
    }

    private static Class<?> classOf(Intent intent) {
        try {
            // Loads the class named by the component; a missing class becomes an AssertionError.
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
