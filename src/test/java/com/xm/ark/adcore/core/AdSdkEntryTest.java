/*
 * Starts the SDK by hand and checks that init keeps the exact params and Application and is later
 * followed by a POST to the test backend.
 */
package com.xm.ark.adcore.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;


import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The SDK starts from AdSdkEntry.init with SceneAdParams and asks the backend for its global ad config. */
public class AdSdkEntryTest extends AdCoreTest {

    @Test
    public void initWithParamsStartsTheSdkAndRequestsTheGlobalConfig() {
        Application app = RuntimeEnvironment.getApplication();
        // Counts the requests already on the backend, so the wait sees only requests sent by this
        // start, and get(before) is the first new one.
        int before = backend.received().size();
        SceneAdParams params = SceneAdParams.builder().withDebug(false).withNetMode(1).withAppNameValue("step").build();
        // Calls reset directly instead of start, so the test keeps the exact params object and
        // Application that the assertSame checks compare against.
        reset();
        AdSdkEntry.init(app, params);
        assertTrue(AdSdkEntry.isSdkInitialized());
        assertSame(params, AdSdkEntry.getSceneAdParams());
        assertSame(app, AdSdkEntry.getApplication());
        await(() -> backend.received().size() > before);
        assertEquals("POST", backend.received().get(before).method);
    }
}
