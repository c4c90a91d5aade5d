/*
 * Keeps one winning-bid record per ad position type, holding session ids, position ids, ecpm,
 * source type, a shown flag and request time. The whole map is stored as JSON in MMKV and read
 * back when the singleton is first built. putBidRecord and markShowed write only if a config entry
 * existed at construction, and each change saves the full map on a global worker thread.
 * getRecordParams turns a stored record into string statistics parameters and drops records older
 * than a day.
 */
package com.xm.ark.adcore.core.manager;

import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.tencent.mmkv.MMKV;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.core.ConfigRegistry;
import com.xm.ark.base.utils.MMKVUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

public class BidRecordManager {
    // 是否需要记录竞胜信息
    private final boolean recordEnabled = hasConfig();
    /**
     * Keyed by ad position type; a concurrent map so callers and the worker thread in saveRecords
     * can touch it at the same time.
     */
    private final Map<Integer, BidRecordBean> records = new ConcurrentSkipListMap();
    private static final String TAG = com.obraren.step_obraren.ResourceStrings.decode("");
    private static final String LOG_PREFIX = com.obraren.step_obraren.ResourceStrings.decode("");
    private static final String KEY_BID_RECORDS = com.obraren.step_obraren.ResourceStrings.decode("");
    /**
     * Instance fields are set before the constructor body runs, so loadRecords can already read
     * from this MMKV instance.
     */
    private final MMKV mmkv = MMKVUtils.mmkvWithID(com.obraren.step_obraren.ResourceStrings.decode(""));

    /**
     * The singleton is created on the first getInstance call, when this holder class is
     * initialised.
     */
    private static final class InstanceHolder {
        private static final BidRecordManager INSTANCE = new BidRecordManager();
    }

    public static BidRecordManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private BidRecordManager() {
        loadRecords();
    }

    private void loadRecords() {
        // A missing key gives an empty string, so nothing is loaded on first use.
        String str = mmkv.decodeString(KEY_BID_RECORDS, "");
        if (!TextUtils.isEmpty(str)) {
            Map<Integer, BidRecordBean> loaded = JSON.parseObject(str, new TypeReference<Map<Integer, BidRecordBean>>() {
            });
            if (loaded != null && !loaded.isEmpty()) {
                // Merges stored records into the live map without clearing it first.
                records.putAll(loaded);
            }
        }
    }

    private void saveRecords() {
        // The map is serialised when the task runs, not when saveRecords is called, so the save
        // holds whatever the map contains at that moment.
        ThreadUtils.runInGlobalWorkThread(() -> {
            String json = JSON.toJSONString(records);
            mmkv.encode(KEY_BID_RECORDS, json);
        });
    }

    private boolean hasConfig() {
        // 存在该配置时才记录信息
        boolean isNormal = ConfigRegistry.getInstance().getConfig(com.obraren.step_obraren.ResourceStrings.decode("")) != null;

        return isNormal;
    }

    /**
     * 标记该广告位记录的竞胜方已展示
     */
    public void markShowed(String positionId, String sourceSessionId, int adPosType) {
        // recordEnabled is fixed at construction, so a config registered later does not turn
        // recording on.
        if (!recordEnabled) {
            return;
        }

        BidRecordBean bidRecordBean = records.get(adPosType);
        // Only a record whose sourceSessionId matches is marked; a null or different session
        // leaves it as it is and skips the save.
        if (bidRecordBean != null && sourceSessionId != null) {
            if (sourceSessionId.equals(bidRecordBean.sourceSessionId)) {
                bidRecordBean.isShowed = true;
                saveRecords();
            }
        }
    }

