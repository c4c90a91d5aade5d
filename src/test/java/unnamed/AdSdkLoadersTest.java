/*
 * Starts the app from the launcher with a backend answer that lists three ad platforms and one ad.
 * It then drives an AdWorker through load, show, a click and close. Every IAdListener callback
 * appends a short name to a list, and the test waits on that list rather than on loader state. The
 * static helpers object, array, item and listener are also used by AdSdkBiddingTest.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;

import com.obraren.step_obraren.host.HostLauncher;
import com.obraren.step_obraren.host.HostTest;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.base.common.ad.SceneAdRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * From the start in the host, the backend's source list registers its platforms, and an AdWorker request
 * whose position config names an SDK reaches that SDK's loader (the source registered under the name, the SDK's
 * generator and factory) and loads and shows its reward video through the SDK's stand-in, which reports show, click,
 * reward and close.
 */
// a sandbox of its own (its own instrumentation config): the app starts as in a new process, with no state of other tests
@Config(instrumentedPackages = "unnamed.AdSdkLoadersTest")
public class AdSdkLoadersTest extends HostTest {

    @Test
    public void baiduRewardVideo() {
        assertRewardVideo("baidu", "8001", 13, RewardVideoLoader2.class);
    }

    @Test
    public void csjRewardVideo() {
        assertRewardVideo("CSJ", "8002", 2, RewardVideoAdWorker.class);
    }

    @Test
    public void gdtRewardVideo() {
        assertRewardVideo("GDT", "8003", 6, RewardVideoAdapter2.class);
    }

    /**
     * Every position gets the same answer, which holds one ad for the given platform and type, so
     * the loader found after the load can only be that ad's.
     */
    private void assertRewardVideo(String platform, String adId, int adType, Class<?> loaderClass) {
        backend.answerArk("/", adConfig(platform, adId, adType));
        // the ad switch is off: the start goes on to the main screen
        Activity activity = HostLauncher.startFromLauncher(2).get(1);
        List<String> events = new ArrayList<>();

        AdWorker worker = new AdWorker(activity, new SceneAdRequest("pos" + platform), new AdWorkerParams(), listener(events));
        worker.startLoad();
        await(() -> events.contains("loaded"));
        assertEquals(loaderClass, worker.getCurrentLoader().getClass());
        worker.showAd(activity);
        await(() -> events.contains("showed"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The click goes to the second child of the view the dialog holds as content; the test
        // expects this click to raise the clicked and reward events.
        ViewGroup content = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        content.getChildAt(1).performClick();
        // The close event awaited next is expected to come from this dismissal.
        dialog.dismiss();
        await(() -> events.contains("closed"));
        // Only click and reward are required here; videoFinish and the other events are not
        // checked.
        assertTrue(events.toString(), events.containsAll(Arrays.asList("clicked", "reward")));
    }

    /**
     * The ark stack's answer at the backend's hidden path: the global config, whose source list names CSJ, GDT and
     * Baidu, and a position config with one ad. The global config comes with its ad type configs: only then does its
     * cache take back the slot that it shares with the source list (the hidden keys are blank).
     */
    public static JSONObject adConfig(String platform, String adId, int adType) {
        // array() returns text, so appSourceConfig is sent as a string of JSON rather than a
        // nested array.
        return object("appSourceConfig", array(object("platform", "CSJ", "appId", "5001"),
                        object("platform", "GDT", "appId", "5002"), object("platform", "baidu", "appId", "5003")),
                "positionAdTypeConfigs", new JSONArray().put(object("expireTime", 30, "overTime", 5000)),
                "stgId", "1", "adConfig",
                new JSONArray().put(object("adId", adId, "adPlatform", platform, "adType", adType, "priorityS", 1)));
    }

    /**
     * Takes keys and values in turn. An odd last argument is dropped by the loop test, and a key
     * that is not a String fails the cast. A null value removes the key, as JSONObject.put does. A
     * JSONException, for example for a NaN double, is rethrown unchecked so callers need no throws
     * clause.
     */
    static JSONObject object(Object... pairs) {
        try {
            JSONObject object = new JSONObject();
            for (int i = 0; i + 1 < pairs.length; i += 2) {
                object.put((String) pairs[i], pairs[i + 1]);
            }
            return object;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static String array(JSONObject... objects) {
        JSONArray array = new JSONArray();
        for (JSONObject object : objects) {
            array.put(object);
        }
        return array.toString();
    }

    /**
     * A bare position item with priority 1; AdSdkBiddingTest.loader overwrites that priority.
     */
    static PositionConfigBean.PositionConfigItem item(String platform, String adId, int adType) {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdPlatform(platform);
        item.setAdId(adId);
        item.setAdType(adType);
        item.setPriorityS(1);
        return item;
    }

    /**
     * Records each callback by a short name in call order; failure messages are dropped.
     */
    static IAdListener listener(List<String> events) {
        return new IAdListener() {
            public void onAdLoaded() { events.add("loaded"); }
            public void onAdFailed(String msg) { events.add("failed"); }
            public void onAdShowed() { events.add("showed"); }
            public void onAdShowFailed() { events.add("showFailed"); }
            public void onAdClosed() { events.add("closed"); }
            public void onAdClicked() { events.add("clicked"); }
            public void onVideoFinish() { events.add("videoFinish"); }
            public void onSkippedVideo() { events.add("skipped"); }
            public void onStimulateSuccess() { events.add("reward"); }
            public void onRewardFinish() { events.add("rewardFinish"); }
        };
    }
}
