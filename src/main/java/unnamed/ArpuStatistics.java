/*
 * Keeps a running per-day ARPU figure for ads and persists it in MMKV so it survives restarts. The
 * singleton loads the last saved record when it is first built. Each executeWithLoader call passes
 * the loader's eCPM through toDecimal to saveRecord. Under a write lock, saveRecord resets the
 * totals when the saved date is not today, adds the eCPM, derives the ARPU and stores a JSON
 * record. The callback fires only when isRecordedToday holds and the ARPU differs from the
 * previous one.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mmkv.MMKV;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.base.utils.MMKVUtils;
import com.obraren.step_obraren.StringDecoder;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/***
 * ARPU 统计
 */
public class ArpuStatistics implements AdStrategy {

    /**
     * The stored JSON fields map crosswise: the saved eCPM sum becomes accumulativeArpu and the
     * saved ARPU becomes lastArpu. With no record, both start at zero and lastDate stays null,
     * which makes the first saveRecord reset the totals.
     */
    private ArpuStatistics() {
        String arpuRecord = storage.getString(StringDecoder.decode(""), null);
        if (!TextUtils.isEmpty(arpuRecord)) {
            ArpuRecord record = JSON.parseObject(arpuRecord, ArpuRecord.class);
            if (record != null) {
                accumulativeCount = record.currentAdShowCount;
                accumulativeArpu = new BigDecimal(record.accumulativeEcpm);
                lastArpu = new BigDecimal(record.accumulativeArpu);
                lastDate = record.cacheDayArpu;
            }
        }
        if (accumulativeArpu == null) {
            accumulativeArpu = new BigDecimal(0);
        }
        if (lastArpu == null) {
            lastArpu = new BigDecimal(0);
        }
    }

