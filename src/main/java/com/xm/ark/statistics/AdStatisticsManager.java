/*
 * Routes the app's statistics and ad events to several back ends. Most tracking methods build a
 * JSON object under decoded keys and pass it to sendOrCacheEvent. That method queues the event in
 * memory while the scene-ad service reports Android ID as disabled, and otherwise hands it to
 * StatsNetController for background delivery. Leaving privacy mode goes through setPrivacyAgreed
 * and flushEvents, which replay the queue and flush StatisticsCacheManager. Ad show, click and
 * request reports are forwarded to AdEventTracker, and reportUroiAd builds a UROI ad event.
 */
package com.xm.ark.statistics;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.Md5Utils;
import com.xm.ark.statistics.third_party.StatisticsProvider;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdEventTracker;
import unnamed.UroiAdEvent;
import unnamed.UroiEventSender;
import unnamed.StatisticsCacheManager;
import unnamed.StatisticsFactory;

public class AdStatisticsManager {

    /**
     * Read and cleared by uploadEvent, so a channel set here is attached only to the next upload.
     */
    private static volatile String channel;

    /**
     * Created lazily by cacheEvent and null until the first event is queued in privacy mode.
     */
    private List<PendingEvent> pendingEvents;

    private Context appContext;

    private StatsNetController netController;


    private AdStatisticsManager(Context context){
        appContext = context.getApplicationContext();
        netController = new StatsNetController(appContext);
    }

    private static AdStatisticsManager instance;

    /**
     * Double-checked locking creates the instance once; the context passed on later calls is
     * ignored, since only the first caller's application context is stored.
     */
    public static AdStatisticsManager getInstance(Context context){

        if(instance == null){

            synchronized (AdStatisticsManager.class){

                if(instance == null){

                    instance = new AdStatisticsManager(context);
                }
            }
        }

        return instance;
    }

    public static void setChannel(String channel) {
        AdStatisticsManager.channel = channel;
    }

    /**
     * Does nothing while the flag is true. With false, it resends each queued event in order
     * through sendOrCacheEvent, empties the queue, then asks StatisticsCacheManager to flush what
     * it holds.
     */
    public void flushEvents(boolean delegateAndroidId) {
        if (!delegateAndroidId) {
            if (pendingEvents != null) {
                for (PendingEvent pendingEvent : pendingEvents) {
                    sendOrCacheEvent(pendingEvent.name, pendingEvent.data);
                }
                pendingEvents.clear();
            }
            StatisticsCacheManager.getInstance(appContext).flush();
        }
    }

    private void cacheEvent(String event, JSONObject params) {
        if (pendingEvents == null) {
            pendingEvents = new ArrayList<>();
        }
        pendingEvents.add(new PendingEvent(event, params));
    }


