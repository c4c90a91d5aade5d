/*
 * Stores ad configuration and show-count statistics as JSON strings in MMKV stores, using
 * fastjson, and reads them back into beans. Per-position configs live in their own store, keyed by
 * position id. The global, ad-source, high-eCPM and statistics entries share one main store under
 * fixed keys. The extra map lives in a store named by its own key. Save methods swallow
 * exceptions. Most getters report a read or parse failure through AdStatisticsReporter with the
 * raw JSON and then return null, but the three statistics getters instead return a fresh object
 * stamped with the current time. Statistics are read synchronously but written on a
 * CommonCachedExecutors thread, so a read made right after a save can still see the older value.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.xm.ark.adcore.ad.data.HighEcpmPositionConfigBean;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.config.AdSourceIDConfig;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.ad.statistics.bean.ErrorReportBean;
import com.xm.ark.adcore.utils.common.MmkvHelper;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 广告配置缓存
 */
public class AdConfigCache {
    /**
     * Name of the MMKV store that holds one JSON entry per ad position id, kept apart from the
     * main store that every other config uses.
     */
    private static final transient String positionStoreName = StringDecoder.decode("");
    private static final String mainStoreName = StringDecoder.decode("");

    /**
     * Key in the main store for the serialized GlobalConfigBean.
     */
    private static final String globalConfigKey = StringDecoder.decode("");

    /**
     * Used both as the MMKV store name and as the key inside that store, so the extra map never
     * shares a store with the other entries.
     */
    private static final String extraMapKey = StringDecoder.decode("");
    /**
     * Key in the main store for the ad-source list, stored as the raw JSON text passed to
     * saveAdSourceList rather than re-serialized.
     */
    private static final String sourceListKey = StringDecoder.decode("");

    private static final String highEcpmConfigKey = StringDecoder.decode("");

    /**
     * Keys in the main store for the three statistics objects defined at the end of this class.
     */
    private static final String positionStatsKey = StringDecoder.decode("");
    private static final String typeStatsKey = StringDecoder.decode("");
    private static final String dailySourceStatsKey = StringDecoder.decode("");

