/*
 * Keeps per-day and running load counts for ad positions, keyed by position type, position name
 * and ad source type, inside stats objects loaded from AdConfigCache. Three private getters load
 * each stats object on first use and, when its creationTime falls on an earlier day, stamp it with
 * the current time and swap in empty daily maps. recordLoad and recordKeyword raise counts by
 * reading the stored value and putting it back plus one, then pass the whole stats object to an
 * async save. The public getters return a stored count, or 0 when none exists, and one shared
 * instance is reached through getInstance.
 */
package com.xm.ark.adcore.ad.loader;

import android.os.Build;

import androidx.annotation.NonNull;

import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.base.utils.TimeCompat;
import com.obraren.step_obraren.StringDecoder;

import java.util.concurrent.ConcurrentHashMap;

import unnamed.AdConfigCache;

/**
 * 广告加载统计
 */
public class AdLoadCounter {


    // 按坑位类型的加载统计
    private AdConfigCache.TypeShowStats positionStats;
    // 按坑位名称的加载统计
    private AdConfigCache.PositionShowStats keywordStats = null;

    // 按广告来源的每日统计
    private AdConfigCache.DailySourceStats sourceStats;

    /**
     * 获取每日来源统计，跨天时重置
     */
    private AdConfigCache.DailySourceStats getSourceStats() {
        // The stats object is fetched from AdConfigCache only while this field is null; later
        // calls reuse the same object, so changes made here are the ones later saved.
        if (sourceStats == null) {
            sourceStats = AdConfigCache.getDailySourceStats();
        }

        long creationTime = sourceStats.creationTime;
        // Day rollover: if the object was created yesterday at 23:50, the first call today
        // replaces sourcesShowCountMap with a new empty map and sets creationTime to now, so every
        // source count starts again at 1.
        if (!TimeCompat.isSameDay(System.currentTimeMillis(), creationTime)) {
            sourceStats.creationTime = System.currentTimeMillis();
            sourceStats.sourcesShowCountMap = new ConcurrentHashMap<>();
            StringDecoder.decode("");
            StringDecoder.decode("");
        }

        AdConfigCache.DailySourceStats stats = sourceStats;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return stats;
    }


    private AdConfigCache.TypeShowStats getPositionStats() {
        if (positionStats == null) {
            positionStats = AdConfigCache.getTypeStats();
        }

        long creationTime = positionStats.creationTime;
        // Rollover clears the today map and the exclude map but leaves totalTypeShowCountMap
        // alone, which is why getPositionTotal keeps counting across days while getPositionCount
        // restarts.
        if (!TimeCompat.isSameDay(System.currentTimeMillis(), creationTime)) {
            positionStats.creationTime = System.currentTimeMillis();
            positionStats.todayTypeShowCountMap = new ConcurrentHashMap<>();
            positionStats.excludeBingoTypeShowCountMap = new ConcurrentHashMap<>();
            StringDecoder.decode("");
            StringDecoder.decode("");
        }

        AdConfigCache.TypeShowStats stats = positionStats;
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return stats;
    }

    @NonNull
    private ConcurrentHashMap<String, Integer> getKeywordCounts() {
        // Same lazy load and day rollover as the other getters, applied to the per-name stats.
        if (keywordStats == null) {
            keywordStats = AdConfigCache.getPositionStats();
        }

        long creationTime = keywordStats.creationTime;
        if (!TimeCompat.isSameDay(System.currentTimeMillis(), creationTime)) {
            keywordStats.creationTime = System.currentTimeMillis();
            keywordStats.positionShowCountMap = new ConcurrentHashMap<>();
            StringDecoder.decode("");
            StringDecoder.decode("");
        }
        AdConfigCache.PositionShowStats stats = keywordStats;
        // This getter also replaces a null positionShowCountMap on the loaded object, so the
        // @NonNull return holds and callers can call isEmpty without a check.
        if (stats.positionShowCountMap == null) {
            stats.positionShowCountMap = new ConcurrentHashMap<>();
        }

        ConcurrentHashMap<String, Integer> map = keywordStats.positionShowCountMap;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return map;
    }

