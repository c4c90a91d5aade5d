/*
 * Exercises the ad loader groups with hand-built loaders whose fill and failure the test triggers.
 * FallbackAdWrapper reports in priority order and within its time limit, EcpmCompareLoader picks
 * the highest eCPM, BiddingAdLoader records the winner's price in cents, and the share-pool cache
 * orders and keeps loaders. The @Before step lets an AdWorker finish a load first and clears what
 * it reported, so each test's calls list starts empty.
 */
package com.xm.ark.adcore.ad.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.DefaultAdSource;
import com.xm.ark.adcore.core.AdCoreTest;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.base.common.ad.SceneAdRequest;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AdCachePool;
import unnamed.CachedAdEntry;

/** The loader chain's rules: priority order inside a group, the group's time limit, the bidding eCPM compare, the cache. */
public class LoaderChainRulesTest extends AdCoreTest {

    private Application app;
    private AdWorker worker;
    /**
     * Names of the IAdListener methods the worker calls, in order; copy-on-write lets the awaiting
     * test thread read it while callbacks append.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();

    /** A platform loader whose answer the test gives. */
    static final class TestLoader extends AdLoader {
        TestLoader(Application app, AdWorker worker, String adId, double ecpm) {
            // Scene id 1001 matches the worker's request, and tag s1 matches the strategy id the
            // backend answer hands the worker.
            super(app, new DefaultAdSource(), item(adId, ecpm), null, null, "1001");
            setTargetWorker(worker, "s1");
        }

        private static PositionConfigBean.PositionConfigItem item(String adId, double ecpm) {
            PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
            item.setAdId(adId);
            item.setThirdEcpm(ecpm);
            return item;
        }

        /**
         * Empty so that nothing is loaded for real; results come only from fill and fail.
         */
        @Override
        protected void loadAfterInit() {
        }

        @Override
        protected void doShow(Activity activity) {
        }

        void fill() {
            // Calls the loader's own listener directly, as a platform answer would.
            adListener.onAdLoaded();
        }

        void fail() {
            adListener.onAdFailed("no fill");
        }
    }