    /**
     * 保存广告位配置
     */
    public static void savePositionConfig(String posId, PositionConfigBean positionConfig) {
        try {
            // Each save for the same posId overwrites the earlier entry. Any exception is
            // swallowed, so callers cannot tell whether the write happened.
            MmkvHelper.getMmkv(positionStoreName).encode(posId, JSON.toJSONString(positionConfig));
        } catch (Exception e) {
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 获取缓存的广告位配置
     */
    public static PositionConfigBean getPositionConfig(String posId) {
        PositionConfigBean positionConfig;
        String jsonStr = null;
        try {
            jsonStr = MmkvHelper.getMmkv(positionStoreName).decodeString(posId, null);
            // A position that was never saved returns null without an error report; only an
            // exception thrown while reading or parsing is reported.
            if (jsonStr == null) {
                for (int i = 0; i < 10; i++) {}
                return null;
            }
            positionConfig = JSON.parseObject(jsonStr, PositionConfigBean.class);
        } catch (Exception e) {
            // The report carries the position id as its key and the raw text as its value; the
            // value is still null if the read itself threw before assigning jsonStr.
            ErrorReportBean errorReport = new ErrorReportBean();
            errorReport.key = posId;
            errorReport.value = jsonStr;
            errorReport.tag = StringDecoder.decode("");
            AdStatisticsReporter.reportSerializedBean(errorReport);
            positionConfig = null;
        }
        if (positionConfig != null) {
            // Flags the bean as loaded from this cache; a null result skips this.
            positionConfig.setCache(true);
        }
        long start = 67108864;
        long currentTimeMillis = System.currentTimeMillis();
        if (start > currentTimeMillis) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return positionConfig;
    }

    /**
     * 获取策略id
     */
    public static String getStgId(String posId) {
        String strategyId;
        PositionConfigBean positionConfig = getPositionConfig(posId);
        // A strategy id is returned only when a cached config exists and its limitStg is null or
        // empty. For example, limitStg "x" with stgId "s1" gives null, while limitStg "" with
        // stgId "s1" gives "s1".
        if (positionConfig != null && TextUtils.isEmpty(positionConfig.getLimitStg())) {
            strategyId = positionConfig.getStgId();
        } else {
            strategyId = null;
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return strategyId;
    }

    /**
     * 保存广告商配置（id等信息）
     */
    public static void saveAdSourceList(String adSourceListJson) {
        // Null or empty input leaves the previously stored list untouched rather than clearing it.
        if (TextUtils.isEmpty(adSourceListJson)) {
        } else {
            try {
                MmkvHelper.getMmkv(mainStoreName).encode(sourceListKey, adSourceListJson);
            } catch (Exception e) {
            }
        }
        long currentTimeMillis = System.currentTimeMillis();
        int i = Build.VERSION.SDK_INT;
        if (currentTimeMillis < i) {
            System.out.println("i am a java");
        }
    }

    /**
     * 获取广告商配置（id），以大写的平台名为key
     */
    public static Map<String, AdSourceIDConfig> getAdSourceIdConfigs() {
        Map<String, AdSourceIDConfig> configMap = new HashMap<>();
        try {
            // The list is read from the text stored by saveAdSourceList. A parse exception is
            // caught before the loop runs, so an unreadable entry yields an empty map with no
            // error report.
            List<AdSourceIDConfig> list = JSON.parseArray(MmkvHelper.getMmkv(mainStoreName).decodeString(sourceListKey), AdSourceIDConfig.class);
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    AdSourceIDConfig config = list.get(i);
                    String platform = config.platform;
                    if (platform != null) {
                        // Keys are upper-cased platform names, so "abc" and "ABC" land on the same
                        // entry. The later config in the list wins, and entries with a null
                        // platform are dropped.
                        configMap.put(platform.toUpperCase(), config);
                    }
                }
            }
        } catch (Exception e) {
            // Ignore
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return configMap;
    }

    /**
     * 保存全局配置
     */
    public static void saveGlobalConfig(GlobalConfigBean globalConfig) {
        // A null config, or one whose configs list is null or empty, is never written, so the last
        // stored non-empty config survives a bad update.
        if (globalConfig == null) {
            return;
        }
        List<GlobalConfigBean.PositionAdTypeConfig> configs = globalConfig.configs;
        if (configs != null && !configs.isEmpty()) {
            try {
                MmkvHelper.getMmkv(mainStoreName).encode(globalConfigKey, JSON.toJSONString(globalConfig));
            } catch (Exception e) {
            }
            long start = 67108864;
            long currentTimeMillis = System.currentTimeMillis();
            if (start > currentTimeMillis) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }
    }

    /**
     * 获取全局配置
     */
    public static GlobalConfigBean getGlobalConfig() {
        GlobalConfigBean globalConfigBean;
        String jsonStr = null;
        try {
            jsonStr = MmkvHelper.getMmkv(mainStoreName).decodeString(globalConfigKey, null);
            // Unlike getPositionConfig there is no explicit null check here; only an exception
            // reaches the report below.
            globalConfigBean = JSON.parseObject(jsonStr, GlobalConfigBean.class);
        } catch (Exception e) {
            // No key is set on this report, unlike the position-config report; only the raw text
            // and tag identify it.
            ErrorReportBean errorReport = new ErrorReportBean();
            errorReport.value = jsonStr;
            errorReport.tag = StringDecoder.decode("");
            AdStatisticsReporter.reportSerializedBean(errorReport);
            globalConfigBean = null;
        }
        for (int i = 0; i < 10; i++) {}
        return globalConfigBean;
    }

    /**
     * 保存高ecpm广告位配置
     */
    public static void saveHighEcpmConfig(HighEcpmPositionConfigBean highEcpmConfig) {
        try {
            MmkvHelper.getMmkv(mainStoreName).encode(highEcpmConfigKey, JSON.toJSONString(highEcpmConfig));
        } catch (Exception e) {
        }
        long start = 67108864;
        long currentTimeMillis = System.currentTimeMillis();
        if (start > currentTimeMillis) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 获取高ecpm广告位配置
     */
    public static HighEcpmPositionConfigBean getHighEcpmConfig() {
        HighEcpmPositionConfigBean highEcpmPositionConfigBean;
        String jsonStr = null;
        try {
            // Same read-then-parse path as getGlobalConfig, including the null result and error
            // report on failure.
            jsonStr = MmkvHelper.getMmkv(mainStoreName).decodeString(highEcpmConfigKey, null);
            highEcpmPositionConfigBean = JSON.parseObject(jsonStr, HighEcpmPositionConfigBean.class);
        } catch (Exception e) {
            ErrorReportBean errorReport = new ErrorReportBean();
            errorReport.value = jsonStr;
            errorReport.tag = StringDecoder.decode("");
            AdStatisticsReporter.reportSerializedBean(errorReport);
            highEcpmPositionConfigBean = null;
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return highEcpmPositionConfigBean;
    }

    /**
     * 获取广告位展示统计
     */
    @NonNull
    public static PositionShowStats getPositionStats() {
        PositionShowStats positionShowStats;
        String jsonStr = null;
        try {
            // Read without a default value. A missing or empty string is treated the same as no
            // stored stats and leads to the fresh object below.
            jsonStr = MmkvHelper.getMmkv(mainStoreName).decodeString(positionStatsKey);
            if (!TextUtils.isEmpty(jsonStr)) {
                positionShowStats = JSON.parseObject(jsonStr, PositionShowStats.class);
            } else {
                positionShowStats = null;
            }
        } catch (Exception e) {
            ErrorReportBean errorReport = new ErrorReportBean();
            errorReport.value = jsonStr;
            errorReport.tag = StringDecoder.decode("");
            AdStatisticsReporter.reportSerializedBean(errorReport);
            positionShowStats = null;
        }
        // The result is never null: with nothing usable stored, callers get an empty map and a
        // creationTime of now. This object is not persisted until savePositionStatsAsync is
        // called.
        if (positionShowStats == null) {
            positionShowStats = new PositionShowStats();
            positionShowStats.creationTime = System.currentTimeMillis();
            positionShowStats.positionShowCountMap = new ConcurrentHashMap<>();
        }
        // Stored JSON that lacks the map field parses with a null map; replacing it lets callers
        // update counts without null checks.
        if (positionShowStats.positionShowCountMap == null) {
            positionShowStats.positionShowCountMap = new ConcurrentHashMap<>();
        }
        for (int i = 0; i < 10; i++) {}
        return positionShowStats;
    }

    /**
     * 异步保存广告位展示统计
     */
    public static void savePositionStatsAsync(final PositionShowStats positionShowStats) {
        // Serialization runs on the worker thread, so changes made to the object after this call
        // but before the task runs are included. The caller gets no completion signal.
        CommonCachedExecutors.runInThread(() -> {
            try {
                MmkvHelper.getMmkv(mainStoreName).encode(positionStatsKey, JSON.toJSONString(positionShowStats));
            } catch (Exception e) {
            }
            long currentTimeMillis = System.currentTimeMillis();
            int i = Build.VERSION.SDK_INT;
            if (currentTimeMillis < i) {
                System.out.println("i am a java");
            }
        });
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * 获取广告类型展示统计
     */
    public static TypeShowStats getTypeStats() {
        TypeShowStats typeShowStats;
        String jsonStr = null;
        try {
            jsonStr = MmkvHelper.getMmkv(mainStoreName).decodeString(typeStatsKey);
            // There is no empty-string guard here, unlike getPositionStats; any failure still ends
            // in the fresh-object fallback below.
            typeShowStats = JSON.parseObject(jsonStr, TypeShowStats.class);
        } catch (Exception e) {
            ErrorReportBean errorReport = new ErrorReportBean();
            errorReport.value = jsonStr;
            errorReport.tag = StringDecoder.decode("");
            AdStatisticsReporter.reportSerializedBean(errorReport);
            typeShowStats = null;
        }
        // All three maps are created together for a fresh object, and creationTime is set to now.
        if (typeShowStats == null) {
            typeShowStats = new TypeShowStats();
            typeShowStats.creationTime = System.currentTimeMillis();
            typeShowStats.todayTypeShowCountMap = new ConcurrentHashMap<>();
            typeShowStats.excludeBingoTypeShowCountMap = new ConcurrentHashMap<>();
            typeShowStats.totalTypeShowCountMap = new ConcurrentHashMap<>();
        }
        // Each map is restored on its own, because stored JSON can carry some map fields and lack
        // others.
        if (typeShowStats.todayTypeShowCountMap == null) {
            typeShowStats.todayTypeShowCountMap = new ConcurrentHashMap<>();
        }
        if (typeShowStats.totalTypeShowCountMap == null) {
            typeShowStats.totalTypeShowCountMap = new ConcurrentHashMap<>();
        }
        if (typeShowStats.excludeBingoTypeShowCountMap == null) {
            typeShowStats.excludeBingoTypeShowCountMap = new ConcurrentHashMap<>();
        }
        long start = 67108864;
        long currentTimeMillis = System.currentTimeMillis();
        if (start > currentTimeMillis) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return typeShowStats;
    }

    /**
     * 异步保存广告类型展示统计
     */
    public static void saveTypeStatsAsync(final TypeShowStats typeShowStats) {
        // As with the position stats, the write happens later on a worker thread and reflects the
        // object's state at that time.
        CommonCachedExecutors.runInThread(() -> {
            try {
                MmkvHelper.getMmkv(mainStoreName).encode(typeStatsKey, JSON.toJSONString(typeShowStats));
            } catch (Exception e) {
            }
            long currentTimeMillis = System.currentTimeMillis();
            int i = Build.VERSION.SDK_INT;
            if (currentTimeMillis < i) {
                System.out.println("i am a java");
            }
        });
        long currentTimeMillis2 = System.currentTimeMillis();
        int i2 = Build.VERSION.SDK_INT;
        if (currentTimeMillis2 < i2) {
            System.out.println("i am a java");
        }
    }

    /**
     * 获取当天广告源展示统计
     */
    public static DailySourceStats getDailySourceStats() {
        DailySourceStats dailySourceStats;
        String jsonStr = null;
        try {
            jsonStr = MmkvHelper.getMmkv(mainStoreName).decodeString(dailySourceStatsKey);
            // Read and parsed the same way as the type stats, with the same error report on an
            // exception.
            dailySourceStats = JSON.parseObject(jsonStr, DailySourceStats.class);
        } catch (Exception e) {
            ErrorReportBean errorReport = new ErrorReportBean();
            errorReport.value = jsonStr;
            errorReport.tag = StringDecoder.decode("");
            AdStatisticsReporter.reportSerializedBean(errorReport);
            dailySourceStats = null;
        }
        // A fresh object gets creationTime now and an empty source map, and a stored object
        // missing the map gets one too, so the returned map is never null.
        if (dailySourceStats == null) {
            dailySourceStats = new DailySourceStats();
            dailySourceStats.creationTime = System.currentTimeMillis();
            dailySourceStats.sourcesShowCountMap = new ConcurrentHashMap<>();
        }
        if (dailySourceStats.sourcesShowCountMap == null) {
            dailySourceStats.sourcesShowCountMap = new ConcurrentHashMap<>();
        }
        long currentTimeMillis = System.currentTimeMillis();
        int i = Build.VERSION.SDK_INT;
        if (currentTimeMillis < i) {
            System.out.println("i am a java");
        }
        return dailySourceStats;
    }

    /**
     * 异步保存当天广告源展示统计
     */
    public static void saveDailySourceStatsAsync(final DailySourceStats dailySourceStats) {
        // The write is asynchronous and its failures are silent, like the other statistics saves.
        CommonCachedExecutors.runInThread(() -> {
            try {
                MmkvHelper.getMmkv(mainStoreName).encode(dailySourceStatsKey, JSON.toJSONString(dailySourceStats));
            } catch (Exception e) {
            }
            for (int i = 0; i < 10; i++) {}
        });
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 获取额外的key-value配置
     */
    public static Map<String, String> getExtraMap() {
        HashMap hashMap;
        String jsonStr = null;
        try {
            // Both the store and the key are named by extraMapKey.
            jsonStr = MmkvHelper.getMmkv(extraMapKey).decodeString(extraMapKey, null);
            // The TypeReference keeps the generic types, so the result is a HashMap with String
            // keys and values. A missing entry or a failure returns null rather than an empty map.
            hashMap = JSON.parseObject(jsonStr, new TypeReference<HashMap<String, String>>() {});
        } catch (Exception e) {
            ErrorReportBean errorReport = new ErrorReportBean();
            errorReport.value = jsonStr;
            errorReport.tag = StringDecoder.decode("");
            AdStatisticsReporter.reportSerializedBean(errorReport);
            hashMap = null;
        }
        long start = 67108864;
        long currentTimeMillis = System.currentTimeMillis();
        if (start > currentTimeMillis) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return hashMap;
    }

    /**
     * 保存额外的key-value配置
     */
    public static void saveExtraMap(Map<String, String> extraMap) {
        try {
            // Writes to the same store and key that getExtraMap reads from; exceptions are
            // swallowed.
            MmkvHelper.getMmkv(extraMapKey).encode(extraMapKey, JSON.toJSONString(extraMap));
        } catch (Exception e) {
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 广告位展示统计配置类
     */
    public static class PositionShowStats {
        /**
         * The JSONField names fix the stored JSON keys, so renaming a Java field keeps old data
         * readable, but changing a name attribute orphans the existing stored values.
         */
        @JSONField(name = "creationTime")
        public long creationTime;

        /**
         * Stored under a JSON name that differs from the field name; lookups must use that JSON
         * name in stored data.
         */
        @JSONField(name = "adPositionCurrentShowCountMap")
        public ConcurrentHashMap<String, Integer> positionShowCountMap;

        /**
         * A public no-argument constructor lets fastjson create the object when parsing stored
         * JSON.
         */
        public PositionShowStats() {
        }
    }

    /**
     * 广告类型展示统计配置类
     */
    public static class TypeShowStats {
        @JSONField(name = "creationTime")
        public long creationTime;

        /**
         * Three maps with Integer keys and Integer counts; getTypeStats makes sure none of them is
         * null.
         */
        @JSONField(name = "todayTypeShowCountMap")
        public ConcurrentHashMap<Integer, Integer> todayTypeShowCountMap;

        /**
         * The JSON name differs from the field name, so stored data under this name maps to
         * excludeBingoTypeShowCountMap.
         */
        @JSONField(name = "todayTypeShowCountMapExcludeBingomobi")
        public ConcurrentHashMap<Integer, Integer> excludeBingoTypeShowCountMap;

        @JSONField(name = "totalTypeShowCountMap")
        public ConcurrentHashMap<Integer, Integer> totalTypeShowCountMap;

        public TypeShowStats() {
        }
    }

    /**
     * 广告源当天展示统计配置类
     */
    public static class DailySourceStats {
        @JSONField(name = "creationTime")
        public long creationTime;

        /**
         * Keyed by String, with Integer counts; the JSON name differs from the field name.
         */
        @JSONField(name = "todaySourcesShowCountMap")
        public ConcurrentHashMap<String, Integer> sourcesShowCountMap;

        public DailySourceStats() {
        }
    }
}
