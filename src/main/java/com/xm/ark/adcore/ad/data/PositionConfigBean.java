/*
 * Holds one ad position's server configuration: two lists of ad source items (adConfig and
 * bidConfigs) plus position-level fields such as ecpmLimit, showLimit and the limit lists.
 * AdLoader takes one PositionConfigItem per loader and copies its ids, type, style, price and
 * priority into its own fields and a StatisticsAdBean. It reads the position bean through
 * setLimitConfig, only to fill statistics. Apart from isEmpty, getBidConfigs and
 * getRecordShowCountKey, the methods are plain accessors that return the stored objects
 * themselves, so a list taken from a getter is shared with this bean.
 */
package com.xm.ark.adcore.ad.data;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告位配置（后台下发），包含瀑布流配置 adConfig 和竞价配置 bidConfigs
 */
@Keep
public class PositionConfigBean {

    /**
     * May be null or empty; isEmpty treats both the same way.
     */
    private ArrayList<PositionConfigItem> adConfig;
    /**
     * Kept nullable inside the bean, but getBidConfigs never returns null.
     */
    private ArrayList<PositionConfigItem> bidConfigs;
    private String adPosName;
    private int adPositionType;
    private String adPositionTypeName;
    private String cpAdPosId;
    private String crowdId;
    // 广告位 ecpm 门槛，未配置时不限制
    private int ecpmLimit = Integer.MAX_VALUE;
    private String moduleId;
    private String moduleName;
    private int muted;
    /**
     * AdLoader.setLimitConfig passes it to statistics together with ecpmLimit and the limit lists.
     */
    private int showLimit;
    private String stgId;
    private String stgName;
    private String vAdPosId;
    private String vadPosName;
    private boolean cache;
    private boolean enableCache;
    private boolean enableCacheHighEcpmAdPool;
    private boolean cacheEmptyAutoPush;
    private boolean cacheNotEmptyAutoBidding;
    private boolean usePreStg;
    private String limitStg;
    /**
     * limitAdId and limitPlatform are passed as they are to statistics by AdLoader.setLimitConfig
     * and may be null.
     */
    private List<String> limitAdId;
    private List<String> limitPlatform;
    // 是否为本地缓存的配置（请求失败时使用）
    private boolean localCacheConfig;

    /**
     * 瀑布流和竞价配置都为空
     */
    public boolean isEmpty() {
        // Null and empty lists count the same. A bean with adConfig null and bidConfigs empty is
        // empty, while a single bid item alone makes it non-empty.
        return (adConfig == null || adConfig.isEmpty()) && (bidConfigs == null || bidConfigs.isEmpty());
    }

    public ArrayList<PositionConfigItem> getAdConfig() {
        // Unlike getBidConfigs, this can return null.
        return adConfig;
    }

    public void setAdConfig(ArrayList<PositionConfigItem> adConfig) {
        this.adConfig = adConfig;
    }

    public ArrayList<PositionConfigItem> getBidConfigs() {
        // When the field is null, each call returns a new empty list that is not stored, so items
        // added to it are lost; setBidConfigs is the way to attach a list.
        return bidConfigs != null ? bidConfigs : new ArrayList<>();
    }

    public void setBidConfigs(ArrayList<PositionConfigItem> bidConfigs) {
        this.bidConfigs = bidConfigs;
    }

    public String getAdPosName() {
        return adPosName;
    }

    public void setAdPosName(String adPosName) {
        this.adPosName = adPosName;
    }

    public int getAdPositionType() {
        return adPositionType;
    }

    public void setAdPositionType(int adPositionType) {
        this.adPositionType = adPositionType;
    }

    public String getAdPositionTypeName() {
        return adPositionTypeName;
    }

    public void setAdPositionTypeName(String adPositionTypeName) {
        this.adPositionTypeName = adPositionTypeName;
    }

    public String getCpAdPosId() {
        return cpAdPosId;
    }

    public void setCpAdPosId(String cpAdPosId) {
        this.cpAdPosId = cpAdPosId;
    }

    public String getCrowdId() {
        return crowdId;
    }

    public void setCrowdId(String crowdId) {
        this.crowdId = crowdId;
    }

    /**
     * AdLoader.setLimitConfig copies this value into statistics, so an unset limit shows there as
     * Integer.MAX_VALUE.
     */
    public int getEcpmLimit() {
        return ecpmLimit;
    }

