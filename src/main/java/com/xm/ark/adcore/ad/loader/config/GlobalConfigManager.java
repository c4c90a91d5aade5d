/*
 * Keeps the ad global config in one singleton: a volatile GlobalConfigBean, taken from the local
 * cache or refreshed from the server, and a product-id-to-position-id map filled by a separate
 * request. Each config that is accepted is posted on the default EventBus as a ConfigHolder.
 * Readers go through getConfig, which lazily falls back to the cache. The static helpers derive
 * share-pool, precise-statistics and request-rate settings from that config, returning false or
 * null when it is missing.
 */
package com.xm.ark.adcore.ad.loader.config;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.xm.ark.adcore.ad.controller.AdConfigRepository;
import com.xm.ark.adcore.ad.controller.AdPositionConfigManager;
import com.xm.ark.adcore.core.AdSdkEntry;
import com.xm.ark.adcore.core.AdSourceManager;
import com.xm.ark.base.net.ICommonRequestListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import unnamed.AdConfigCache;
import unnamed.ConfigHolder;

/**
 * 广告全局配置：后台下发的 {@link GlobalConfigBean}（本地缓存一份）与产品位 ID 映射
 */
public class GlobalConfigManager {

    private static final GlobalConfigManager INSTANCE = new GlobalConfigManager();

    /**
     * Written from request callbacks and read from any thread, and null until a cache load or
     * refresh succeeds.
     */
    private volatile GlobalConfigBean config;
    /**
     * Every access synchronises on this map itself.
     */
    private final Map<String, String> productIdMapping = new HashMap<>();

    private GlobalConfigManager() {
    }

    public static GlobalConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * 读取本地缓存的全局配置
     */
    public void loadCache() {
        GlobalConfigBean cached = AdConfigCache.getGlobalConfig();
        // A missing cache leaves the current config in place and posts nothing.
        if (cached != null) {
            config = cached;
            EventBus.getDefault().post(new ConfigHolder(cached));
        }
    }

    /**
     * 从后台拉取全局配置与产品位映射，保存并生效
     */
    public void refreshConfig() {
        // On error, the cache is read instead, and an empty cache keeps whatever config is already
        // held.
        AdConfigRepository.getInstance(AdSdkEntry.getApplication()).fetchConfig(response -> {
            GlobalConfigBean bean = JSON.parseObject(response.toString(), GlobalConfigBean.class);
            if (bean != null) {
                config = bean;
                // 后台的广告源列表：保存并注册其中的广告平台
                // （隐藏的存储键为空，列表与全局配置存在同一处，故读取列表后再保存全局配置）
                AdConfigCache.saveAdSourceList(bean.appSourceConfig);
                // Platforms are registered only once the SDK is initialised; before that, only the
                // list is saved.
                if (AdSdkEntry.isSdkInitialized()) {
                    AdSourceManager.requireInstance().loadConfiguredSources();
                }
                AdConfigCache.saveGlobalConfig(bean);
                EventBus.getDefault().post(new ConfigHolder(bean));
            }
        }, error -> loadCache());
        AdPositionConfigManager.getInstance(AdSdkEntry.getApplication())
                .fetchProdIdMapping(new ICommonRequestListener<List<AdProdID2PosAdIDBean>>() {
                    @Override
                    public void onSuccess(List<AdProdID2PosAdIDBean> list) {
                        synchronized (productIdMapping) {
                            // The whole map is replaced on each success. Entries with an empty id
                            // are dropped, and a later duplicate product id overwrites an earlier
                            // one.
                            productIdMapping.clear();
                            for (AdProdID2PosAdIDBean bean : list) {
                                if (!TextUtils.isEmpty(bean.adProductId) && !TextUtils.isEmpty(bean.adPositionId)) {
                                    productIdMapping.put(bean.adProductId, bean.adPositionId);
                                }
                            }
                        }
                    }

                    // A failed request keeps the previous mapping.
                    @Override
                    public void onFail(String msg) {
                    }
                });
    }

