/*
 * Bean for the global ad configuration that fastjson fills from JSON, with nested beans for
 * per-position type and timing settings, request-frequency rules and eCPM values per position
 * type. Each field takes its JSON key from its JSONField annotation, so renaming a Java field
 * leaves parsing unchanged as long as the annotation keeps the key. listToString is a standalone
 * helper that renders any list as text.
 */
package com.xm.ark.adcore.ad.loader.config;

import com.alibaba.fastjson.annotation.JSONField;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局配置类
 */
public class GlobalConfigBean {

    /**
     * These are the values expected in onlySpecialGroupUploadStatistics; a missing
     * uploadMarkStatus leaves that int at 0, which equals STATUS_DISABLE.
     */
    public static final int STATUS_ENABLE = 1;
    public static final int STATUS_DISABLE = 0;

    /**
     * 配置列表
     */
    @JSONField(name = "positionAdTypeConfigs")
    public List<PositionAdTypeConfig> configs;

    @JSONField(name = "appSourceConfig")
    public String appSourceConfig;

    /**
     * 关闭的广告位ID列表
     */
    @JSONField(name = "closePositionList")
    public List<String> closePositionList;

    @JSONField(name = "adReqFreqConfigDto")
    public AdFrequencyConfig adFrequencyConfig;

    /**
     * 上报错过时机的广告位配置
     */
    @JSONField(name = "uploadMissPosition")
    public List<String> sourceRequestUploadMissPosition;

    /**
     * 填充率上报比例
     */
    @JSONField(name = "uploadRate")
    public Integer sourceRequestRate;

    @JSONField(name = "isUserMustang")
    public boolean isUserMustang;

    /**
     * 是否只对特殊用户组上传统计
     *
     * @see #STATUS_ENABLE
     * @see #STATUS_DISABLE
     */
    @JSONField(name = "uploadMarkStatus")
    public int onlySpecialGroupUploadStatistics;

    /**
     * wi price
     */
    @JSONField(name = "wiPrice")
    public String winPrice;


    /**
     * fa price
     */
    @JSONField(name = "faPrice")
    public String lossPrice;

    @JSONField(name = "projectId")
    public String projectId;

    /**
     * 需要过滤上传的上传事件列表
     * 黑名单
     */
    @JSONField(name = "filterEventList")
    public List<String> filterUploadEventList;

    /**
     * Wraps the elements between a decoded opening marker and a decoded closing marker, appending
     * a decoded separator after every element, including the last. A null or empty list gives just
     * the two markers. Elements must be non-null, because toString is called on each one.
     */
    public static String listToString(List<?> list) {
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.decode("dg=="));
        if (list != null && list.size() > 0) {
            for (Object obj : list) {
                builder.append(obj.toString()).append(StringDecoder.decode("ARE="));
            }
        }
        builder.append(StringDecoder.decode("cA=="));
        return builder.toString();
    }

    /**
     * 广告ID类型配置
     */
    public static class PositionAdTypeConfig {
        /**
         * 广告id，对应服务端的 id
         */
        @JSONField(name = "id")
        public int positionId;

        /**
         * 广告类型
         */
        @JSONField(name = "adType")
        public int adType;

        /**
         * 广告 loader 的过期时间
         */
        @JSONField(name = "expireTime")
        public int expireTime;

        /**
         * 广告 loader 的超时时间
         */
        @JSONField(name = "overTime")
        public int overTime;

        /**
         * Gives a config whose expireTime is 30 and overTime is 5000, with positionId and adType
         * left at 0; the numbers are stored as given, with no unit conversion here.
         */
        public static PositionAdTypeConfig createDefault() {
            PositionAdTypeConfig typeConfig = new PositionAdTypeConfig();
            // 设置默认的过期与超时时间
            typeConfig.expireTime = 30;
            typeConfig.overTime = 5000;
            return typeConfig;
        }
    }

    /**
     * Absent JSON keys leave the int fields at 0 and the boolean switches false, while shareEcpm
     * and the list fields stay null, so readers must check those before use.
     */
    public static class AdFrequencyConfig {
        /**
         * 广告频次时间
         */
        @JSONField(name = "freqTime")
        public int freqTime;

        @JSONField(name = "freqAdIdCeil")
        public int freqAdIdCeil;

        /**
         * 是否合并广告请求开关
         */
        @JSONField(name = "mergeStatus")
        public boolean mergeStatus;

        /**
         * 广告填充跳过百分比
         */
        @JSONField(name = "fillSkipRate")
        public int fillSkipRate;

        @JSONField(name = "fillAudience")
        public ArrayList<String> fillAudience;

        /**
         * shareStatus 广告复用开关
         */
        @JSONField(name = "shareStatus")
        public boolean shareStatus;

        /**
         * This is a boxed Double, unlike the primitive fields, so a missing shareEcpm can be told
         * apart from 0.
         */
        @JSONField(name = "shareEcpm")
        public Double shareEcpm;

        @JSONField(name = "highPriceBackendNotify")
        public int highPriceBackendNotify;

        /**
         * 高价广告预加载过期时间
         */
        @JSONField(name = "highPriceCacheTime")
        public int highPriceCacheTime;

        /**
         * 高价未展示回收配置列表
         */
        @JSONField(name = "highPriceUnShowRecycleFields")
        public List<EcpmPosition> highPriceUnShowRecycleFields;

        /**
         * 高价未展示回收标志
         */
        @JSONField(name = "highPriceUnshowRecycleStatus")
        public int highPriceUnshowRecycleStatus;
    }

    /**
     * Pairs a position type with an eCPM value; these are the elements of
     * highPriceUnShowRecycleFields, and ecpm is a Double that stays null when the JSON omits it.
     */
    public static class EcpmPosition {
        /**
         * 广告位类型
         */
        @JSONField(name = "positionType")
        public int positionType;

        @JSONField(name = "ecpm")
        public Double ecpm;
    }
}
