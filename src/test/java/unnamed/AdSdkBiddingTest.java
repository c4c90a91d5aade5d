/*
 * Starts the ad core with a KuaiShou app id and builds loaders straight from each platform's ad
 * source, all for ad id 7001. It checks which loader class each platform and ad type map to, and
 * how server-to-server bids are priced. The bid tests set the backend's answer for path /, load,
 * then wait for the loader's S2S price flag or its load result. A later answer for the same path
 * replaces the earlier one, so each answer is set just before the load it is meant for.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static unnamed.AdSdkLoadersTest.item;
import static unnamed.AdSdkLoadersTest.listener;
import static unnamed.AdSdkLoadersTest.object;

import android.app.Activity;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdComponentLoaderFactory;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.AdLoaderBuilder;
import com.xm.ark.adcore.ad.loader.FallbackAdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdCoreTest;
import com.xm.ark.adcore.core.AdSdkEntry;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.SceneAdParams;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Each factory's ad types and the SDKs' bidding rules (server-to-server bids through the backend stand-in).
 */
public class AdSdkBiddingTest extends AdCoreTest {

    private Activity activity;

    @Before
    public void startAdSdk() {
        start(SceneAdParams.builder().withKuaiShouAppId("5004").build());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Initialises the ad source only when it reports not ready, then builds the loader with the
     * given priority. The bid tests pass priority 0 and the rest pass 1. The listener's event list
     * is never read here.
     */
    private AdLoader loader(String platform, int adType, int priority) {
        AdSource source = AdComponentLoaderFactory.tryCreateAdSource(platform);
        if (!source.isReady()) {
            source.init(activity.getApplication(), AdSdkEntry.getSceneAdParams());
        }
        PositionConfigBean.PositionConfigItem item = item(platform, "7001", adType);
        item.setPriorityS(priority);
        return AdLoaderBuilder.createLoader(activity, source, item, listener(new ArrayList<>()), new AdWorkerParams(), "bid");
    }

    @Test
    public void factoriesHandEachAdTypeItsLoader() {
        // Each row holds platform, ad type and expected loader class. One class can serve several
        // types, for example BaiduFeedAdLoader for Baidu types 3 and 11.
        Object[][] table = {
                {"baidu", 2, BaiduSplashLoader.class}, {"baidu", 3, BaiduFeedAdLoader.class},
                {"baidu", 4, BaiduNativeAdLoader.class}, {"baidu", 5, BaiduInterstitialAd.class},
                {"baidu", 6, BaiduNativeFeedAd.class}, {"baidu", 7, RewardVideoLoader.class}, {"baidu", 8, SourceLoader.class},
                {"baidu", 9, BaiduNativeFeedAdLoader.class}, {"baidu", 10, BaiduNativeAdLoader2.class},
                {"baidu", 11, BaiduFeedAdLoader.class}, {"baidu", 12, BaiduExpressFeedLoader.class},
                {"baidu", 13, RewardVideoLoader2.class}, {"baidu", 14, BaiduFullScreenVideoWorker.class},
                {"CSJ", 1, InteractionAdWorker.class}, {"CSJ", 2, RewardVideoAdWorker.class}, {"CSJ", 4, PangolinFeedAd.class},
                {"CSJ", 5, SourceLoader.class}, {"CSJ", 7, CsjSplashAdapter.class}, {"CSJ", 15, ExpressAdWorker.class},
                {"CSJ", 17, ToutiaoExpressAd.class}, {"CSJ", 27, RewardVideoAdapter.class},
                {"KuaiShou", 1, KsFullScreenAdWorker.class}, {"KuaiShou", 2, SplashAd2.class},
                {"KuaiShou", 3, KsRewardVideoAdapter.class}, {"KuaiShou", 4, SourceLoader.class},
                {"KuaiShou", 7, InterstitialAdWorker.class}, {"KuaiShou", 9, FullScreenVideoAdWorker.class},
                {"GDT", 3, NativeExpressBanner.class}, {"GDT", 6, RewardVideoAdapter2.class}, {"GDT", 7, SourceLoader.class},
                {"GDT", 8, SplashAdLoader.class}, {"GDT", 9, TencentInterstitialAd2.class}, {"GDT", 10, BannerAdLoader.class},
                {"GDT", 12, InterstitialAdWrapper.class}, {"GDT", 23, TencentInterstitialAd.class},
                // a type no factory names: the ad core's fallback loader
                {"GDT", 99, FallbackAdLoader.class},
        };
        for (Object[] row : table) {
            // The message names the platform and type, so a failing row is found at once.
            assertEquals(row[0] + " " + row[1], row[2], loader((String) row[0], (Integer) row[1], 1).getClass());
        }
    }

    @Test
    public void csjServerBidTakesTheBackendPriceAndNoticesTheWin() throws Exception {
        // The win notice URL points back at the backend, so the win later shows up as a request to
        // /csj-win.
        backend.answer("/", object("adm", "bid-token", "price", "3.5", "win_notice_url",
                new JSONArray().put(backend.baseUrl() + "csj-win")));
        AdLoader won = loader("CSJ", 2, 0);
        won.load();
        await(won::isBiddingStatusS2sGetPriceSuccess);
        // CSJ's price field is taken as the eCPM unchanged: "3.5" gives 3.5.
        assertEquals(3.5, won.getEcpm(), 0);
        // the bidding group tells the loader it won (the group's call is protected in the ad core's package)
        Method win = com.xm.ark.adcore.ad.loader.BiddingAdLoader.class.getDeclaredMethod("biddingECPMWin", AdLoader.class);
        win.setAccessible(true);
        // Runs the win on the CSJ loader, with a Baidu type-13 loader as the argument; the await
        // then waits for the notice request to arrive.
        win.invoke(won, loader("baidu", 13, 1));
        await(() -> backend.received().stream().anyMatch(r -> r.path.equals("/csj-win")));

        // With a 204 status code the load reaches a result, but it gets neither a load success nor
        // a price.
        backend.answer("/", object("status_code", "204"));
        AdLoader noAd = loader("CSJ", 2, 0);
        noAd.load();
        await(() -> noAd.mHasLoadResult);
        assertFalse(noAd.loadSucceed || noAd.isBiddingStatusS2sGetPriceSuccess());
    }

    @Test
    public void kuaishouServerBidPricesInCents() {
        backend.answer("/", object("ksOriginResponse", object("adBids",
                new JSONArray().put(object("bidEcpm", "420", "ecpm", "420")))));
        AdLoader bid = loader("KuaiShou", 3, 0);
        bid.load();
        await(bid::isBiddingStatusS2sGetPriceSuccess);
        // KuaiShou's bid comes in cents: 420 / 100 gives 4.2.
        assertEquals(4.2, bid.getEcpm(), 1e-9);

        // An empty adBids list gives no price, though the load still reaches a result.
        backend.answer("/", object("ksOriginResponse", object("adBids", new JSONArray())));
        AdLoader noBid = loader("KuaiShou", 3, 0);
        noBid.load();
        await(() -> noBid.mHasLoadResult);
        assertFalse(noBid.isBiddingStatusS2sGetPriceSuccess());
    }

    @Test
    public void baiduLossTellsTheWinnersPriceInCents() {
        BaseNativeAdLoader baidu = (BaseNativeAdLoader) loader("baidu", 13, 0);
        // Baidu prices are read in cents: "250" gives 2.5.
        assertEquals(2.5, baidu.parseEcpm("250"), 0);
        AdLoader winner = loader("CSJ", 2, 1);
        winner.setCurADSourceEcpmPrice(3.2);
        // On a loss, the winner's 3.2 is sent back in cents, 3.2 × 100 = "320", as the loss
        // reason.
        baidu.biddingECPMLoss(winner);
        assertEquals("320", baidu.getBiddingLossReason());
    }
}
