/*
 * Drives AdWorker against the test backend: a canned position config is served, startLoad runs,
 * and a recording listener shows which callback fired. The first test checks that vAdPosId and a
 * single config item produce a one-loader chain, and that the request body carried the position
 * id. The second checks the daily show cap: once a show of the priced item is recorded under its
 * position and ad id, a new worker builds no loader and fails.
 */
package com.xm.ark.adcore.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.xm.ark.adcore.ad.loader.AdLoadCounter;
import com.xm.ark.base.common.ad.SceneAdRequest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** AdWorker asks the backend for its position config, builds the loader chain and reports to its listener. */
public class AdWorkerTest extends AdCoreTest {

    /**
     * Builds an IAdListener whose every method records its own name. Returning null suits void
     * methods; a listener method with a primitive return type would throw NullPointerException out
     * of the proxy.
     */
    static IAdListener recorder(List<String> calls) {
        return (IAdListener) Proxy.newProxyInstance(IAdListener.class.getClassLoader(), new Class<?>[]{IAdListener.class},
                (proxy, method, args) -> {
                    // calls is a CopyOnWriteArrayList because the callback can arrive on an SDK
                    // thread while the test thread polls the list.
                    calls.add(method.getName());
                    return null;
                });
    }

    @Test
    public void requestBuildsTheChainFromThePositionConfigAndReportsItsFailure() throws Exception {
        Application app = start(SceneAdParams.builder().withNetMode(1).build());
        // one item of the default platform (no ad SDK behind it): its loader is built, loads and fails
        JSONObject item = new JSONObject().put("adPlatform", "").put("adId", "a1").put("adType", 1).put("priorityS", 1);
        backend.answer("", new JSONObject().put("stgId", "s1").put("vAdPosId", "v1").put("adPositionType", 2)
                .put("adConfig", new JSONArray().put(item)));
        List<String> calls = new CopyOnWriteArrayList<>();
        AdWorker worker = new AdWorker(app, new SceneAdRequest("1001"), null, recorder(calls));
        worker.startLoad();
        // Waits for the first callback. The exact string check that follows then shows onAdFailed
        // was the only one so far.
        await(() -> !calls.isEmpty());
        assertEquals("[onAdFailed]", calls.toString());
        // vAdPosId v1 from the served config is read back from the worker.
        assertEquals("v1", worker.getVAdPosIdValue());
        assertEquals(1, worker.getLoaderChainLength());
        // Looks for the position id inside the JSON request body: the SceneAdRequest id 1001 is
        // sent as adPosId.
        assertTrue(backend.received().stream().anyMatch(r -> r.body.contains("\"adPosId\":\"1001\"")));
    }

    @Test
    public void loaderOverItsDailyShowCapIsLeftOutOfTheChain() throws Exception {
        Application app = start(SceneAdParams.builder().withNetMode(1).build());
        // the position caps its code positions priced at or over 10 to one show a day
        JSONObject item = new JSONObject().put("adPlatform", "").put("adId", "capped").put("adType", 1).put("priorityS", 1)
                .put("thirdEcpm", 20);
        backend.answer("", new JSONObject().put("stgId", "s1").put("showLimit", 1).put("ecpmLimit", 10)
                .put("adConfig", new JSONArray().put(item)));
        List<String> calls = new CopyOnWriteArrayList<>();
        AdWorker first = new AdWorker(app, new SceneAdRequest("1002"), null, recorder(calls));
        first.startLoad();
        await(() -> !calls.isEmpty());
        // No show has been recorded yet, so the capped item is still in the chain even though
        // thirdEcpm 20 is over the ecpmLimit of 10.
        assertEquals(1, first.getLoaderChainLength());

        // Records one show under the key position id, underscore, ad id, which is 1002_capped.
        // With showLimit 1 the cap is now reached for the next worker on this position.
        AdLoadCounter.getInstance().recordKeyword("1002_capped");
        calls.clear();
        AdWorker second = new AdWorker(app, new SceneAdRequest("1002"), null, recorder(calls));
        second.startLoad();
        await(() -> !calls.isEmpty());
        assertEquals("[onAdFailed]", calls.toString());
        // An empty chain still ends in onAdFailed, so the listener hears back even though every
        // loader was left out.
        assertEquals(0, second.getLoaderChainLength());
    }
}