    /**
     * SingletonHolder is initialized by the JVM on first access, so the single instance is created
     * lazily and only once.
     */
    public static AdLoadCounter getInstance() {
        AdLoadCounter instance = SingletonHolder.INSTANCE;
        for (int i = 0; i < 10; i++) {}
        return instance;
    }

    /**
     * Private, so getInstance is the only way to obtain the counter.
     */
    private AdLoadCounter() {

    }

    /**
     * 获取坑位请求次数
     */
    public int getPositionCount(int positionType) {
        // The map comes from getPositionStats, so a count left over from an earlier day is never
        // returned. A missing key or a null value gives 0.
        ConcurrentHashMap<Integer, Integer> todayTypeShowCountMap = getPositionStats().todayTypeShowCountMap;
        if (!todayTypeShowCountMap.isEmpty() && todayTypeShowCountMap.containsKey(positionType)) {
            Integer integer = todayTypeShowCountMap.get(positionType);
            if (integer != null) {
                int count = integer;
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return count;
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return 0;
    }


    /**
     * 记录该坑位的加载统计
     */
    public void recordKeyword(String positionName) {
        // A null name is ignored and nothing is saved.
        if (positionName == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }

        ConcurrentHashMap<String, Integer> map = getKeywordCounts();
        // A name not yet seen today gets 1; otherwise the stored value plus one, for example
        // stored 3 becomes 4.
        int position = 1;
        if (!map.isEmpty() && map.containsKey(positionName)) {
            Integer integer = map.get(positionName);
            position = (integer != null ? integer : 0) + 1;
        }
        map.put(positionName, position);

        StringDecoder.decode("");
        String keywordLog = positionName + StringDecoder.decode("") + position;
        // keywordStats is already loaded by getKeywordCounts above, and the whole object is saved
        // after each single increment.
        AdConfigCache.savePositionStatsAsync(keywordStats);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 记录加载完成的统计数据
     */
    public void recordLoad(AdLoader adLoader) {
        int positionType = adLoader.getPositionType();

        // ===========坑位的日期统计===========
        // 每个坑位类型的请求次数
        AdConfigCache.TypeShowStats typeStats = getPositionStats();
        ConcurrentHashMap<Integer, Integer> positionTypeMap = typeStats.todayTypeShowCountMap;
        ConcurrentHashMap<Integer, Integer> excludeBingoMap = typeStats.excludeBingoTypeShowCountMap;

        // Today's count for this type follows the same rule: absent gives 1, stored 5 gives 6.
        int positionTypePosition = 1;
        if (!positionTypeMap.isEmpty() && positionTypeMap.containsKey(positionType)) {
            Integer integer = positionTypeMap.get(positionType);
            positionTypePosition = (integer != null ? integer : 0) + 1;
        }
        positionTypeMap.put(positionType, positionTypePosition);

        // The exclude map counts a load only when the source type differs from a key from
        // StringDecoder, so it can lag behind the today map for the same type.
        if (!StringDecoder.decode("").equals(adLoader.getSource().getSourceType())) {
            int excludeBingoPosition = 1;
            if (!excludeBingoMap.isEmpty() && excludeBingoMap.containsKey(positionType)) {
                Integer integer = excludeBingoMap.get(positionType);
                excludeBingoPosition = (integer != null ? integer : 0) + 1;
            }
            excludeBingoMap.put(positionType, excludeBingoPosition);
        }

        // 总的坑位请求次数
        ConcurrentHashMap<Integer, Integer> typeStatsAllday = typeStats.totalTypeShowCountMap;
        // This total map is never reset by getPositionStats, so it holds a count across all days.
        int allDayTypePosition = 1;
        if (!typeStatsAllday.isEmpty() && typeStatsAllday.containsKey(positionType)) {
            Integer integer = typeStatsAllday.get(positionType);
            allDayTypePosition = (integer != null ? integer : 0) + 1;
        }
        typeStatsAllday.put(positionType, allDayTypePosition);

        StringDecoder.decode("");
        String todayLog = StringDecoder.decode("") + positionType
                + StringDecoder.decode("") + positionTypePosition;
        StringDecoder.decode("");
        String allDayLog = StringDecoder.decode("") + positionType
                + StringDecoder.decode("") + allDayTypePosition;
        // The save comes after all three type maps are updated, so one write stores the today,
        // exclude and total counts together.
        AdConfigCache.saveTypeStatsAsync(typeStats);

        // ===========日期的来源统计===========
        AdSource adSource = adLoader.getSource();
        // Source counts are kept only when the loader has a source; the type counts above are
        // updated either way.
        if (adSource != null) {
            AdConfigCache.DailySourceStats sourceStats = getSourceStats();

            String sourceType = adSource.getSourceType();
            // Two counters share one map: one per sourceType and one under a fixed key from
            // StringDecoder that counts every load with a source. For example, with {A:2, key:5},
            // a load from source A leaves {A:3, key:6}.
            int todayShowPosition = 1;
            int todayShowBingoPosition = 1;
            ConcurrentHashMap<String, Integer> stringIntegerMap = sourceStats.sourcesShowCountMap;
            if (!stringIntegerMap.isEmpty()) {
                if (stringIntegerMap.containsKey(sourceType)) {
                    Integer sourcePosition = stringIntegerMap.get(sourceType);
                    todayShowPosition = (sourcePosition != null ? sourcePosition : 0) + 1;
                }

                if (stringIntegerMap.containsKey(StringDecoder.decode(""))) {
                    Integer bingoPosition = stringIntegerMap.get(StringDecoder.decode(""));
                    todayShowBingoPosition = (bingoPosition != null ? bingoPosition : 0) + 1;
                }
            }

            // Both new values are written back before the save, so one async write stores both
            // counters.
            stringIntegerMap.put(StringDecoder.decode(""), todayShowBingoPosition);
            stringIntegerMap.put(sourceType, todayShowPosition);

            StringDecoder.decode("");
            String bingoLog = StringDecoder.decode("")
                    + todayShowBingoPosition;
            StringDecoder.decode("");
            String sourceLog = StringDecoder.decode("") + sourceType
                    + StringDecoder.decode("") + todayShowPosition;

            AdConfigCache.saveDailySourceStatsAsync(sourceStats);
        }
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * 获取坑位请求次数
     */
    public int getKeywordCount(String positionName) {
        // With an empty map this returns 0 at once. Otherwise containsKey is called, and
        // ConcurrentHashMap throws NullPointerException for a null name.
        ConcurrentHashMap<String, Integer> map = getKeywordCounts();
        if (!map.isEmpty() && map.containsKey(positionName)) {
            Integer integer = map.get(positionName);
            if (integer != null) {
                int count = integer;
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return count;
            }
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return 0;
    }

    /**
     * 获取该坑位的总的加载次数
     *
     * @param positionType 坑位类型
     */
    public int getPositionTotal(int positionType) {
        // Reads the running total that day rollover leaves intact; a missing key or null value
        // gives 0.
        ConcurrentHashMap<Integer, Integer> typeShowCountMap = getPositionStats().totalTypeShowCountMap;
        if (!typeShowCountMap.isEmpty() && typeShowCountMap.containsKey(positionType)) {
            Integer integer = typeShowCountMap.get(positionType);
            if (integer != null) {
                int count = integer;
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return count;
            }
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return 0;
    }

    /**
     * Holder class whose static field builds the single AdLoadCounter when getInstance first
     * touches it.
     */
    private static class SingletonHolder {
        private static final AdLoadCounter INSTANCE = new AdLoadCounter();
    }
}
