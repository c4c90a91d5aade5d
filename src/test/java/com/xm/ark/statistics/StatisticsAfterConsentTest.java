/*
 * Checks that events are stored and then uploaded when the user leaves the app. The host is
 * brought up as a launcher start would bring it up. Two named events are tracked, and the test
 * waits until both appear among the pending Room rows. Then the host leaves, and the test waits
 * for a new POST and an empty pending table. pending() queries on a worker thread because Room
 * refuses main-thread queries.
 */
package com.xm.ark.statistics;

import static org.junit.Assert.assertTrue;

import com.obraren.step_obraren.host.HostLauncher;
import com.obraren.step_obraren.host.HostTest;
import com.xm.ark.statistics.cache.repository.Stat;
import com.xm.ark.statistics.cache.repository.StatDatabaseHolder;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

/**
 * Events tracked after the user agreed at the start are stored in Room and uploaded when the user leaves the app.
 * Events under hidden (blank) names are dropped by the upload filter (README), so these have names.
 */
// a sandbox of its own (its own instrumentation config): the app starts as in a new process, with no state of other tests
@Config(instrumentedPackages = "com.xm.ark.statistics.StatisticsAfterConsentTest")
public class StatisticsAfterConsentTest extends HostTest {

    @Test
    public void eventsAfterConsentAreStoredThenUploaded() {
        // The launcher start covers the consent step that the stored events depend on.
        HostLauncher.startFromLauncher(5);
        AdStatisticsManager stats = AdStatisticsManager.getInstance(RuntimeEnvironment.getApplication());
        stats.trackMapEvent("evAlpha", Collections.singletonMap("k", "a1"));
        stats.trackMapEvent("evBeta", Collections.singletonMap("k", "b2"));
        // containsAll rather than equality, since the start may have stored events of its own.
        await(() -> pending().stream().map(stat -> stat.eventName).collect(Collectors.toList())
                .containsAll(Arrays.asList("evAlpha", "evBeta")));

        // Requests are counted before leaving, so only traffic caused by leaving is checked.
        int before = backend.received().size();
        HostLauncher.leave();
        // Both conditions must hold at once: a new request has arrived and no row is left pending.
        await(() -> backend.received().size() > before && pending().isEmpty());
        // skip(before) drops earlier requests; any POST among the new ones passes, since leaving
        // may send more than one request.
        assertTrue(backend.received().stream().skip(before).anyMatch(r -> "POST".equals(r.method)));
    }

    /** the events waiting for upload (Room refuses queries on the main thread) */
    private static List<Stat> pending() {
        try {
            return Executors.newSingleThreadExecutor().submit(() -> StatDatabaseHolder.getStatDao().getPendingStats()).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
