/*
 * Starts the ad core, gives the backend a preload config and calls AdSdkEntry.preloadAds, then
 * watches the backend's received requests to see which positions were loaded. forgetEarlierFetches
 * runs first, because AdPreloader and HighEcpmPositionLoader are singletons whose once-only state
 * survives from earlier tests.
 */
package com.xm.ark.adcore.ad.loader;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.xm.ark.adcore.core.AdCoreTest;
import com.xm.ark.adcore.core.AdSdkEntry;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.alibaba.fastjson.JSON;

import unnamed.AdConfigCache;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

/** The preload config from the backend makes AdPreloader start a worker for each listed position. */
public class AdPreloaderTest extends AdCoreTest {

    @Test
    public void preloadConfigStartsTheListedPositions() throws Exception {
        Application app = start(SceneAdParams.builder().withNetMode(1).build());
        forgetEarlierFetches();
        backend.answer("", new JSONObject().put("adLoadQueueSize", 1)
                .put("positionList", new JSONArray().put(new JSONObject().put("adPosId", "2002"))));
        AdSdkEntry.preloadAds();
        // A request body naming adPosId 2002 shows a worker was started for the listed position.
        await(() -> backend.received().stream().anyMatch(r -> r.body.contains("\"adPosId\":\"2002\"")));
        assertTrue(AdSdkEntry.isSdkInitialized());
    }

    @Test
    public void aClosedPositionInThePreloadListIsSkipped() throws Exception {
        Application app = start(SceneAdParams.builder().withNetMode(1).build());
        forgetEarlierFetches();
        // The saved global config lists 2002 as closed before preloading, so the preloader meets a
        // closed position.
        AdConfigCache.saveGlobalConfig(JSON.parseObject(new JSONObject().put("configs", new JSONArray().put(new JSONObject()))
                .put("closePositionList", new JSONArray().put("2002")).toString(), GlobalConfigBean.class));
        backend.answer("", new JSONObject().put("adLoadQueueSize", 1)
                .put("positionList", new JSONArray().put(new JSONObject().put("adPosId", "2002"))));
        // Counting requests before preloadAds means only the requests it triggers are awaited.
        int before = backend.received().size();
        AdSdkEntry.preloadAds();
        // the closed position fails at once; the preloader goes on to refresh the high-price positions
        await(() -> backend.received().size() >= before + 2);
    }

    /** An earlier test's launch page had the preloader fetch what it fetches once per process (or per 12 hours). */
    private static void forgetEarlierFetches() throws ReflectiveOperationException {
        // Both in-flight flags are cleared so a new fetch is not refused as already running.
        for (String flag : new String[]{"isFetching", "isConfigRequesting"}) {
            Field requesting = AdPreloader.class.getDeclaredField(flag);
            requesting.setAccessible(true);
            ((AtomicBoolean) requesting.get(AdPreloader.getInstance())).set(false);
        }
        Field fetched = HighEcpmPositionLoader.class.getDeclaredField("lastFetchTime");
        fetched.setAccessible(true);
        // A lastFetchTime of 0 puts the last fetch far in the past, so the time check allows a new
        // one.
        fetched.set(HighEcpmPositionLoader.getInstance(), 0L);
    }
}