    /**
     * Treats the input as JSON object text despite its name. It finds or creates a nested object
     * under a decoded key, writes uid and oaid into it, and returns the re-serialized text; if
     * parsing or writing throws, the input comes back unchanged.
     */
    public static String injectParams(String url, String uid, String oaid) {
        String modifiedUrl = url;
        try {
            JSONObject obj = new JSONObject(modifiedUrl);
            JSONObject depend = obj.optJSONObject(StringDecoder.decode(""));


            if (depend == null) {
                depend = new JSONObject();
                obj.put(StringDecoder.decode(""), depend);
            }

            depend.put(StringDecoder.decode(""), uid);
            depend.put(StringDecoder.decode(""),oaid);
            modifiedUrl = obj.toString();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return modifiedUrl;
    }


    public void uploadEvent(String event) {
        try {
            JSONObject obj = new JSONObject();
            obj.put(StringDecoder.decode(""), event);
            if (!TextUtils.isEmpty(channel)) {
                obj.put(StringDecoder.decode(""), channel);
                channel = null;
            }
            // The same object goes both to sendOrCacheEvent, which may queue it, and straight to
            // StatisticsProvider, which is called whether or not privacy mode is on.
            sendOrCacheEvent(StringDecoder.decode(""), obj);
            StatisticsProvider.getInstance().execUpload(appContext, StringDecoder.decode(""), obj);

        }
        catch (JSONException ep) {
            ep.printStackTrace();
        }
    }



    public void reportAdEvent(String actionName, String mediationName, String slotId, int eventType, @Nullable Map<String, Object> trackExtras) {
        AdEventTracker.getInstance(appContext).reportCustomEvent(actionName, mediationName, slotId, eventType, trackExtras);
    }

    public void reportAdInfo(int action, String model, String scenes, String pitPit, String cpmContext) {
        AdEventTracker.getInstance(appContext).sendRequest(action, model, scenes, pitPit, cpmContext);
    }

    public void reportSceneAd(
            SceneAdRequest adRequest,
            String actionName,
            String mediationName,
            int eventType,
            @Nullable Map<String, Object> trackExtras,
            Map<String, Object> statExtrasMap
    ) {
        AdEventTracker.getInstance(appContext).reportAdShow(adRequest, actionName, mediationName,eventType,trackExtras,statExtrasMap);
    }

    public void reportSceneAdResult(SceneAdRequest adRequest, String actionName, String adDesc, int eventType, @Nullable Map<String, Object> trackExtras, Map<String,Object> statExtrasMap) {
        AdEventTracker.getInstance(appContext).reportAdClick(adRequest, actionName, adDesc, eventType, trackExtras, statExtrasMap);
    }

    public void uploadCachedData() {
        StatisticsCacheManager.getInstance(appContext).attach(new StatisticsFactory().createStatistics());
    }


    public void trackKeyValueEvent(String key, String value) {
        JSONObject obj = new JSONObject();
        try {
            obj.put(StringDecoder.decode(""), key);
            obj.put(StringDecoder.decode(""), value);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        // A JSONException is only logged, so the event is still sent with whatever keys were
        // written before it.
        sendOrCacheEvent(StringDecoder.decode(""), obj);
    }


    public void trackMapEvent(String event, Map<?,?> map) {
        try {
            // A null map sends the event with null parameters rather than an empty object.
            sendOrCacheEvent(event, map == null ? null : new JSONObject(map));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void trackActivityShow(String name, String activity) {
        JSONObject obj = new JSONObject();
        try {
            obj.put(StringDecoder.decode(""), name);
            obj.put(StringDecoder.decode(""), activity);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        sendOrCacheEvent(StringDecoder.decode(""), obj);
        // The name is registered before it is verified, so verifyActivity builds its message only
        // when activity is null or empty.
        ActivityRegistry.getInstance().addActivity(activity);
        ActivityRegistry.getInstance().verifyActivity(activity);
    }


    public void trackSimpleEvent(String name) {
        try {
            JSONObject obj = new JSONObject();
            obj.put(StringDecoder.decode(""), name);
            sendOrCacheEvent(StringDecoder.decode(""), obj);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }



    public void trackDefaultEvent() {
        JSONObject obj = new JSONObject();
        try {
            obj.put(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        // Goes through the scene-ad module service directly, so this event skips the privacy-mode
        // queue of sendOrCacheEvent.
        ModuleService.getService(IModuleSceneAdService.class).trackEvent(StringDecoder.decode(""), obj);
    }

    /**
     * 隐私模式变化（PrivacyAgreementManager 的标记，即 isDisableAndroidId）：隐私模式下事件先缓存，退出后发出
     */
    public void setPrivacyAgreed(boolean disableAndroidId) {
        // The flag is passed through as is: true leaves the queue untouched, false releases it.
        flushEvents(disableAndroidId);
    }

    public void sendOrCacheEvent(String event, JSONObject params) {
        // The privacy flag is read on every call, so each event is queued or posted according to
        // the state at the moment it is tracked.
        if (ModuleService.getService(IModuleSceneAdService.class).isDisableAndroidId()) {
            cacheEvent(event, params);
            return;
        }
        netController.postEvent(event, params);
    }


    public void trackIdEvent(String name, String advId, String hardwareId) {
        // Without an advertising ID nothing is sent; hardwareId and name are added only when
        // non-empty.
        if (TextUtils.isEmpty(advId)) {
            return;
        }
        try {
            JSONObject obj = new JSONObject();
            obj.put(StringDecoder.decode(""), advId);
            if (!TextUtils.isEmpty(hardwareId)) {
                obj.put(StringDecoder.decode(""), hardwareId);
            }
            if (!TextUtils.isEmpty(name)) {
                obj.put(StringDecoder.decode(""), name);
            }
            sendOrCacheEvent(StringDecoder.decode(""), obj);
        }
        catch (JSONException es) {
            es.printStackTrace();
        }
    }




    /**
     * Compares against three decoded network names; null or any other value maps to other.
     */
    private UROIAdEnum.ADN toAdnType(String adnString) {
        if(StringDecoder.decode("").equals(adnString)){
            return UROIAdEnum.ADN.bytedance_pangle;
        }
        else if(StringDecoder.decode("").equals(adnString)){
            return UROIAdEnum.ADN.gdt;
        }
        else if(StringDecoder.decode("").equals(adnString)){
            return UROIAdEnum.ADN.baidu;
        }
        return  UROIAdEnum.ADN.other;
    }


    public void reportUroiAd(String scene, @NonNull String slotId, @NonNull UROIAdEnum.Operate operate,  @NonNull String adn, @Nullable Double price, @Nullable String adName){
        IModuleSceneAdService sceneAdSdk =  ModuleService.getService(IModuleSceneAdService.class);
        // Returns silently until the UROI SDK has been initialized, so events reported before that
        // are dropped, not queued.
        if(!sceneAdSdk.hasCsjUroiSdkInit()){
            return;
        }
        UroiAdEvent.Builder builder = new UroiAdEvent.Builder()
                .setAdId(slotId)
                .setOperate(operate)
                .setAdn(toAdnType(adn))
                .setShow(operate == UROIAdEnum.Operate.ad_show)
                .setPlacement(scene)
                .setSdkVersion(String.valueOf(sceneAdSdk.getSDKVersionCode()));

        if(!TextUtils.isEmpty(adName)){
            builder.setMd5(Md5Utils.MD5Encode(adName));
        }
        // Price fields apply only to clicks and shows. A null or zero price gives unknown_price,
        // and any other value gives waterfall_target with the price as text, e.g. 12.5 becomes
        // "12.5"; other operations carry no union type.
        if(operate == UROIAdEnum.Operate.ad_click || operate == UROIAdEnum.Operate.ad_show){
            if(price == null || price == 0){
                builder.setUnionType(UROIAdEnum.UnionType.unknown_price); //未获取到价格
            } else {
                builder.setUnionType(UROIAdEnum.UnionType.waterfall_target);
                builder.setPrice(String.valueOf(price));
            }
        }
        UroiEventSender.send(builder.build());
    }


    /**
     * Pairs an event name with its parameters so flushEvents can replay calls made during privacy
     * mode in their original order.
     */
    private class PendingEvent {

        String name;

        JSONObject data;

        public PendingEvent(String name, JSONObject data) {
            this.name = name;
            this.data = data;
        }
    }
}