    /**
     * 判定是否为当天
     */
    private boolean isSameDay(String dateString) {
        // An absent date counts as a different day, which makes saveRecord start fresh totals.
        if (TextUtils.isEmpty(dateString)) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return false;
        }
        // Compares strings formatted by dateFormat, so the day boundary follows the default time
        // zone, and the stored date must have been written with the same pattern.
        boolean isSameDay = dateString.equals(dateFormat.format(System.currentTimeMillis()));
        for (int i = 0; i < 10; i++) {
        }
        return isSameDay;
    }

    /**
     * 保存并判断记录日期是否为今日
     *
     * @return true-首次记录或记录日期为今日
     */
    private boolean isRecordedToday() {
        // The date under keyThird is written only when it is absent, so later calls compare today
        // against that first recorded date rather than the latest one.
        String recorded = storage.getString(keyThird, null);
        if (TextUtils.isEmpty(recorded)) {
            // On the very first call, today is stored and true is returned, which lets that day's
            // callbacks through.
            storage.putString(keyThird, dateFormat.format(System.currentTimeMillis()));
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return true;
        }
        boolean todayFirst = recorded.equals(dateFormat.format(System.currentTimeMillis()));
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return todayFirst;
    }

    /**
     * 记录ECPM
     */
    private void recordEcpm(String positionId, double ecpm, Callback2 callback) {
        // toDecimal calls back synchronously, so saveRecord has finished before this method
        // returns.
        toDecimal(ecpm, arpu -> saveRecord(positionId, callback, arpu));
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    private void saveRecord(final String positionId, final Callback2 callback, BigDecimal ecpmArg) {
        // The callback below runs while this write lock is held, so a slow callback delays every
        // other recording.
        lock.writeLock().lock();
        BigDecimal arpuResult;
        try {
            String log1 = StringDecoder.decode("") + positionId;
            String log2 = StringDecoder.decode("") + ecpmArg;
            // A new day, or no saved day, clears the count, the eCPM sum and the last ARPU before
            // the current eCPM is added.
            if (!isSameDay(lastDate)) {
                accumulativeCount = 0;
                accumulativeArpu = new BigDecimal(0);
                lastArpu = new BigDecimal(0);
            }
            String log3 = StringDecoder.decode("") + accumulativeCount;
            String log4 = StringDecoder.decode("") + accumulativeArpu.toString();
            String log5 = StringDecoder.decode("") + lastArpu.toString();
            accumulativeCount++;
            accumulativeArpu = accumulativeArpu.add(ecpmArg);
            String log6 = StringDecoder.decode("") + accumulativeCount;
            String log7 = StringDecoder.decode("") + accumulativeArpu.toString();
            // ARPU is the eCPM sum times 100 divided by 1000, kept to 3 decimals and rounded away
            // from zero. A sum of 1.2345 gives 123.45 / 1000 = 0.12345, stored as 0.124; a sum of
            // 17.34 gives 1.734.
            arpuResult = accumulativeArpu.multiply(BigDecimal.valueOf(100)).divide(BigDecimal.valueOf(1000), 3, RoundingMode.UP);
            String log8 = StringDecoder.decode("") + arpuResult.toString();
            if (isRecordedToday()) {
                String log9 = StringDecoder.decode("");
                // compareTo ignores scale, so 0.120 and 0.12 count as equal and do not trigger the
                // callback.
                if (arpuResult.compareTo(lastArpu) != 0) {
                    String log10 = StringDecoder.decode("");
                    if (callback != null) {
                        //在这里做业务回调
                        callback.onResult(arpuResult.toString());
                    }
                }
            } else {
                String log11 = StringDecoder.decode("");
            }
            String log12 = StringDecoder.decode("");
            // lastArpu and lastDate are updated even when no callback fired, so the next change is
            // measured against this result.
            lastArpu = arpuResult;
            lastDate = dateFormat.format(System.currentTimeMillis());
            // The persisted order matches ArpuRecord: count, eCPM sum, this ARPU, then today's
            // date.
            String str = ArpuRecord.toJson(accumulativeCount,
                    accumulativeArpu.toString(),
                    lastArpu.toString(),
                    lastDate);
            storage.putString(keyFourth, str);
        } finally {
            lock.writeLock().unlock();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void setCallback(Callback2 callback) {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void executeWithLoader(AdLoader loader, Callback2 callback) {
        if (loader == null) {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return;
        }
        recordEcpm(
                loader.getPositionId(),
                loader.getEcpm(),
                callback
        );
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * 转Decimal
     */
    public void toDecimal(final double ecpm, DecimalCallback callback) {
        // BigDecimal.valueOf uses the double's shortest decimal string, so 0.1 becomes exactly 0.1
        // rather than its binary expansion.
        callback.onResult(BigDecimal.valueOf(ecpm));
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

    }

    private static final String keyFirst = StringDecoder.decode("");
    private static final String keySecond = StringDecoder.decode("");
    private static final String keyThird = StringDecoder.decode("");
    private static final String keyFourth = StringDecoder.decode("");

    /**
     * Guards the count, the sum, lastArpu and lastDate; only the write side is taken.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * SimpleDateFormat is not thread-safe; every use of it here happens inside saveRecord while
     * the write lock is held.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode(""), Locale.getDefault());

    private final MMKV storage;
    //当天广告展示次数与累计ECPM
    private int accumulativeCount = 0;
    /**
     * Holds the running sum of today's eCPM values; the ARPU itself is derived from it in
     * saveRecord.
     */
    private BigDecimal accumulativeArpu;
    //上一次ARPU记录数据 对应当天记录日期
    private String lastDate;
    /**
     * ARPU produced by the previous recording, used to suppress the callback when the value is
     * unchanged.
     */
    private BigDecimal lastArpu;

    @Override
    public int getCode() {
        for (int i = 0; i < 10; i++) {
        }
        return 10;
    }

    //单例化
    private static class Holder {
        /**
         * Built on first access to Holder, that is, on the first getInstance call; JVM class
         * initialization makes this creation happen once across threads.
         */
        private static final ArpuStatistics INSTANCE = new ArpuStatistics();
    }

    public static ArpuStatistics getInstance() {
        ArpuStatistics holder = Holder.INSTANCE;
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return holder;
    }

    {
        // Instance initializers run before the constructor body, so storage is ready when the
        // constructor reads the saved record.
        this.storage = MMKVUtils.mmkvWithID(StringDecoder.decode(""));
    }

    private static class ArpuRecord {

        @JSONField(name = "currentAdShowCount")
        public int currentAdShowCount;

        @JSONField(name = "accumulativeEcpm")
        public String accumulativeEcpm;

        @JSONField(name = "accumulativeARPU")
        public String accumulativeArpu;

        @JSONField(name = "cacheDayARPU")
        public String cacheDayArpu;


        public static String toJson(int currentAdShowCount,
                                    String accumulativeEcpm,
                                    String accumulativeArpu,
                                    String cacheDayArpu) {
            ArpuRecord model = new ArpuRecord();
            model.currentAdShowCount = currentAdShowCount;
            model.accumulativeEcpm = accumulativeEcpm;
            model.accumulativeArpu = accumulativeArpu;
            model.cacheDayArpu = cacheDayArpu;
            String json = JSON.toJSONString(model);
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return json;
        }

    }

    /**
     * Receives the converted eCPM; toDecimal calls it on the caller's thread before returning.
     */
    public interface DecimalCallback {
        void onResult(BigDecimal ecpm);
    }

}
