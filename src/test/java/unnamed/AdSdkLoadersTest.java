package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.ViewGroup;

import com.obraren.step_obraren.host.HostTest;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdSdkEntry;
import com.xm.ark.adcore.core.AdSourceManager;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.services.IAliLoginService;
import com.xm.ark.base.services.IInnerBuyService;
import com.xm.ark.base.services.ISdkConfigService;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.ITuiaAdService;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.IWeChatService;
import com.xm.ark.base.services.ModuleService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * J19: an AdWorker request whose position config names an SDK reaches that SDK's loader (the source registered under
 * the name, the SDK's generator and factory) and loads and shows its reward video through the SDK's stand-in, which
 * reports show, click, reward and close.
 */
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

    @Test
    public void kuaishouRewardVideo() {
        assertRewardVideo("KuaiShou", "8004", 3, KsRewardVideoAdapter.class);
    }

    private void assertRewardVideo(String platform, String adId, int adType, Class<?> loaderClass) {
        Application app = RuntimeEnvironment.getApplication();
        startAdSdk(app);
        // the backend's list of ad platforms names the SDK; the source manager registers it under that name
        AdConfigCache.saveAdSourceList(array(object("platform", platform, "appId", "5000")));
        AdSourceManager.requireInstance().loadConfiguredSources();
        AdSource source = AdSourceManager.requireInstance().getSource(platform);
        if (!source.isReady()) {
            source.init(app, AdSdkEntry.getSceneAdParams());
        }
        backend.answer("/", object("stgId", "1", "adConfig",
                new JSONArray().put(object("adId", adId, "adPlatform", platform, "adType", adType, "priorityS", 1))));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();

        AdWorker worker = new AdWorker(activity, new SceneAdRequest("pos" + platform), new AdWorkerParams(), listener(events));
        worker.startLoad();
        await(() -> events.contains("loaded"));
        assertEquals(loaderClass, worker.getCurrentLoader().getClass());
        worker.showAd(activity);
        await(() -> events.contains("showed"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup content = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        content.getChildAt(1).performClick();
        dialog.dismiss();
        await(() -> events.contains("closed"));
        assertTrue(events.toString(), events.containsAll(Arrays.asList("clicked", "reward")));
    }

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
     * Starts the ad SDK as the app's launch does; the module services it looks up get do-nothing stand-ins first
     * (WeChat and Alipay sign-in have no implementation in the build yet).
     */
    @SuppressWarnings("unchecked")
    static void startAdSdk(Application app) {
        registerSceneAdService();
        try {
            Field field = ModuleService.class.getDeclaredField("sModuleServiceMap");
            field.setAccessible(true);
            Map<String, Object> services = (Map<String, Object>) field.get(null);
            for (Class<?> type : new Class<?>[]{IUserService.class, ISupportService.class, ISdkConfigService.class,
                    ITuiaAdService.class, IWeChatService.class, IAliLoginService.class, IInnerBuyService.class}) {
                services.putIfAbsent(type.getCanonicalName(), Proxy.newProxyInstance(type.getClassLoader(),
                        new Class<?>[]{type}, (proxy, method, args) -> method.getReturnType() == boolean.class ? false : null));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        AdSdkEntry.init(app, SceneAdParams.builder().withKuaiShouAppId("5004").build());
    }

    static PositionConfigBean.PositionConfigItem item(String platform, String adId, int adType) {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdPlatform(platform);
        item.setAdId(adId);
        item.setAdType(adType);
        item.setPriorityS(1);
        return item;
    }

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