    @Before
    public void start() {
        app = start(SceneAdParams.builder().withNetMode(1).build());
        IAdListener recorder = (IAdListener) Proxy.newProxyInstance(IAdListener.class.getClassLoader(),
                new Class<?>[]{IAdListener.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                });
        // The recorder is the worker's listener, so everything the groups report through request()
        // ends up in calls.
        worker = new AdWorker(app, new SceneAdRequest("1001"), null, recorder);
        // the worker takes its position config (no loaders in it) before the groups are built by hand
        try {
            backend.answer("", new JSONObject().put("stgId", "s1").put("vAdPosId", "v1"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        worker.startLoad();
        // Waiting for the first callback and then clearing it keeps that start-up outcome out of
        // each test's assertions.
        await(() -> !calls.isEmpty());
        calls.clear();
    }

    private LoaderRequest request() {
        // Built with the same worker, listener, tag s1 and scene id as the test loaders, so group
        // results reach the recorder.
        LoaderRequest request = new LoaderRequest();
        request.setAdWorker(worker);
        request.setListener(worker.getAdListener());
        request.setContext(app);
        request.setTag("s1");
        request.setSceneAdId("1001");
        return request;
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void earlierLoaderWinsOverALaterOneThatFilledFirst() {
        FallbackAdWrapper group = new FallbackAdWrapper(request());
        // The third test shows this value acting as the group's time limit; 5000 stays out of the
        // way here since no virtual time is advanced.
        group.setStartTime(5000);
        TestLoader first = new TestLoader(app, worker, "a1", 1);
        TestLoader second = new TestLoader(app, worker, "a2", 1);
        group.addLoader(first);
        group.addLoader(second);
        group.destroyAd();
        second.fill();
        settle();
        // The second loader filled first but is held back while the first, earlier in order, has
        // not answered.
        assertEquals("[]", calls.toString());
        first.fill();
        settle();
        assertEquals("[onAdLoaded]", calls.toString());
        assertSame(first, group.getCurrentLoader());
    }

    @Test
    public void failedLoaderHandsOverToTheNext() {
        FallbackAdWrapper group = new FallbackAdWrapper(request());
        group.setStartTime(5000);
        TestLoader first = new TestLoader(app, worker, "a1", 1);
        TestLoader second = new TestLoader(app, worker, "a2", 1);
        group.addLoader(first);
        group.addLoader(second);
        group.destroyAd();
        second.fill();
        // Once the first loader fails, the held fill of the second is reported.
        first.fail();
        settle();
        assertEquals("[onAdLoaded]", calls.toString());
        assertSame(second, group.getCurrentLoader());
    }

    @Test
    public void groupTimeLimitTakesTheLoaderThatFilledAndThenTheFailureGoesUp() {
        FallbackAdWrapper group = new FallbackAdWrapper(request());
        group.setStartTime(2000);
        TestLoader silent = new TestLoader(app, worker, "a1", 1);
        TestLoader filled = new TestLoader(app, worker, "a2", 1);
        group.addLoader(silent);
        group.addLoader(filled);
        group.destroyAd();
        filled.fill();
        settle();
        assertEquals("[]", calls.toString());
        // Advancing virtual time 2100 ms passes the 2000 ms limit, so the loader that filled is
        // taken although the first never answered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals("[onAdLoaded]", calls.toString());
        assertSame(filled, group.getCurrentLoader());

        calls.clear();
        FallbackAdWrapper empty = new FallbackAdWrapper(request());
        empty.setStartTime(2000);
        empty.addLoader(new TestLoader(app, worker, "a3", 1));
        empty.destroyAd();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        // A group whose only loader stays silent reports one failure when the limit passes.
        assertEquals("[onAdFailed]", calls.toString());
    }

    @Test
    public void biddingTakesTheHighestEcpm() {
        EcpmCompareLoader bidding = new EcpmCompareLoader(request());
        bidding.setStartTime(5000);
        TestLoader low = new TestLoader(app, worker, "b1", 5);
        TestLoader high = new TestLoader(app, worker, "b2", 9);
        bidding.addLoader(low);
        bidding.addLoader(high);
        bidding.destroyAd();
        // The lower bid fills first, yet after both answer the eCPM 9 loader wins over 5.
        low.fill();
        high.fill();
        settle();
        assertEquals("[onAdLoaded]", calls.toString());
        assertSame(high, bidding.getCurrentLoader());
    }

    @Test
    public void aBiddingLoserReportsTheWinningPriceInWholeCents() {
        TestLoader winner = new TestLoader(app, worker, "b2", 3.25);
        BiddingAdLoader loser = new BiddingAdLoader(app, new DefaultAdSource(), TestLoader.item("b1", 1), null, null, "1001") {
            protected void loadAfterInit() {
            }

            protected void doShow(Activity activity) {
            }

            protected void onBiddingLoss() {
            }

            protected void onBiddingWin() {
            }

            protected void onBiddingTimeout() {
            }
        };
        loser.biddingECPMLoss(winner);
        // A winning eCPM of 3.25 becomes 3.25 × 100 = 325 cents.
        assertEquals(325, loser.ecpmCents);
    }

    @Test
    public void loaderTakenFromAnotherGroupLeavesItAndBringsNoOtherLoader() {
        FallbackAdWrapper other = new FallbackAdWrapper(request());
        TestLoader taken = new TestLoader(app, worker, "a1", 1);
        other.addLoader(taken);
        other.addLoader(new TestLoader(app, worker, "a2", 1));
        FallbackAdWrapper group = new FallbackAdWrapper(request());
        // attachFirstLoader moves taken out of other, so each group ends with one loader, and a2
        // stays behind in other.
        group.attachFirstLoader(taken);
        assertEquals(1, group.getLoaderCount());
        assertSame(group, taken.getParentAdLoaderStratifyGroup());
        assertEquals(1, other.getLoaderCount());
    }

    @Test
    public void cachedLoadersOfEqualEcpmSortOneWayAndAQueuedLoaderIsKept() {
        TestLoader first = new TestLoader(app, worker, "c1", 5);
        TestLoader second = new TestLoader(app, worker, "c2", 5);
        first.setAdCodeSharePoolCache();
        second.setAdCodeSharePoolCache();
        CachedAdEntry firstEntry = CachedAdEntry.wrap(first);
        CachedAdEntry secondEntry = CachedAdEntry.wrap(second);
        // For two entries of equal eCPM 5, compare must give opposite signs in the two directions.
        assertEquals(-Integer.signum(firstEntry.compare(secondEntry)), Integer.signum(secondEntry.compare(firstEntry)));

        AdCachePool.getLoaderQueue().putAdLoader("token-1", first);
        // A loader put in the queue under a token is still found under that token.
        assertTrue(AdCachePool.getLoaderQueue().hasAdLoader("token-1"));
    }
}
