/*
 * Builds analytics events for ad lifecycle moments (request, fill, impression, click, close,
 * reward, install click, strategy response, cache check, session) out of StatisticsAdBean or
 * EventBean objects, and posts them through SensorsReporter. Each static report method fills a
 * JSONObject through the shared helpers putPositionFields, putBaseFields, putEventBean and
 * putLimitFields. It then merges the bean's extra event data last with putEventData and hands the
 * object to the lazily created singleton. The singleton's buildEventPayload layers a device-info
 * map, built once per process, together with network type, city and a timestamp under the event
 * fields. sendEventWithUpload also forwards two particular event ids to StatisticsProvider. Fill
 * reports pass through the codeFilterMap table first, and applyPositionConfig must copy limit
 * settings onto a bean before the strategy and cache reports read them back.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.JsonUtils;
import com.xm.ark.adcore.ad.controller.SensorsReporter;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigManager;
import com.xm.ark.adcore.ad.statistics.bean.EventBean;
import com.xm.ark.adcore.ad.statistics.bean.SerializableEventBean;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.AdSdkEntry;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.SceneUtil;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.sensorsdata.StatisticsDataAUtils;
import com.xm.ark.statistics.third_party.StatisticsProvider;

import java.sql.Timestamp;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import static com.obraren.step_obraren.StringDecoder.decode;

/**
 * 类描述：广告统计通用上报
 */
public class AdStatisticsReporter {
    /**
     * Assigned once, in the static initializer below.
     */
    public static String defaultTag;
    /**
     * Error-code table read only by isCodeFiltered: a code that is absent never matches, an empty
     * or null value matches any message for that code, and any other value is compared against the
     * message, split into alternatives when it contains the separator.
     */
    private static final Map<Integer, String> codeFilterMap;

    /**
     * Built by the constructor; because the only instance lives in SingletonHolder, these device
     * fields are computed once per process and never refreshed, so for example the screen rotation
     * seen on first use is kept for every later event.
     */
    private final Map<String, Object> deviceInfo = buildDeviceInfo();

    /**
     * Returns SceneUtil's new session id unchanged; the id is not stored anywhere in this class.
     */
    public static String createSessionId() {
        String sessionId = SceneUtil.newSessionId();
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return sessionId;
    }

    static {
        defaultTag = decode("");

        // Entries whose value is empty make isCodeFiltered accept that code with any message, so
        // the choice between an empty value and a message value changes which fills reportAdFill
        // sends.
        Map<Integer, String> map = new HashMap<>();
        map.put(310001, decode(""));
        map.put(40021, decode(""));
        map.put(40006, decode(""));
        map.put(40004, decode(""));
        map.put(40003, decode(""));
        map.put(20001, decode(""));
        map.put(6000, decode(""));
        map.put(5004, decode(""));
        map.put(200, "");
        // The static field is assigned only after every entry is in place; it stays a plain
        // mutable HashMap, but nothing in this class writes to it afterwards.
        codeFilterMap = map;
    }