    public void setEcpmLimit(int ecpmLimit) {
        this.ecpmLimit = ecpmLimit;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public int getMuted() {
        return muted;
    }

    public void setMuted(int muted) {
        this.muted = muted;
    }

    public int getShowLimit() {
        return showLimit;
    }

    public void setShowLimit(int showLimit) {
        this.showLimit = showLimit;
    }

    public String getStgId() {
        return stgId;
    }

    public void setStgId(String stgId) {
        this.stgId = stgId;
    }

    public String getStgName() {
        return stgName;
    }

    public void setStgName(String stgName) {
        this.stgName = stgName;
    }

    public String getVAdPosId() {
        return vAdPosId;
    }

    public void setVAdPosId(String vAdPosId) {
        this.vAdPosId = vAdPosId;
    }

    public String getVadPosName() {
        return vadPosName;
    }

    public void setVadPosName(String vadPosName) {
        this.vadPosName = vadPosName;
    }

    public boolean isCache() {
        return cache;
    }

    public void setCache(boolean cache) {
        this.cache = cache;
    }

    public boolean isEnableCache() {
        return enableCache;
    }

    public void setEnableCache(boolean enableCache) {
        this.enableCache = enableCache;
    }

    public boolean isEnableCacheHighEcpmAdPool() {
        return enableCacheHighEcpmAdPool;
    }

    public void setEnableCacheHighEcpmAdPool(boolean enableCacheHighEcpmAdPool) {
        this.enableCacheHighEcpmAdPool = enableCacheHighEcpmAdPool;
    }

    public boolean isCacheEmptyAutoPush() {
        return cacheEmptyAutoPush;
    }

    public void setCacheEmptyAutoPush(boolean cacheEmptyAutoPush) {
        this.cacheEmptyAutoPush = cacheEmptyAutoPush;
    }

    public boolean isCacheNotEmptyAutoBidding() {
        return cacheNotEmptyAutoBidding;
    }

    public void setCacheNotEmptyAutoBidding(boolean cacheNotEmptyAutoBidding) {
        this.cacheNotEmptyAutoBidding = cacheNotEmptyAutoBidding;
    }

    public boolean isUsePreStg() {
        return usePreStg;
    }

    public void setUsePreStg(boolean usePreStg) {
        this.usePreStg = usePreStg;
    }

    public String getLimitStg() {
        return limitStg;
    }

    public void setLimitStg(String limitStg) {
        this.limitStg = limitStg;
    }

    public List<String> getLimitAdId() {
        // Returns the stored list, possibly null; the same holds for getLimitPlatform.
        return limitAdId;
    }

    public void setLimitAdId(List<String> limitAdId) {
        this.limitAdId = limitAdId;
    }

    public List<String> getLimitPlatform() {
        return limitPlatform;
    }

    public void setLimitPlatform(List<String> limitPlatform) {
        this.limitPlatform = limitPlatform;
    }

    public boolean isLocalCacheConfig() {
        return localCacheConfig;
    }

    public void setLocalCacheConfig(boolean localCacheConfig) {
        this.localCacheConfig = localCacheConfig;
    }

    /**
     * 一个广告源配置（一个代码位）
     */
    @Keep
    public static class PositionConfigItem {
        /**
         * Becomes AdLoader.positionId and the placement id in statistics, and forms the second
         * half of getRecordShowCountKey.
         */
        private String adId;
        /**
         * Stored as received; the getter maps null to "".
         */
        private String adPlatform;
        /**
         * AdLoader passes this to AdSource.canCache and isVideoAd, so it decides cache support and
         * video handling for the loader.
         */
        private int adType;
        /**
         * AdLoader passes this key to the host's render factory to pick the native layout.
         */
        private int adStyle;
        private boolean useIcon;
        /**
         * Zero marks the item as bidding in AdLoader.isBiddingMode. The value also goes to
         * statistics as a string.
         */
        private int priorityS;
        /**
         * The loader's starting price. AdLoader.getEcpm reports 0 while it is null.
         */
        private Double thirdEcpm;
        /**
         * Zero or negative means there is no show cap, and getRecordShowCountKey then returns
         * null.
         */
        private int maxShowCount;
        private String vAdPosId;
        private String vadPosName;
        private String adProductID;
        /**
         * First half of the show-count key. A null value gives "null_" followed by adId, because
         * of string concatenation.
         */
        private String adPositionID;
        private String stgId;
        private String stgName;
        private String crowdId;
        private String moduleId;
        private String moduleName;
        private String cpAdPosId;
        private String adPosName;
        private int adPositionType;
        private String adPositionTypeName;
        /**
         * Defaults to Integer.MAX_VALUE, like the position-level field.
         */
        private int ecpmLimit = Integer.MAX_VALUE;
        /**
         * AdLoader reads this as its mutedConfig.
         */
        private int muted;

        /**
         * 记录展示次数用的键：广告位 + 代码位，未配置展示上限时为 null
         */
        public String getRecordShowCountKey() {
            // Example: maxShowCount 3, adPositionID "p1" and adId "a9" give "p1_a9"; maxShowCount
            // 0 gives null.
            if (maxShowCount <= 0) {
                return null;
            }
            return adPositionID + "_" + adId;
        }

        public String getAdId() {
            return adId;
        }

        public void setAdId(String adId) {
            this.adId = adId;
        }

        public String getAdPlatform() {
            // Callers never get null here, so comparisons on the platform need no null check.
            return adPlatform != null ? adPlatform : "";
        }

        public void setAdPlatform(String adPlatform) {
            this.adPlatform = adPlatform;
        }

        public int getAdType() {
            return adType;
        }

        public void setAdType(int adType) {
            this.adType = adType;
        }

        public int getAdStyle() {
            return adStyle;
        }

        public void setAdStyle(int adStyle) {
            this.adStyle = adStyle;
        }

        public boolean isUseIcon() {
            return useIcon;
        }

        public void setUseIcon(boolean useIcon) {
            this.useIcon = useIcon;
        }

        public int getPriorityS() {
            return priorityS;
        }

        public void setPriorityS(int priorityS) {
            this.priorityS = priorityS;
        }

        /**
         * Boxed so that "not configured" stays distinct from 0.
         */
        public Double getThirdEcpm() {
            return thirdEcpm;
        }

        public void setThirdEcpm(Double thirdEcpm) {
            this.thirdEcpm = thirdEcpm;
        }

        public int getMaxShowCount() {
            return maxShowCount;
        }

        public void setMaxShowCount(int maxShowCount) {
            this.maxShowCount = maxShowCount;
        }

        public String getVAdPosId() {
            return vAdPosId;
        }

        public void setVAdPosId(String vAdPosId) {
            this.vAdPosId = vAdPosId;
        }

        public String getVadPosName() {
            return vadPosName;
        }

        public void setVadPosName(String vadPosName) {
            this.vadPosName = vadPosName;
        }

        public String getAdProductID() {
            return adProductID;
        }

        public void setAdProductID(String adProductID) {
            this.adProductID = adProductID;
        }

        public String getAdPositionID() {
            return adPositionID;
        }

        public void setAdPositionID(String adPositionID) {
            this.adPositionID = adPositionID;
        }

        public String getStgId() {
            return stgId;
        }

        public void setStgId(String stgId) {
            this.stgId = stgId;
        }

        public String getStgName() {
            return stgName;
        }

        public void setStgName(String stgName) {
            this.stgName = stgName;
        }

        public String getCrowdId() {
            return crowdId;
        }

        public void setCrowdId(String crowdId) {
            this.crowdId = crowdId;
        }

        public String getModuleId() {
            return moduleId;
        }

        public void setModuleId(String moduleId) {
            this.moduleId = moduleId;
        }

        public String getModuleName() {
            return moduleName;
        }

        public void setModuleName(String moduleName) {
            this.moduleName = moduleName;
        }

        public String getCpAdPosId() {
            return cpAdPosId;
        }

        public void setCpAdPosId(String cpAdPosId) {
            this.cpAdPosId = cpAdPosId;
        }

        public String getAdPosName() {
            return adPosName;
        }

        public void setAdPosName(String adPosName) {
            this.adPosName = adPosName;
        }

        public int getAdPositionType() {
            return adPositionType;
        }

        public void setAdPositionType(int adPositionType) {
            this.adPositionType = adPositionType;
        }

        public String getAdPositionTypeName() {
            return adPositionTypeName;
        }

        public void setAdPositionTypeName(String adPositionTypeName) {
            this.adPositionTypeName = adPositionTypeName;
        }

        public int getEcpmLimit() {
            return ecpmLimit;
        }

        public void setEcpmLimit(int ecpmLimit) {
            this.ecpmLimit = ecpmLimit;
        }

        public int getMuted() {
            return muted;
        }

        public void setMuted(int muted) {
            this.muted = muted;
        }
    }
}
