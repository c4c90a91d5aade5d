/*
 * Keeps running ad revenue totals across app launches. Each shown ad's eCPM is converted to a
 * BigDecimal and added to a persisted total together with a show count, and the total is scaled by
 * 100/1000 and rounded up to three decimals. When the user's attribution time falls within the
 * last 24 hours and that rounded figure changes, the new value goes to the caller's callback.
 * State is loaded from MMKV in the constructor, updated under a write lock in recordEcpm, and
 * written back as JSON after every recorded ad.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mmkv.MMKV;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.MMKVUtils;
import com.obraren.step_obraren.StringDecoder;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 记录广告的收益信息
 * 使用 <b>jsonObject</b> 数据格式保存在cache中，创建时从 cache中 读取存储的数据，并进行反序列化</br>
 * <p>
 * 存储的信息如下：</br>
 * <ul>
 *     <li>"currentAdShowCount": 当前广告播放次数</li>
 *     <li>"accumulativeARPU"：累积ECPM * 100 / 1000（保留3位小数，向上取整）</li>
 *     <li>"accumulativeEcpm": 累积ECPM</li>
 * </ul>
 */
public class AdEcpmStatistics implements AdStrategy {

    private static final String legacyStorageKey = StringDecoder.decode("");
    /**
     * 最新的存储时数据格式: json格式
     */
    private static final String statsStorageKey = StringDecoder.decode("");

    /**
     * Only the write lock is taken in the shown code, so updates to the counters and the store
     * write run one at a time; the constructor reads without it.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    private final MMKV store = MMKVUtils.mmkvWithID(StringDecoder.decode(""));
    private int showCount = 0;
    /**
     * 累计ECPM
     */
    private BigDecimal accumulatedEcpm;
    /**
     * 累计ARPU
     */
    private BigDecimal lastEcpm;

    /**
     * Restores the counters from a JSON string in the store; if nothing is stored or parsing
     * yields null, both totals fall back to zero and showCount stays 0. The stored
     * accumulativeARPU value goes into lastEcpm, the rounded figure from the previous record.
     */
    public AdEcpmStatistics() {
        // 从cache读取
        String jsonString = store.decodeString(StringDecoder.decode(""), null);
        if (!TextUtils.isEmpty(jsonString)) {
            AccumulatedRecord record = JSON.parseObject(jsonString, AccumulatedRecord.class);
            if (record != null) {
                showCount = record.adShowCount;
                accumulatedEcpm = new BigDecimal(record.accumulatedEcpm);
                lastEcpm = new BigDecimal(record.accumulatedArpu);
            }
        }
        if (accumulatedEcpm == null) {
            accumulatedEcpm = new BigDecimal(0);
        }
        if (lastEcpm == null) {
            lastEcpm = new BigDecimal(0);
        }
    }


    /**
     * 记录广告的收益值
     */
    private void recordEcpm(String id, IUserService service, Callback2 callback, BigDecimal cpm) {
        // 记录广告: id  、 实时ecpm 、旧的ecpm 、 当前次数
        lock.writeLock().lock();
        try {
            id = StringDecoder.decode("") + id;
            String i1 = StringDecoder.decode("") + cpm;
            String i2 = StringDecoder.decode("") + showCount;
            String i3 = StringDecoder.decode("") + accumulatedEcpm.toString();
            String i4 = StringDecoder.decode("") + lastEcpm.toString();

            // The count and total change before rounding, so a first ad with cpm 12.3456 gives
            // showCount 1 and a total of 12.3456.
            showCount++;
            accumulatedEcpm = accumulatedEcpm.add(cpm);
            String i5 = StringDecoder.decode("") + showCount;
            String i6 = StringDecoder.decode("") + accumulatedEcpm.toString();

            BigDecimal temp = accumulatedEcpm.multiply(BigDecimal.valueOf(100));
            // Total × 100 / 1000 at scale 3, rounded away from zero: 12.3456 → 1234.56 → 1.23456 →
            // 1.235.
            BigDecimal roundValue = temp.divide(BigDecimal.valueOf(1000), 3, RoundingMode.UP);
            String i7 = StringDecoder.decode("") + roundValue.toString();
            // With no user service the callback is skipped, but the totals are still updated and
            // stored.
            if (service != null) {
                long attributeTime = service.getUserAttributionTime();
                // Checks the 24-hour attribution window again with the clock at record time;
                // outside it the callback is not called.
                if (System.currentTimeMillis() - attributeTime <= 24 * 60 * 60 * 1000L) {
                    // compareTo ignores scale, so 1.235 and 1.2350 count as equal and no callback
                    // fires.
                    if (roundValue.compareTo(lastEcpm) != 0) {
                        id = StringDecoder.decode("");
                        if (callback != null) {
                            callback.onResult(roundValue.toString());
                        }
                    }
                } else {
                    id = StringDecoder.decode("");
                }
            }

            id = StringDecoder.decode("");
            // lastEcpm is replaced whether or not the callback fired, so the next comparison is
            // against this record's rounded value.
            lastEcpm = roundValue;
            final String accumulateRecord = AccumulatedRecord.toJsonString(
                    showCount, accumulatedEcpm.toString(), lastEcpm.toString()
            );
            // Persisting after every ad lets a restart resume from the latest totals.
            store.encode(statsStorageKey, accumulateRecord);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Drops the ad when the attribution time is more than 24 hours old. Without a user service it
     * goes ahead, and ArpuStatistics converts the raw eCPM before recordEcpm runs with the result.
     */
    private void requestEcpm(String id, double source, Callback2 callback) {
        IUserService userService = ModuleService.getService(IUserService.class);
        if (userService != null) {
            long attributeTime = userService.getUserAttributionTime();
            if (System.currentTimeMillis() - attributeTime > 24 * 60 * 60 * 1000L) {
                StringDecoder.decode("");
                return;
            }
        }

        ArpuStatistics.getInstance().toDecimal(source, cpm -> recordEcpm(id, userService, callback, cpm));
    }


    @Override
    public void executeWithLoader(AdLoader loader, Callback2 callback) {
        // Entry point from the ad pipeline: passes on the loader's position id and raw eCPM.
        requestEcpm(loader.getPositionId(), loader.getEcpm(), callback);
    }

    @Override
    public void setCallback(Callback2 callback) {
    }

    @Override
    public int getCode() {
        return 10029;
    }

    /**
     * JSON shape of the persisted state; the names set by JSONField are the keys written to and
     * read from the store.
     */
    private static class AccumulatedRecord {

        /**
         * 当前广告播放的次数
         */
        @JSONField(name = "currentAdShowCount")
        public int adShowCount;
        /**
         * 累积的ARPU
         */
        @JSONField(name = "accumulativeARPU")
        public String accumulatedArpu;
        /**
         * 累积ECPM
         */
        @JSONField(name = "accumulativeEcpm")
        public String accumulatedEcpm;

        /**
         * accString and arpuString are BigDecimal strings of the total and of the last rounded
         * value, which the constructor parses back with new BigDecimal.
         */
        public static String toJsonString(int showCount, String accString, String arpuString) {
            AccumulatedRecord record = new AccumulatedRecord();
            record.adShowCount = showCount;
            record.accumulatedEcpm = accString;
            record.accumulatedArpu = arpuString;
            String jsonString = JSON.toJSONString(record);
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return jsonString;
        }

    }
}