    /**
     * 上传奖励
     */
    public static void reportRewardAd(StatisticsAdBean statisticsBean) {
        // A null bean produces no event at all, so callers can pass an unresolved bean without
        // checking it first.
        if (statisticsBean == null) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }
        // Field order matters: position and base fields first, then reward timing, then
        // putEventData last so the bean's free-form event data is merged after the fixed fields.
        JSONObject jsonObject = new JSONObject();
        // A JSONException from any put leaves the try before sendEventWithUpload, so the whole
        // event is dropped and only the stack trace is printed.
        try {
            //首先插入位置相关的参数
            putBaseFields(statisticsBean, jsonObject);
            jsonObject.put(decode(""), statisticsBean.getUnitRequestNum());
            jsonObject.put(decode(""), statisticsBean.getUnitRequestType());
            jsonObject.put(decode(""), statisticsBean.getStartRequestTime());
            jsonObject.put(decode(""), statisticsBean.getFinishRequestTime());
            jsonObject.put(decode(""), statisticsBean.getAdRewardTake());

            putEventData(jsonObject, statisticsBean);
            getInstance().sendEventWithUpload(decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 打点广告安装点击
     */
    public static void reportAdInstallClick(StatisticsAdBean statisticsBean) {
        // Null bean: nothing is built or sent.
        if (statisticsBean == null) {
            for (int i = 0; i < 10; i++) {}
            return;
        }

        // Carries the same field set as reportAdClick, including the install flag; the two methods
        // differ only in the event id passed to sendEventWithUpload.
        JSONObject jsonObject = new JSONObject();
        try {
            //首先插入位置相关的参数
            putBaseFields(statisticsBean, jsonObject);

            jsonObject.put(decode(""), statisticsBean.getUnitRequestNum());
            jsonObject.put(decode(""), statisticsBean.getUnitRequestType());
            jsonObject.put(decode(""), statisticsBean.getStartRequestTime());
            jsonObject.put(decode(""), statisticsBean.getFinishRequestTime());
            // The ad-pool position id is optional; when null its key is left out of the payload
            // entirely.
            if (statisticsBean.getAdpoolAdposId() != null) {
                jsonObject.put(decode(""), statisticsBean.getAdpoolAdposId());
            }
            jsonObject.put(decode(""), statisticsBean.getAdClickTake());
            jsonObject.put(decode(""), statisticsBean.isInstall());

            putEventData(jsonObject, statisticsBean);
            getInstance().sendEventWithUpload(decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * 打点广告请求
     */
    public static void reportAdRequest(StatisticsAdBean statisticsBean) {
        int i = 0;
        // Null bean: returns before any JSON is built.
        if (statisticsBean == null) {
            for (; i < 10; i++) {}
            return;
        }
        // Request events carry only base fields plus start time, finish time and request duration,
        // with no unit-request counters.
        JSONObject jsonObject = new JSONObject();
        try {
            //首先插入位置相关的参数
            putBaseFields(statisticsBean, jsonObject);
            jsonObject.put(decode(""), statisticsBean.getStartRequestTime());
            jsonObject.put(decode(""), statisticsBean.getFinishRequestTime());
            jsonObject.put(decode(""), statisticsBean.getAdRequestTake());

            putEventData(jsonObject, statisticsBean);
            getInstance().sendEventWithUpload(decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        for (; i < 10; i++) {}
    }

    /**
     * 打点广告展示
     */
    public static void reportAdImpression(StatisticsAdBean statisticsBean, int code, String msg) {
        int i = 0;
        // Null bean: no impression is recorded, and ShowEventReporter is not notified either.
        if (statisticsBean == null) {
            for (; i < 10; i++) {}
            return;
        }

        // Besides the base fields, an impression carries the result code and message, impression
        // type and order, timing, and today's and total impression counts.
        JSONObject jsonObject = new JSONObject();
        try {

            //首先插入位置相关的参数
            putBaseFields(statisticsBean, jsonObject);
            jsonObject.put(decode(""), code);
            jsonObject.put(decode(""), msg);
            jsonObject.put(decode(""), statisticsBean.getImpressionType());
            jsonObject.put(decode(""), statisticsBean.getImpressionOrder());
            jsonObject.put(decode(""), statisticsBean.getStartRequestTime());
            jsonObject.put(decode(""), statisticsBean.getFinishRequestTime());
            if (statisticsBean.getAdpoolAdposId() != null) {
                jsonObject.put(decode(""), statisticsBean.getAdpoolAdposId());
            }
            jsonObject.put(decode(""), statisticsBean.getAdImpressionTake());
            // -1 marks "no cached ad-pool eCPM"; in that case the key is omitted rather than sent
            // as -1.
            if (statisticsBean.getAdPoolCachePlacementEcpm() != -1) {
                jsonObject.put(decode(""), statisticsBean.getAdPoolCachePlacementEcpm());
            }
            jsonObject.put(decode(""), statisticsBean.getTodayImpTimes());
            jsonObject.put(decode(""), statisticsBean.getTotalImpTimes());

            putEventData(jsonObject, statisticsBean);
            // Only a code of exactly 200 notifies ShowEventReporter.onAdShow, and it does so
            // before the event is sent; any other code only sends the payload.
            if (code == 200) {
                ShowEventReporter.getInstance().onAdShow(statisticsBean);
                getInstance().sendEventWithUpload(decode(""), jsonObject);
            } else {
                getInstance().sendEventWithUpload(decode(""), jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        for (; i < 10; i++) {}
    }

    /**
     * 打点广告填充
     */
    public static void reportAdFill(StatisticsAdBean statisticsBean, int code, String msg) {
        // Null bean: returns without any debug output.
        if (statisticsBean == null) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }
        // When the bean has source-request upload turned off, fill events never reach the network;
        // at most the payload is assembled and pretty-printed in debug builds, wrapped in an outer
        // object.
        if (!statisticsBean.isSourceRequestUpload()) {
            // 不上报时仅在调试模式下格式化输出
            if (AdSdkEntry.isDebug()) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    putBaseFields(statisticsBean, jsonObject);
                    jsonObject.put(decode(""), code);
                    jsonObject.put(decode(""), msg);
                    jsonObject.put(decode(""), statisticsBean.getStartRequestTime());
                    jsonObject.put(decode(""), statisticsBean.getFinishRequestTime());
                    jsonObject.put(decode(""), statisticsBean.getAdRequestTake());
                    JSONObject wrapperObj = new JSONObject();
                    wrapperObj.put(decode(""), decode(""));
                    wrapperObj.put(decode(""), jsonObject);
                    JsonUtils.formatJson(wrapperObj.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            for (int i = 0; i < 10; i++) {}
            return;
        }

        // Filtering applies only to strategies whose type equals the decoded value. Within those,
        // a bean whose priority equals a second decoded value is always sent, and every other bean
        // is sent only when isCodeFiltered matches, so the table works as an allow list.
        if (statisticsBean.getStgType().equals(decode(""))) {
            if (!decode("").equals(statisticsBean.getPriority())) {
                // Example: code 40004 with a message equal to its table value returns true and
                // falls through to the upload below, while a code missing from the table returns
                // false, so this branch returns without sending.
                if (!isCodeFiltered(code, msg)) {

                    // 不上报时仅在调试模式下格式化输出
                    if (AdSdkEntry.isDebug()) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            putBaseFields(statisticsBean, jsonObject);
                            jsonObject.put(decode(""), code);
                            jsonObject.put(decode(""), msg);
                            jsonObject.put(decode(""), statisticsBean.getStartRequestTime());
                            jsonObject.put(decode(""), statisticsBean.getFinishRequestTime());
                            jsonObject.put(decode(""), statisticsBean.getAdRequestTake());
                            JSONObject wrapperObj = new JSONObject();
                            wrapperObj.put(decode(""), decode(""));
                            wrapperObj.put(decode(""), jsonObject);
                            JsonUtils.formatJson(wrapperObj.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    return;
                }
            } else {
                decode("");
            }
        }

        // Reached when upload is on and the strategy type differs, the priority matches, or the
        // code/message pair is in the table.
        JSONObject jsonObject = new JSONObject();
        try {
            //首先插入位置相关的参数
            putBaseFields(statisticsBean, jsonObject);
            jsonObject.put(decode(""), code);
            jsonObject.put(decode(""), msg);
            jsonObject.put(decode(""), statisticsBean.getStartRequestTime());
            jsonObject.put(decode(""), statisticsBean.getFinishRequestTime());
            jsonObject.put(decode(""), statisticsBean.getAdRequestTake());
            putEventData(jsonObject, statisticsBean);
            getInstance().sendEventWithUpload(decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 打点广告点击
     */
    public static void reportAdClick(StatisticsAdBean statisticsBean) {
        // Null bean: nothing is reported.
        if (statisticsBean == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        // Same field set as reportAdInstallClick: unit request counters, timing, optional ad-pool
        // position id, click duration and install flag.
        JSONObject jsonObject = new JSONObject();
        try {
            //首先插入位置相关的参数
            putBaseFields(statisticsBean, jsonObject);
            jsonObject.put(decode(""), statisticsBean.getUnitRequestNum());
            jsonObject.put(decode(""), statisticsBean.getUnitRequestType());
            jsonObject.put(decode(""), statisticsBean.getStartRequestTime());
            jsonObject.put(decode(""), statisticsBean.getFinishRequestTime());
            if (statisticsBean.getAdpoolAdposId() != null) {
                jsonObject.put(decode(""), statisticsBean.getAdpoolAdposId());
            }
            jsonObject.put(decode(""), statisticsBean.getAdClickTake());
            jsonObject.put(decode(""), statisticsBean.isInstall());

            putEventData(jsonObject, statisticsBean);
            getInstance().sendEventWithUpload(decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 打点广告关闭
     */
    public static void reportAdClose(StatisticsAdBean statisticsBean) {
        // Null bean: nothing is reported.
        if (statisticsBean == null) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }
        // Close events add unit request counters, timing and the close duration on top of the base
        // fields.
        JSONObject jsonObject = new JSONObject();
        try {
            //首先插入位置相关的参数
            putBaseFields(statisticsBean, jsonObject);
            jsonObject.put(decode(""), statisticsBean.getUnitRequestNum());
            jsonObject.put(decode(""), statisticsBean.getUnitRequestType());
            jsonObject.put(decode(""), statisticsBean.getStartRequestTime());
            jsonObject.put(decode(""), statisticsBean.getFinishRequestTime());
            jsonObject.put(decode(""), statisticsBean.getAdCloseTake());

            putEventData(jsonObject, statisticsBean);
            getInstance().sendEventWithUpload(decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 当前不上报任何数据
     */
    public static void reportAdLog(StatisticsAdBean statisticsBean) {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Initialization-on-demand holder: SingletonHolder is initialized, and INSTANCE with its
     * deviceInfo map built, only on the first call here, so AdSdkEntry.getApplication() must
     * already return the application by then.
     */
    private static AdStatisticsReporter getInstance() {
        AdStatisticsReporter instance = SingletonHolder.INSTANCE;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return instance;
    }

    /**
     * Writes EventBean position, limit, session, source, placement and strategy fields; a
     * JSONException is thrown on to the caller, whose catch then skips the remaining puts.
     */
    private static void putEventBean(EventBean eventBeanBase, JSONObject jsonObject) throws JSONException {
        jsonObject.put(decode(""), eventBeanBase.getAdPosId());
        jsonObject.put(decode(""), eventBeanBase.getPositionId());
        jsonObject.put(decode(""), eventBeanBase.getAdPosDbId());
        jsonObject.put(decode(""), eventBeanBase.getAdPosName());
        jsonObject.put(decode(""), eventBeanBase.getAdPositionType());
        jsonObject.put(decode(""), eventBeanBase.getAdPositionTypeName());
        // TextUtils.isEmpty is true for null as well as for an empty string, so a missing virtual
        // position id also falls back to the real position id and name under the virtual keys.
        if (TextUtils.isEmpty(eventBeanBase.getVAdPosId())) {
            // 没有虚拟广告位时使用原广告位的值
            jsonObject.put(decode(""), eventBeanBase.getAdPosId());
            jsonObject.put(decode(""), eventBeanBase.getAdPosName());
        } else {
            jsonObject.put(decode(""), eventBeanBase.getVAdPosId());
            jsonObject.put(decode(""), eventBeanBase.getVAdPosName());
        }
        jsonObject.put(decode(""), eventBeanBase.getShowLimit());
        jsonObject.put(decode(""), eventBeanBase.getEcpmLimit());
        jsonObject.put(decode(""), eventBeanBase.getSessionId());
        jsonObject.put(decode(""), eventBeanBase.getSourceId());
        jsonObject.put(decode(""), eventBeanBase.getPlacementId());
        jsonObject.put(decode(""), eventBeanBase.getStgId());
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 上报事件
     *
     * @param eventBeanBase bean 对象
     */
    public static void reportBeanEvent(EventBean eventBeanBase) {
        // Only the three position identifiers are sent. There is no null check, so a null bean
        // throws NullPointerException at the first getter.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(decode(""), eventBeanBase.getAdPosId());
            jsonObject.put(decode(""), eventBeanBase.getPositionId());
            jsonObject.put(decode(""), eventBeanBase.getAdPosDbId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The send sits outside the try, so if a put fails, whatever fields were already added are
        // still posted; only sendEvent is used, never the extra upload.
        getInstance().sendEvent(decode(""), jsonObject);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 上报变长参数事件
     */
    public static void reportEventJson(String eventId, JSONObject eventJson) {
        // The caller's JSON is passed straight to sendEvent, which merges the common device and
        // network fields into a new object around it.
        getInstance().sendEvent(eventId, eventJson);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 判断错误码及错误信息是否命中过滤表
     */
    private static boolean isCodeFiltered(int code, String msg) {
        int i = 0;
        // Codes missing from the table are never filtered, whatever the message.
        if (codeFilterMap.containsKey(code)) {
            String containsCode = codeFilterMap.get(code);

            // An empty or null table value accepts the code with any message, including a null
            // message.
            if (TextUtils.isEmpty(containsCode)) {
                for (; i < 10; i++) {}
                return true;
            }

            if (containsCode != null) {
                // String.split treats its argument as a regular expression, so the decoded
                // separator is applied as a regex; a value holding two messages joined by it
                // matches a msg equal to either part, and a null msg matches none.
                if (containsCode.contains(decode(""))) {
                    String[] split = containsCode.split(decode(""));
                    for (String s :
                            split) {
                        if (s.equals(msg)) {
                            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                System.out.println("code to eat roast chicken");
                            }
                            return true;
                        }
                    }
                } else {
                    // A single table value must equal msg exactly, case-sensitively; a null msg
                    // yields false.
                    boolean equals = containsCode.equals(msg);
                    if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                    return equals;
                }
            }
        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return false;
    }


    /**
     * Collects OS, version, manufacturer, brand, model, app version, screen size, Android ID,
     * product id and fixed values. Most values are written twice under different keys, and the map
     * is frozen before it is returned.
     */
    private Map<String, Object> buildDeviceInfo() {
        Map<String, Object> deviceInfo = new HashMap<>();
        String osPlatform = decode("");
        deviceInfo.put(decode(""), osPlatform);
        deviceInfo.put(decode(""), decode(""));
        String osVersion = Build.VERSION.RELEASE;
        // Build.VERSION.RELEASE is null-checked, and both version keys get the same fallback in
        // that case.
        deviceInfo.put(decode(""), osVersion == null ? decode("") : osVersion);
        deviceInfo.put(decode(""), osVersion == null ? decode("") : osVersion);
        String manufacturer = StatisticsDataAUtils.getManufacturer();
        deviceInfo.put(decode(""), manufacturer);
        deviceInfo.put(decode(""), StatisticsDataAUtils.getManufacturer());
        String brand = Build.BRAND;
        deviceInfo.put(decode(""), brand);
        String model = Build.MODEL;
        // A null or empty model gets a fallback value under both keys; otherwise surrounding
        // whitespace is trimmed.
        if (TextUtils.isEmpty(model)) {
            deviceInfo.put(decode(""), decode(""));
            deviceInfo.put(decode(""), decode(""));
        } else {
            deviceInfo.put(decode(""), model.trim());
            deviceInfo.put(decode(""), model.trim());
        }

        int i = 0;
        try {
            // Looking up the app's own package with flags 0; any exception, such as
            // NameNotFoundException, leaves all three app-version keys out of the map.
            PackageInfo pi = AdSdkEntry.getApplication().getPackageManager().getPackageInfo(AdSdkEntry.getApplication().getPackageName(), 0);
            deviceInfo.put(decode(""), pi.versionName);
            deviceInfo.put(decode(""), pi.versionCode);
            deviceInfo.put(decode(""), pi.versionName);
        } catch (Exception ignored) {
        }

        // DisplayMetrics sizes are the defaults and may leave out system decorations; they are
        // replaced by the real display size where the API allows it.
        DisplayMetrics displayMetrics = AdSdkEntry.getApplication().getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        try {
            // If the service lookup or any display call throws, for example a NullPointerException
            // on a null manager, the catch below stores the unrotated DisplayMetrics sizes
            // instead.
            WindowManager windowManager = Machine.getSystemService(AdSdkEntry.getApplication(), decode(""), WindowManager.class);
            Display display = windowManager.getDefaultDisplay();
            int rotation = display.getRotation();
            // Display.getRealSize exists only from API 17 (JELLY_BEAN_MR1); older devices keep the
            // DisplayMetrics values.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // 取真实屏幕尺寸
                Point size = new Point();
                display.getRealSize(size);
                width = size.x;
                height = size.y;
            }
            // StatisticsDataAUtils picks between width and height using the rotation, and each of
            // the two results is written under two keys.
            deviceInfo.put(decode(""), StatisticsDataAUtils.selectValueInverse(rotation, width, height));
            deviceInfo.put(decode(""), StatisticsDataAUtils.selectValue(rotation, width, height));

            deviceInfo.put(decode(""), StatisticsDataAUtils.selectValueInverse(rotation, width, height));
            deviceInfo.put(decode(""), StatisticsDataAUtils.selectValue(rotation, width, height));
        } catch (Exception e) {
            // Fallback path: raw width and height with no rotation adjustment, each again under
            // two keys.
            deviceInfo.put(decode(""), width);
            deviceInfo.put(decode(""), height);
            deviceInfo.put(decode(""), width);
            deviceInfo.put(decode(""), height);
        }

        String ANDROID_ID = Machine.getDeviceAndroidId(AdSdkEntry.getApplication());
        // The Android ID keys are omitted entirely when the id is null or empty.
        if (!TextUtils.isEmpty(ANDROID_ID)) {
            deviceInfo.put(decode(""), ANDROID_ID);
            deviceInfo.put(decode(""), ANDROID_ID);
        }
        deviceInfo.put(decode(""), AdSdkEntry.getPrdid());
        deviceInfo.put(decode(""), 22836);
        deviceInfo.put(decode(""), decode(""));
        deviceInfo.put(decode(""), decode(""));
        deviceInfo.put(decode(""), decode(""));
        // Wrapped unmodifiable because this map is shared by every event; buildEventPayload copies
        // it into a new JSONObject each time instead of writing to it.
        deviceInfo = Collections.unmodifiableMap(deviceInfo);
        for (; i < 10; i++) {}
        return deviceInfo;
    }

    /**
     * 上报会话
     */
    public static void reportAdSession(StatisticsAdBean statisticsAdBean) {
        // Session events use only position id, session id, global config id and the group-package
        // flag, not putBaseFields. A null bean throws NullPointerException here, outside the try.
        JSONObject obj = new JSONObject();
        try {
            obj.put(decode(""), statisticsAdBean.getAdPosId());
            obj.put(decode(""), statisticsAdBean.getSessionId());
            obj.put(decode(""), GlobalConfigManager.getInstance().getConfigId());
            obj.put(decode(""), AdSdkEntry.getSceneAdParams().isSupportGroupPackages());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // putEventData and the send run after the try, so a failed put still sends the fields
        // added before it.
        putEventData(obj, statisticsAdBean);
        getInstance().sendEventWithUpload(decode(""), obj);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 把公共数据上传 adsdk事件
     */
    private static void putEventData(JSONObject jsonObject, StatisticsAdBean statisticsBean) {
        // Beans without extra event data add nothing here; otherwise StatisticsDataAUtils.copyAll
        // copies that object's entries into the payload.
        if (statisticsBean.getEventDataJsonObject() != null) {
            StatisticsDataAUtils.copyAll(statisticsBean.getEventDataJsonObject(), jsonObject);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public static void reportBeanExtra(EventBean eventBeanBase) {
        // EventBean position fields plus one extra key/value pair, sent through sendEvent without
        // the additional upload.
        JSONObject jsonObject = new JSONObject();
        try {
            putEventBean(eventBeanBase, jsonObject);
            jsonObject.put(decode(""), eventBeanBase.getExtraKey());
            jsonObject.put(decode(""), eventBeanBase.getExtraValue());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().sendEvent(decode(""), jsonObject);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * 策略请求本地缓存查看
     */
    public static void reportCacheDetail(StatisticsAdBean statisticsAdBean, long takeTime) {
        // Uses only putPositionFields, not putBaseFields, and writes strategy, source, ranking and
        // timing fields directly; the duration comes from the takeTime argument rather than from
        // the bean.
        JSONObject jsonObject = new JSONObject();
        try {
            putPositionFields(statisticsAdBean, jsonObject);

            jsonObject.put(decode(""), statisticsAdBean.getSourceId());
            jsonObject.put(decode(""), statisticsAdBean.getPlacementId());
            jsonObject.put(decode(""), statisticsAdBean.getStgId());
            jsonObject.put(decode(""), statisticsAdBean.getStgName());
            jsonObject.put(decode(""), statisticsAdBean.getCrowdId());
            jsonObject.put(decode(""), statisticsAdBean.getAdModule());
            jsonObject.put(decode(""), statisticsAdBean.getAdModuleName());

            jsonObject.put(decode(""), statisticsAdBean.getStgType());
            jsonObject.put(decode(""), statisticsAdBean.getAdEcpm());
            jsonObject.put(decode(""), statisticsAdBean.getAdEcpmReveal());
            jsonObject.put(decode(""), statisticsAdBean.getFillCount());

            jsonObject.put(decode(""), statisticsAdBean.getUnitRequestNum());
            jsonObject.put(decode(""), statisticsAdBean.getUnitRequestType());
            jsonObject.put(decode(""), statisticsAdBean.getPriority());
            jsonObject.put(decode(""), statisticsAdBean.getWeight());
            jsonObject.put(decode(""), statisticsAdBean.getStratifyBestWaiting());
            jsonObject.put(decode(""), statisticsAdBean.getStartRequestTime());
            jsonObject.put(decode(""), statisticsAdBean.getFinishRequestTime());
            jsonObject.put(decode(""), takeTime);

            jsonObject.put(decode(""), statisticsAdBean.getSessionId());
            jsonObject.put(decode(""), statisticsAdBean.isUseLocalStg());
            jsonObject.put(decode(""), statisticsAdBean.getCachePlacementId());
            jsonObject.put(decode(""), statisticsAdBean.getCacheSourceId());

            // -1 is the "no eCPM" marker for both the cached and the current placement; the key is
            // dropped instead of sending -1.
            if (statisticsAdBean.getCachePlacementEcpm() != -1) {
                jsonObject.put(decode(""), statisticsAdBean.getCachePlacementEcpm());
            }

            jsonObject.put(decode(""), statisticsAdBean.getCachePlacementPriority());
            jsonObject.put(decode(""), statisticsAdBean.getCurrentPlacementId());
            jsonObject.put(decode(""), statisticsAdBean.getCurrentSourceId());

            if (statisticsAdBean.getCurrentPlacementEcpm() != -1) {
                jsonObject.put(decode(""), statisticsAdBean.getCurrentPlacementEcpm());
            }

            jsonObject.put(decode(""), statisticsAdBean.getCurrentPlacementPriority());

            // Cache duration is sent only when positive, so 0 and negative values leave the key
            // out.
            if (statisticsAdBean.getCacheTake() > 0) {
                jsonObject.put(decode(""), statisticsAdBean.getCacheTake());
            }
            // The limit type and limit lists come from values applyPositionConfig copied onto the
            // bean earlier; without that call they keep whatever the bean already held.
            jsonObject.put(decode(""), statisticsAdBean.getLimitType());
            putLimitFields(jsonObject, statisticsAdBean);

            putEventData(jsonObject, statisticsAdBean);
            getInstance().sendEventWithUpload(decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * bean对象上报
     *
     * @param eventBeanBase bean 对象
     */
    public static void reportBeanAd(EventBean eventBeanBase) {
        // EventBean position fields plus source id, placement id and eCPM; a failed put still
        // sends the partial object, since sendEvent is outside the try.
        JSONObject jsonObject = new JSONObject();
        try {
            putEventBean(eventBeanBase, jsonObject);
            //专属字段
            jsonObject.put(decode(""), eventBeanBase.getAdSourceId());
            jsonObject.put(decode(""), eventBeanBase.getAdPlacementId());
            jsonObject.put(decode(""), eventBeanBase.getAdEcpm());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().sendEvent(decode(""), jsonObject);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * 上报奖励完成度
     */
    public static void reportAdRewardFinish(StatisticsAdBean statisticsBean) {
        // Null bean: nothing is reported.
        if (statisticsBean == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        // Same field set as reportRewardAd: unit request counters, timing and reward duration.
        JSONObject jsonObject = new JSONObject();
        try {
            //首先插入位置相关的参数
            putBaseFields(statisticsBean, jsonObject);
            jsonObject.put(decode(""), statisticsBean.getUnitRequestNum());
            jsonObject.put(decode(""), statisticsBean.getUnitRequestType());
            jsonObject.put(decode(""), statisticsBean.getStartRequestTime());
            jsonObject.put(decode(""), statisticsBean.getFinishRequestTime());
            jsonObject.put(decode(""), statisticsBean.getAdRewardTake());

            putEventData(jsonObject, statisticsBean);
            getInstance().sendEventWithUpload(decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 序列化对象上传
     */
    public static void reportSerializedBean(SerializableEventBean serializeBean) {
        // fastjson serializes the bean, with BeanSerializeFilter built from its runtime class
        // deciding which properties are kept. The JSON text is then reparsed into an org.json
        // object; a null bean throws NullPointerException at getClass().
        String jsonStr = JSON.toJSONString(serializeBean, new BeanSerializeFilter(serializeBean.getClass()), new SerializerFeature[0]);
        try {
            // Text that org.json cannot parse lands in the catch, and the event is not sent. This
            // path adds no putEventData merge.
            JSONObject jsonObject = new JSONObject(jsonStr);
            getInstance().sendEventWithUpload(decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 上报广告请求结果码
     */
    public static void reportAdRequestCode(StatisticsAdBean statisticsBean, int code) {
        // Null bean: nothing is reported.
        if (statisticsBean == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        // Request timing plus the raw result code; unlike reportAdFill, no message is written and
        // no filter table is consulted.
        JSONObject jsonObject = new JSONObject();
        try {
            //首先插入位置相关的参数
            putBaseFields(statisticsBean, jsonObject);
            jsonObject.put(decode(""), statisticsBean.getStartRequestTime());
            jsonObject.put(decode(""), statisticsBean.getFinishRequestTime());
            jsonObject.put(decode(""), statisticsBean.getAdRequestTake());

            jsonObject.put(decode(""), code);
            putEventData(jsonObject, statisticsBean);
            getInstance().sendEventWithUpload(decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 策略响应
     */
    public static void reportAdStrategy(StatisticsAdBean statisticsAdBean) {
        // Strategy-response events: position fields, strategy identity, config result code and
        // message, request timing, session id and limit fields.
        JSONObject jsonObject = new JSONObject();
        try {
            putPositionFields(statisticsAdBean, jsonObject);
            jsonObject.put(decode(""), statisticsAdBean.getStgType());
            jsonObject.put(decode(""), statisticsAdBean.getStgId());
            jsonObject.put(decode(""), statisticsAdBean.getStgName());
            jsonObject.put(decode(""), statisticsAdBean.getCrowdId());
            jsonObject.put(decode(""), statisticsAdBean.getAdModule());
            jsonObject.put(decode(""), statisticsAdBean.getAdModuleName());

            jsonObject.put(decode(""), statisticsAdBean.getConfigResultCode());
            jsonObject.put(decode(""), statisticsAdBean.getConfigResultMessage());

            jsonObject.put(decode(""), statisticsAdBean.getStartRequestTime());
            jsonObject.put(decode(""), statisticsAdBean.getFinishRequestTime());
            jsonObject.put(decode(""), statisticsAdBean.getAdRequestTake());

            jsonObject.put(decode(""), statisticsAdBean.getSessionId());
            putLimitFields(jsonObject, statisticsAdBean);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Outside the try, so a failure in the puts above still sends the partial payload with the
        // event data merged in.
        putEventData(jsonObject, statisticsAdBean);
        getInstance().sendEventWithUpload(decode(""), jsonObject);
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * 合并公共参数后发送事件
     */
    public void sendEvent(String eventId, JSONObject outerJson) {
        // Builds the merged payload and posts it; a JSONException from buildEventPayload drops the
        // event without any log output.
        try {
            JSONObject resultJson = buildEventPayload(eventId, outerJson);
            SensorsReporter.getInstance(AdSdkEntry.getApplication()).postEvent(eventId, resultJson);
        } catch (JSONException e) {

        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * 合并公共参数后发送事件，部分事件额外上传
     */
    public void sendEventWithUpload(String eventId, JSONObject outerJson) {
        // Posts the merged payload exactly as sendEvent does, then, for two particular event ids
        // only, passes the same resultJson object to StatisticsProvider.execUpload as well.
        try {
            JSONObject resultJson = buildEventPayload(eventId, outerJson);
            SensorsReporter.getInstance(AdSdkEntry.getApplication()).postEvent(eventId, resultJson);
            if (eventId.equals(decode("")) || eventId.equals(decode(""))) {
                StatisticsProvider.getInstance().execUpload(AdSdkEntry.getApplication(), eventId, resultJson);
            }
        } catch (JSONException e) {

        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    private JSONObject buildEventPayload(String eventId, JSONObject outerJson) throws JSONException {
        // The map constructor copies deviceInfo into a new JSONObject, so the puts below change
        // only this event's payload.
        JSONObject resultJson = new JSONObject(deviceInfo);
        String nettype = NetworkTypeHelper.getNetworkName(AdSdkEntry.getApplication());
        resultJson.put(decode(""), nettype);
        IUserService userService = ModuleService.getService(IUserService.class);
        String mCurrentCity = null;
        // User service and login result are both optional; when either is missing, mCurrentCity
        // stays null, and org.json's put with a null value removes the key rather than storing
        // null.
        if (null != userService) {
            WxUserLoginResult wxUserInfo = userService.getWxUserInfo();
            if (null != wxUserInfo) {
                mCurrentCity = wxUserInfo.getCurrentCity();
            }
        }
        resultJson.put(decode(""), mCurrentCity);
        // Timestamp.toString renders local time as yyyy-mm-dd hh:mm:ss.fffffffff.
        Timestamp currentTimestamp = new Timestamp(System.currentTimeMillis());
        resultJson.put(decode(""), currentTimestamp.toString());
        // The caller's fields are copied after the device, network, city and time keys, and the
        // three puts below come after the copy, so those three always take the values set here
        // over any same-named caller field.
        StatisticsDataAUtils.copyAll(outerJson, resultJson);
        resultJson.put(decode(""), nettype.equals(decode("")));
        resultJson.put(decode(""), nettype);
        resultJson.put(decode(""), true);
        // In debug builds the event is pretty-printed: ids with the decoded prefix show only the
        // caller's fields, and all other ids show the full merged payload.
        if (AdSdkEntry.isDebug()) {
            JSONObject jsonObject = new JSONObject();
            if (eventId.startsWith(decode(""))) {
                jsonObject.put(eventId, outerJson);
            } else {
                jsonObject.put(eventId, resultJson);
            }
            JsonUtils.formatJson(jsonObject.toString());
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return resultJson;
    }

    /**
     * 设置位置相关的字段
     */
    private static void putPositionFields(StatisticsAdBean statisticsBean, JSONObject jsonObject) {
        // JSONException is caught here, so a failed put stops this helper but the caller continues
        // with the fields written so far.
        try {
            jsonObject.put(decode(""), statisticsBean.getPositionId());
            jsonObject.put(decode(""), statisticsBean.getAdPosId());
            jsonObject.put(decode(""), statisticsBean.getAdPosDbId());
            String ad_platform_id = statisticsBean.getvAdPosId();
            // Null or empty virtual id falls back to the real position id and name under the
            // virtual keys; the real name is also written under its own key on the next branch's
            // exit.
            if (TextUtils.isEmpty(ad_platform_id)) {
                jsonObject.put(decode(""), statisticsBean.getAdPosId());
                jsonObject.put(decode(""), statisticsBean.getAdPosName());
            } else {
                jsonObject.put(decode(""), ad_platform_id);
                jsonObject.put(decode(""), statisticsBean.getvAdPosName());
            }
            jsonObject.put(decode(""), statisticsBean.getAdPosName());
            jsonObject.put(decode(""), statisticsBean.getAdPositionType());
            jsonObject.put(decode(""), statisticsBean.getAdPositionTypeName());
            jsonObject.put(decode(""), statisticsBean.getShowLimit());
            jsonObject.put(decode(""), statisticsBean.getEcpmLimit());
            jsonObject.put(decode(""), GlobalConfigManager.getInstance().getConfigId());
            jsonObject.put(decode(""), AdSdkEntry.getSceneAdParams().isSupportGroupPackages());
            jsonObject.put(decode(""), statisticsBean.getLoadMode());

            // Request ids are optional and are only written when non-empty.
            if (!TextUtils.isEmpty(statisticsBean.getCsjRequestId())) {
                jsonObject.put(decode(""), statisticsBean.getCsjRequestId());
            }
            if (!TextUtils.isEmpty(statisticsBean.getPlacementRequestId())) {
                jsonObject.put(decode(""), statisticsBean.getPlacementRequestId());
            }
            // IP and city are written only when a user service exists and returns login info; a
            // null IP or city removes that key, because org.json treats a null put as removal.
            IUserService userService = ModuleService.getService(IUserService.class);
            if (null != userService) {
                WxUserLoginResult userLoginResult = userService.getWxUserInfo();
                if (null != userLoginResult) {
                    String currentIp = userLoginResult.getCurrentIp();
                    String currentCity = userLoginResult.getCurrentCity();
                    jsonObject.put(decode(""), currentIp);
                    jsonObject.put(decode(""), currentCity);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * 添加广告相关的参数
     */
    private static void putBaseFields(StatisticsAdBean statisticsBean, JSONObject jsonObject) {
        //首先插入位置相关的参数
        putPositionFields(statisticsBean, jsonObject);

        // Runs after putPositionFields has caught its own errors; an exception in this block skips
        // the remaining base fields, and the caller still goes on to add its own event fields.
        try {
            //平台id
            jsonObject.put(decode(""), statisticsBean.getSourceId());
            //代码位id
            jsonObject.put(decode(""), statisticsBean.getPlacementId());
            // 聚合相关
            jsonObject.put(decode(""), statisticsBean.getMediation());
            jsonObject.put(decode(""), statisticsBean.getMediationId());

            jsonObject.put(decode(""), statisticsBean.getStgId());
            jsonObject.put(decode(""), statisticsBean.getStgName());
            jsonObject.put(decode(""), statisticsBean.getCrowdId());
            jsonObject.put(decode(""), statisticsBean.getAdModule());
            jsonObject.put(decode(""), statisticsBean.getAdModuleName());
            jsonObject.put(decode(""), statisticsBean.getStgType());
            // -1 means "no stratified best-waiting value", and the key is omitted in that case.
            long stratifyBestWaiting = statisticsBean.getStratifyBestWaiting();
            if (stratifyBestWaiting != -1L) {
                jsonObject.put(decode(""), stratifyBestWaiting);
            }
            // The optional creative and advertiser strings below each appear only when non-empty,
            // so absent metadata never shows up as empty strings.
            if (!TextUtils.isEmpty(statisticsBean.getAderIds())) {
                jsonObject.put(decode(""), statisticsBean.getAderIds());
            }
            if (!TextUtils.isEmpty(statisticsBean.getAdFromId())) {
                jsonObject.put(decode(""), statisticsBean.getAdFromId());
            }
            if (!TextUtils.isEmpty(statisticsBean.getAdAppName())) {
                jsonObject.put(decode(""), statisticsBean.getAdAppName());
            }
            if (!TextUtils.isEmpty(statisticsBean.getAdAppPackageName())) {
                jsonObject.put(decode(""), statisticsBean
                        .getAdAppPackageName());
            }
            if (!TextUtils.isEmpty(statisticsBean.getAdAppDeveloperName())) {
                jsonObject.put(decode(""), statisticsBean
                        .getAdAppDeveloperName());
            }
            if (!TextUtils.isEmpty(statisticsBean.getAdReflectionAbnormalClassName())) {
                jsonObject.put(decode(""), statisticsBean
                        .getAdReflectionAbnormalClassName());
            }
            if (!TextUtils.isEmpty(statisticsBean.getAdvertiser())) {
                jsonObject.put(decode(""), statisticsBean.getAdvertiser());
            }
            if (!TextUtils.isEmpty(statisticsBean.getAdTitle())) {
                jsonObject.put(decode(""), statisticsBean.getAdTitle());
            }
            if (!TextUtils.isEmpty(statisticsBean.getAdDesc())) {
                jsonObject.put(decode(""), statisticsBean.getAdDesc());
            }
            // The promotion eCPM is a nullable wrapper and is sent only when present.
            if (statisticsBean.getPromotionPrdEcpm() != null) {
                jsonObject.put(decode(""), statisticsBean.getPromotionPrdEcpm());
            }
            jsonObject.put(decode(""), statisticsBean.getAdEcpm());
            jsonObject.put(decode(""), statisticsBean.getAdEcpmReveal());
            jsonObject.put(decode(""), statisticsBean.getAdType());

            String styleName = statisticsBean.getAdStyleName();
            if (!TextUtils.isEmpty(styleName)) {
                jsonObject.put(decode(""), styleName);
            }
            jsonObject.put(decode(""), statisticsBean.getAdStyle());
            jsonObject.put(decode(""), statisticsBean.getAdMode());
            jsonObject.put(decode(""), statisticsBean.getPriority());
            jsonObject.put(decode(""), statisticsBean.getWeight());
            jsonObject.put(decode(""), statisticsBean.getSessionId());
            jsonObject.put(decode(""), statisticsBean.getReqSessionId());
            if (!TextUtils.isEmpty(statisticsBean.getSourceSessionId())) {
                jsonObject.put(decode(""), statisticsBean.getSourceSessionId());
            }

            // The SDK version code is tied to the version name: both are written only when the
            // name is non-empty, even if a code is set.
            if (!TextUtils.isEmpty(statisticsBean.getAdSdkVersionName())) {
                jsonObject.put(decode(""), statisticsBean.getAdSdkVersionCode());
                jsonObject.put(decode(""), statisticsBean.getAdSdkVersionName());
            }

            // 填充相关
            if (!TextUtils.isEmpty(statisticsBean.getFillAdpos())) {
                jsonObject.put(decode(""), statisticsBean.getFillType());
                jsonObject.put(decode(""), statisticsBean.getFillAdpos());
            }

            // The share flag is always sent; the key-mode value needs precise mode enabled and a
            // non-null config value, and is stored as a primitive double.
            boolean isOpenPrecise = GlobalConfigManager.isPreciseEnabled();
            jsonObject.put(decode(""), statisticsBean.isOpenShare());
            if (isOpenPrecise) {
                Double keyMode = GlobalConfigManager.getKeyModeValue();
                if (keyMode != null) {
                    jsonObject.put(decode(""), keyMode.doubleValue());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Null or empty limit strategies and lists are left out; JSONException goes to the caller,
     * whose own try then decides what is sent.
     */
    private static void putLimitFields(JSONObject jsonObject, StatisticsAdBean statisticsAdBean) throws JSONException {
        if (!TextUtils.isEmpty(statisticsAdBean.getLimitStg())) {
            jsonObject.put(decode(""), statisticsAdBean.getLimitStg());
        }
        if (statisticsAdBean.getLimitAdId() != null && statisticsAdBean.getLimitAdId().size() > 0) {
            jsonObject.put(decode(""), statisticsAdBean.getLimitAdId());
        }
        if (statisticsAdBean.getLimitPlatform() != null && statisticsAdBean.getLimitPlatform().size() > 0) {
            jsonObject.put(decode(""), statisticsAdBean.getLimitPlatform());
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }


    /**
     * 根据版位配置设置限制相关的上报参数。
     */
    public static void applyPositionConfig(StatisticsAdBean statisticsAdBean, PositionConfigBean positionConfigBean) {
        // A non-empty limit strategy is copied to the bean with limit type 7; otherwise the type
        // is reset to 0 and the bean's previous limit strategy is left untouched.
        if (!TextUtils.isEmpty(positionConfigBean.getLimitStg())) {
            decode("");
            String s = decode("") + positionConfigBean.getLimitStg();
            statisticsAdBean.setLimitStg(positionConfigBean.getLimitStg());
            statisticsAdBean.setLimitType(7);
        } else {
            statisticsAdBean.setLimitType(0);
        }
        // Limit lists are copied only when non-empty; a null or empty list in the config leaves
        // the bean's existing list in place rather than clearing it.
        if (positionConfigBean.getLimitAdId() != null && positionConfigBean.getLimitAdId().size() > 0) {
            if (AdSdkEntry.isDebug()) {
                decode("");
                String s = decode("")
                        + JSON.toJSONString(positionConfigBean.getLimitAdId());
            }
            statisticsAdBean.setLimitAdId(positionConfigBean.getLimitAdId());
        }
        if (positionConfigBean.getLimitPlatform() != null && positionConfigBean.getLimitPlatform().size() > 0) {
            if (AdSdkEntry.isDebug()) {
                decode("");
                String s = decode("")
                        + JSON.toJSONString(positionConfigBean.getLimitPlatform());
            }
            statisticsAdBean.setLimitPlatform(positionConfigBean.getLimitPlatform());
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Private so SingletonHolder holds the only instance; the deviceInfo field initializer runs as
     * part of this construction.
     */
    private AdStatisticsReporter() {
    }

    /**
     * Loaded by the JVM only on first access from getInstance, which is what defers
     * buildDeviceInfo until the first event.
     */
    private static class SingletonHolder {
        private static final AdStatisticsReporter INSTANCE = new AdStatisticsReporter();
    }

}