    public GlobalConfigBean getConfig() {
        // Each call made while config is null retries the cache read.
        if (config == null) {
            loadCache();
        }
        return config;
    }

    public boolean isMappedProductId(String adProductId) {
        synchronized (productIdMapping) {
            return adProductId != null && productIdMapping.containsKey(adProductId);
        }
    }

    /**
     * Unmapped ids, null included, come back unchanged: with a→b, "a" gives "b" and "c" gives "c".
     */
    public String getMappedProductId(String adProductId) {
        synchronized (productIdMapping) {
            String mapped = productIdMapping.get(adProductId);
            return mapped != null ? mapped : adProductId;
        }
    }

    /**
     * 广告位类型的过期与超时配置，未配置时取默认值
     */
    public GlobalConfigBean.PositionAdTypeConfig getPositionAdTypeConfig(int adPositionType) {
        GlobalConfigBean bean = getConfig();
        if (bean != null && bean.configs != null) {
            // The first entry whose positionId equals the type wins, and null entries are skipped.
            for (GlobalConfigBean.PositionAdTypeConfig typeConfig : bean.configs) {
                if (typeConfig != null && typeConfig.positionId == adPositionType) {
                    return typeConfig;
                }
            }
        }
        // Reached when there is no config, no configs list or no match, and createDefault is
        // called on every miss.
        return GlobalConfigBean.PositionAdTypeConfig.createDefault();
    }

    /**
     * 分层加载配置：每层最长等待时间即该广告位类型的超时时间
     */
    public StratifyConfig getStratifyConfig(int adPositionType) {
        // overTime is passed straight through as bestWaiting.
        return new StratifyConfig(getPositionAdTypeConfig(adPositionType).overTime);
    }

    /**
     * 是否按原始分组统计（配置了产品位映射时按映射后的分组）
     */
    public boolean useOriginalGroup(String adProductId) {
        // Null and unmapped ids both count as original.
        return !isMappedProductId(adProductId);
    }

    public int getBiddingType() {
        return 0;
    }

    public boolean isPrimeRitEnabled() {
        return false;
    }

    public String getConfigId() {
        GlobalConfigBean bean = getConfig();
        return bean != null ? bean.projectId : null;
    }

    private static GlobalConfigBean.AdFrequencyConfig frequencyConfig() {
        GlobalConfigBean bean = INSTANCE.getConfig();
        return bean != null ? bean.adFrequencyConfig : null;
    }

    /**
     * 广告复用（共享池）开关
     */
    public static boolean isOpenShareEnabled() {
        GlobalConfigBean.AdFrequencyConfig frequency = frequencyConfig();
        // A null config or a missing frequency block means sharing is off.
        return frequency != null && frequency.shareStatus;
    }

    public static boolean isSharePoolEnabled() {
        return isOpenShareEnabled();
    }

    /**
     * 进入共享池的 ecpm 门槛
     */
    public static Double getEcpmThreshold() {
        GlobalConfigBean.AdFrequencyConfig frequency = frequencyConfig();
        return frequency != null ? frequency.shareEcpm : null;
    }

    public static boolean isPreciseEnabled() {
        GlobalConfigBean bean = INSTANCE.getConfig();
        // Enabled only when the flag equals STATUS_ENABLE exactly.
        return bean != null && bean.onlySpecialGroupUploadStatistics == GlobalConfigBean.STATUS_ENABLE;
    }

    public static Double getKeyModeValue() {
        GlobalConfigBean bean = INSTANCE.getConfig();
        // Null when either the config or sourceRequestRate is absent, so callers must handle null.
        return bean != null && bean.sourceRequestRate != null ? bean.sourceRequestRate.doubleValue() : null;
    }

    /**
     * 分层加载配置
     */
    public static final class StratifyConfig {
        /**
         * Longest wait for one layer, taken from the ad type's overTime.
         */
        public final int bestWaiting;

        StratifyConfig(int bestWaiting) {
            this.bestWaiting = bestWaiting;
        }
    }
}
