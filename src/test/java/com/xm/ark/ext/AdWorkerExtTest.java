/*
 * Starts the SDK through SceneAdSdkExt.init instead of AdSdkEntry.init. It then loads a position
 * through AdWorkerExt and checks that a config with one item gives one stratify group and ends in
 * onAdFailed, the same result AdWorkerTest gets from AdWorker.
 */
package com.xm.ark.ext;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.xm.ark.adcore.core.AdCoreTest;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.base.common.ad.SceneAdRequest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The Kotlin entry (SceneAdSdkExt.init, risk checks off) starts the SDK and AdWorkerExt loads through AdWorker. */
public class AdWorkerExtTest extends AdCoreTest {

    @Test
    public void extWorkerLoadsThroughTheAdWorker() throws Exception {
        // Calls reset by hand because start would run AdSdkEntry.init, and this test needs the
        // extension entry to do the start.
        reset();
        Application app = RuntimeEnvironment.getApplication();
        SceneAdSdkExt.init(app, SceneAdParams.builder().withNetMode(1).build(), new RiskParams(false), null);
        JSONObject item = new JSONObject().put("adPlatform", "").put("adId", "a1").put("adType", 1).put("priorityS", 1);
        // Served after init and before load, so this answer goes to the worker's position config
        // request.
        backend.answer("", new JSONObject().put("stgId", "s1").put("adConfig", new JSONArray().put(item)));
        List<String> calls = new CopyOnWriteArrayList<>();
        // The same recording proxy as in AdWorkerTest, built for IAdListenerExt, the listener type
        // that AdWorkerExt takes.
        IAdListenerExt listener = (IAdListenerExt) Proxy.newProxyInstance(IAdListenerExt.class.getClassLoader(),
                new Class<?>[]{IAdListenerExt.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                });
        AdWorkerExt worker = new AdWorkerExt(app, new SceneAdRequest("1001"), null, listener);
        worker.load();
        await(() -> !calls.isEmpty());
        assertEquals("[onAdFailed]", calls.toString());
        // One config item gives one group, matching the chain length of 1 that AdWorkerTest sees
        // for the same config.
        assertEquals(1, worker.getAdLoaderStratifyGroupCount());
    }
}
