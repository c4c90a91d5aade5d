/*
 * Checks the statistics path. A tracked event is first stored as a pending row in the Room
 * database, and a flush removes the row and sends it to the backend as a POST with a JSON body. A
 * host-supplied third-party statistics class becomes the provider and sends its own POST.
 * backend.received() keeps growing across SDK start-up, so each test records its size first and
 * looks only at requests after that mark.
 */
package com.xm.ark.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.xm.ark.adcore.core.AdCoreTest;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.statistics.cache.repository.Stat;
import com.xm.ark.statistics.cache.repository.StatDatabaseHolder;
import com.xm.ark.statistics.third_party.QzxStatistics;
import com.xm.ark.statistics.third_party.StatisticsProvider;

import org.json.JSONObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

public class AdStatisticsTest extends AdCoreTest {

    @Test
    public void anEventIsCachedInRoomThenUploadedOnFlush() throws Exception {
        start(SceneAdParams.builder().build());
        AdStatisticsManager stats = AdStatisticsManager.getInstance(RuntimeEnvironment.getApplication());
        // Flushes whatever was cached earlier so that the single pending row awaited below is the
        // one tracked here.
        stats.uploadCachedData();

        stats.trackMapEvent("app_open", Collections.singletonMap("page", "main"));
        await(() -> pending().size() == 1);
        Stat stored = pending().get(0);
        assertEquals("app_open", stored.eventName);
        // The map is stored as JSON text, so the entry appears as "page":"main"; the content is
        // also the failure message.
        assertTrue(stored.content, stored.content.contains("\"page\":\"main\""));

        int before = backend.received().size();
        stats.flushEvents(false);
        // the SDK's start may send other requests and track other events meanwhile
        await(() -> pending().stream().noneMatch(stat -> stat.eventName.equals("app_open"))
                && backend.received().stream().skip(before).anyMatch(upload -> upload.method.equals("POST") && upload.body.startsWith("{")));
    }

    @Test
    public void theHostsThirdPartyStatisticsClassUploadsEvents() throws Exception {
        start(SceneAdParams.builder().withThirdPartyStatisticsClass(QzxStatistics.class).build());
        int before = backend.received().size();
        // The upload goes through the installed provider, which the next line checks is the host's
        // class.
        StatisticsProvider.getInstance().execUpload(RuntimeEnvironment.getApplication(), "app_open", new JSONObject());
        assertTrue(StatisticsProvider.getInstance() instanceof QzxStatistics);
        await(() -> backend.received().size() > before);
        assertEquals("POST", backend.received().get(before).method);
    }

    /** the events waiting for upload (Room refuses queries on the main thread) */
    private static List<Stat> pending() {
        // The DAO query is wrapped in a Callable so it can run off the calling thread.
        Callable<List<Stat>> query = () -> StatDatabaseHolder.getStatDao().getPendingStats();
        try {
            // Submits to a fresh single-thread executor and blocks on get() until the list is
            // returned.
            return Executors.newSingleThreadExecutor().submit(query).get();
        } catch (Exception e) {
            // Any failure, including one thrown inside the query, is rethrown as an AssertionError
            // so it fails the test.
            throw new AssertionError(e);
        }
    }
}