    /**
     * Returns null when there is no record or it has expired; recordEnabled is not checked, so
     * records loaded from storage are still reported.
     */
    public ArrayMap<String, String> getRecordParams(int adPosType, boolean trySourceType) {
        BidRecordBean bidRecordBean = records.get(adPosType);

        if (bidRecordBean == null) {
            return null;
        }

        // Expired records are removed on read, and the removal is persisted.
        if (isExpired(bidRecordBean)) {
            // 移除过期记录
            records.remove(adPosType);
            saveRecords();
            return null;
        }
        // A new map is built on each call; besides the source-type entry it holds ecpm as an
        // integer, so ecpm 1.234 with offset 0.1 gives (1.334 * 100) cast to int = 133, with the
        // fraction cut off.
        ArrayMap<String, String> statParams = new ArrayMap<>();
        // A sourceType outside the four checked values, null included, falls to the last branch.
        if (com.obraren.step_obraren.ResourceStrings.decode("").equals(bidRecordBean.sourceType)) {
            statParams.put(com.obraren.step_obraren.ResourceStrings.decode(""), com.obraren.step_obraren.ResourceStrings.decode(""));
        } else if (com.obraren.step_obraren.ResourceStrings.decode("").equals(bidRecordBean.sourceType)) {
            statParams.put(com.obraren.step_obraren.ResourceStrings.decode(""), com.obraren.step_obraren.ResourceStrings.decode(""));
        } else if (com.obraren.step_obraren.ResourceStrings.decode("").equals(bidRecordBean.sourceType)) {
            statParams.put(com.obraren.step_obraren.ResourceStrings.decode(""), com.obraren.step_obraren.ResourceStrings.decode(""));
        } else if (com.obraren.step_obraren.ResourceStrings.decode("").equals(bidRecordBean.sourceType)) {
            statParams.put(com.obraren.step_obraren.ResourceStrings.decode(""), com.obraren.step_obraren.ResourceStrings.decode(""));
        } else {
            statParams.put(com.obraren.step_obraren.ResourceStrings.decode(""), com.obraren.step_obraren.ResourceStrings.decode(""));
        }

        // ecpm 加上偏移后乘以 100 取整
        statParams.put(com.obraren.step_obraren.ResourceStrings.decode(""), "" + (int) ((bidRecordBean.ecpm + AdConfigManager.getInstance().getEcpmOffset().doubleValue()) * 100.0));
        // Both this flag and the shown flag are written as one of two fixed strings.
        statParams.put(com.obraren.step_obraren.ResourceStrings.decode(""), trySourceType ? com.obraren.step_obraren.ResourceStrings.decode("") : com.obraren.step_obraren.ResourceStrings.decode(""));
        statParams.put(com.obraren.step_obraren.ResourceStrings.decode(""), bidRecordBean.isShowed ? com.obraren.step_obraren.ResourceStrings.decode("") : com.obraren.step_obraren.ResourceStrings.decode(""));

        return statParams;
    }

    private boolean isExpired(BidRecordBean bidRecordBean) {
        // 1000 * 60 * 60 * 24 = 86,400,000 ms is one day; because the test is strict, a record
        // exactly one day old is not yet expired.
        return System.currentTimeMillis() - bidRecordBean.requestTime > 1000 * 60 * 60 * 24;
    }

    /**
     * 记录竞胜方信息
     */
    public void putBidRecord(boolean isSuccess, String sessionId, String sourceSessionId, String adPosId, String adPositionId, int adPosType, double ecpm, String sourceType, boolean isShowed, long requestTime) {
        if (!recordEnabled) {
            return;
        }

        if (sourceSessionId == null || adPositionId == null) {
            return;
        }

        BidRecordBean bidRecordBean = records.get(adPosType);
        // 无记录、已过期、会话不同或 ecpm 更高时覆盖记录
        if (bidRecordBean == null || isExpired(bidRecordBean) || !sessionId.equals(bidRecordBean.sessionId) || bidRecordBean.ecpm < ecpm) {
            // A record from the same session with equal or higher ecpm is kept; for example,
            // stored 5.0 with a new 5.0 keeps the old record, while a new 5.1 replaces it.
            records.put(adPosType, new BidRecordBean(sessionId, sourceSessionId, adPosId, adPositionId, adPosType, ecpm, sourceType, isShowed, requestTime));
            saveRecords();
        }
    }

    /**
     * 记录竞胜方App端的相关信息
     */
    @Keep
    private static class BidRecordBean {
        /**
         * A different sessionId lets a new bid replace the record whatever its ecpm; markShowed
         * matches on sourceSessionId instead.
         */
        public String sessionId;
        public String sourceSessionId;
        public String adPositionId;
        public String adPosId;
        public int adPosType;
        public double ecpm;
        public String sourceType;
        public boolean isShowed;
        // 请求时间
        public long requestTime;

        public BidRecordBean(String sessionId, String sourceSessionId, String adPosId, String adPositionId, int adPosType, double ecpm, String sourceType, boolean isShowed, long requestTime) {
            this.sessionId = sessionId;
            this.sourceSessionId = sourceSessionId;
            this.adPosId = adPosId;
            this.adPositionId = adPositionId;
            this.adPosType = adPosType;
            this.ecpm = ecpm;
            this.sourceType = sourceType;
            this.isShowed = isShowed;
            this.requestTime = requestTime;
        }

        /**
         * The no-argument constructor and public fields let fastjson create and fill beans when
         * loadRecords parses the stored JSON.
         */
        public BidRecordBean() {
        }
    }
}
