/*
 * Holds the statistics record for one ad load and show: position and strategy identity, ad source
 * and creative details, prices, cache and pool bookkeeping, limit settings and lifecycle
 * timestamps. makeCommonStatisticsAdBean seeds a new bean from a PositionConfigBean, and callers
 * then fill the remaining fields through setters as the ad moves from request to fill to show. The
 * timing helpers at the end derive request, impression and post-show durations from the stored
 * timestamps and the device uptime clock. equals and hashCode chain to the base class and then
 * cover every field declared here, so changing a bean after it is stored changes its identity in
 * hashed collections.
 */
package com.xm.ark.adcore.ad.statistics.bean;

import android.os.SystemClock;

import androidx.annotation.Keep;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigManager;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

import org.json.JSONObject;

@Keep
public class StatisticsAdBean extends StatisticsAdBaseBean {

    /**
     * 正常
     */
    public static final int FILL_TYPE_NORMAL = 0;

    /**
     * 填充广告位
     */
    public static final int FILL_TYPE_V_AD_POS = 1;

    /**
     * 广告共享池广告
     */
    public static final int FILL_TYPE_AD_SHARE_POOL = 2;

    /**
     * 高价池广告
     */
    public static final int FILL_TYPE_HIGH_ECPM_POOL = 3;

    /**
     * 限制：按产品限制
     */
    public static final int LIMIT_PRODUCT = 1;

    /**
     * 限制：按广告位类型限制
     */
    public static final int LIMIT_AD_POS_TYPE = 2;

    /**
     * 限制：按资源位限制
     */
    public static final int LIMIT_SOURCE = 3;

    /**
     * 限制：按编码限制
     */
    public static final int LIMIT_CODE_BIT = 4;

    /**
     * Computed once, when the class is initialised, by StringDecoder.decode. Its text exists only
     * at run time, so callers should compare against the constant itself rather than repeating a
     * literal.
     */
    public static final String STG_FROM_REQUEST = StringDecoder.decode("");

    /**
     * Decoded once at class initialisation, like STG_FROM_REQUEST.
     */
    public static final String STG_FROM_CACHE = StringDecoder.decode("");

    /**
     * Decoded once at class initialisation, like the other STG_FROM_ constants.
     */
    public static final String STG_FROM_REQUEST_COMPARE_ECPM = StringDecoder.decode("");

    /**
     * Decoded once at class initialisation, like the other STG_FROM_ constants.
     */
    public static final String STG_FROM_HIGH_ECPM_POOL = StringDecoder.decode("");

    /**
     * AD_FROM_REQUEST and AD_FROM_CACHE are decoded once at class initialisation, in the same way
     * as the STG_FROM_ constants above.
     */
    public static final String AD_FROM_REQUEST = StringDecoder.decode("");

    public static final String AD_FROM_CACHE = StringDecoder.decode("");

    /**
     * 策略id
     */
    private String stgId;

    /**
     * 策略名称
     */
    private String stgName;
    /**
     * Strategy type. Unlike stgId and stgName, makeCommonStatisticsAdBean does not copy it, so it
     * stays null until setStgType is called; equals and hashCode treat null as a value of its own,
     * and toString prints it as null.
     */
    private String stgType;

    /**
     * 人群id
     */
    private String crowdId;

    /**
     * 子路由策略模块id
     */
    private String adModule;

    /**
     * 子路由策略模块名称
     */

    private String adModuleName;

    /**
     * 配置填充状态码 用于客户端打点
     */
    private int configResultCode;

    /**
     * 配置填充状态信息，用于客户端打点
     */
    private String configResultMessage;

    /**
     * 填充策略，提供给客户端打点区分是缓存还是请求
     */
    private String impressionType;

    /**
     * 等待最小等待时间直出已获取到的最佳广告
     */
    private long stratifyBestWaiting = -1;

    /**
     * 策略分层填充的数量
     */
    private int fillCount;

    /**
     * 单位请求数量
     */
    private int unitRequestNum;

    /**
     * 单位请求类型
     */
    private String unitRequestType;

    /**
     * 填充曝光次序
     */
    private int impressionOrder;

    /**
     * 广告源ID
     */
    private String sourceId;

    /**
     * 广告位ID
     */
    private String placementId;

    /**
     * 所属联盟
     */
    private String mediation;

    /**
     * 广告所属联盟
     */
    private String mediationId;

    /**
     * 广告类型
     */
    private int adType;

    /**
     * 广告样式
     */
    private String adStyle;

    /**
     * 广告样式名称
     */
    private String adStyleName;

    /**
     * 广告填充模式
     */
    private String adMode;

    /**
     * 优先级
     */
    private String priority;

    /**
     * 广告权重
     */
    private int weight;

    /**
     * 广告的eCPM
     */
    private double adEcpm;

    /**
     * 广告的展现价格
     */
    private double adEcpmReveal;

    /**
     * 广告生命周期之请求广告开始时间 request广告开始时间
     */
    private long startRequestTime;

    /**
     * 广告生命周期之请求广告完成时间
     */
    private long finishRequestTime;

    /**
     * 广告生命周期之开始展示广告时间 show广告开始时间
     */
    private long startShowTime;

    /**
     * 广告的第三方广告平台提供者
     */
    private String advertiser;


    /**
     * 广告Title
     */
    private String adTitle;

    /**
     * 广告描述
     */
    private String adDesc;


    /**
     * 广告Icon地址
     */
    private String adIcon;

    /**
     * 广告图片地址
     */
    private String adImage;

    /**
     * 来自缓存的广告位Placement id
     */
    private String cachePlacementId;

    /**
     * 来自缓存的源Source id
     */
    private String cacheSourceId;

    /**
     * 来自缓存的广告位eCPM
     */
    private double cachePlacementEcpm = -1;

    /**
     * 来自缓存的广告位Priority
     * 该广告位缓存广告原始priority
     */
    private String cachePlacementPriority;

    /**
     * 当前广告位placement id
     */
    private String currentPlacementId;

    /**
     * 当前广告位ecpm
     */
    private double currentPlacementEcpm = -1;

    /**
     * 当前广告位Priority
     */
    private String currentPlacementPriority;

    /**
     * 当前广告位来源广告位id
     */
    private String currentSourceId;

    /**
     * 推广产品的ecpm，可为空
     */
    private Double promotionPrdEcpm;

    /**
     * 当前广告位拿到的adpool广告$adposId
     */
    private String adpoolAdposId;

    /**
     * 聚合广告平台版本名称
     */
    private String adSdkVersionName;

    /**
     * 聚合广告平台版本号
     */
    private int adSdkVersionCode;

    /**
     * 广告位今日展示次数
     */
    private int todayImpTimes;

    /**
     * 广告位累计展示次数
     */
    private int totalImpTimes;

    /**
     * 广告来源
     */
    private String aderIds;

    /**
     * 广告id
     */
    private String adFromId;

    /**
     * app名称
     */
    private String adAppName;

    /**
     * app开发者名称
     */
    private String adAppDeveloperName;

    /**
     * app包名
     */
    private String adAppPackageName;

    /**
     * 处理涉及到反射异常类名称
     */
    private String adReflectionAbnormalClassName;

    /**
     * 缓存广告耗时
     */
    private long cacheTake;

    /**
     * 广告池缓存广告的eCPM
     */
    private double adPoolCachePlacementEcpm = -1;

    /**
     * 缓存广告在广告位竞价胜出的eCPM
     */
    private double winAdPoolCachePlacementEcpm = -1;

    /**
     * 展示限制，该广告位最多展示showLimit次
     */
    private int showLimit = 0;

    /**
     * ecpm限制
     */
    private int ecpmLimit = Integer.MAX_VALUE;

    /**
     * 当前产品标识
     */
    private String projectId;

    /**
     * 是否为分包产品
     */
    private boolean isSubPackage;

    /**
     * 是否上传广告源请求
     */
    private boolean isSourceRequestUpload;

    /**
     * 穿山甲广告请求id
     */
    @Deprecated
    private String csjRequestId;

    /**
     * 广告位请求id
     */
    private String placementRequestId;

    /**
     * Written by setInstall and read by isInstall; starts false and takes part in equals, hashCode
     * and toString.
     */
    private boolean isInstall;

    /**
     * Extra event data held by reference. The bean never copies it, so changes made to the object
     * after setEventDataJsonObject show up in toString and in equality checks.
     */
    private JSONObject eventDataJsonObject;

    /**
     * 填充类型，见 FILL_TYPE_* 常量
     */
    private int fillType;

    /**
     * 填充对应广告的广告位
     */
    private String fillAdpos;

    /**
     * 广告源单次请求sessionId
     */
    private String sourceSessionId;

    /**
     * 限制类型，见 LIMIT_* 常量
     */
    private int limitType;

    /**
     * 限制对应临时广告策略
     */
    private String limitStg;

    /**
     * 限制的编码位列表
     */
    private List<String> limitPlatform;


    /**
     * 限制的资源位id列表
     */
    private List<String> limitAdId;

    /**
     * makeCommonStatisticsAdBean fills this from PositionConfigBean.isCache, so it mirrors the
     * position config's cache flag; a bean built any other way keeps false until setUseLocalStg is
     * called.
     */
    private boolean isUseLocalStg;

    /**
     * Seeded from GlobalConfigManager.isOpenShareEnabled when each bean is constructed. The value
     * is a snapshot: a later change of the global switch does not reach existing beans unless
     * setOpenShare is called again.
     */
    private boolean isOpenShare = GlobalConfigManager.isOpenShareEnabled();

    /**
     * Builds a bean carrying the position-level data of a PositionConfigBean: position ids, names
     * and type, strategy, crowd and module identity, and the show and eCPM limits. The argument
     * must not be null, because its getters are called straight away. Ad-level fields such as
     * source, placement, prices and timestamps keep their defaults for callers to fill later.
     */
    public static StatisticsAdBean makeCommonStatisticsAdBean(PositionConfigBean positionConfigBean) {
        // A fresh instance, so isOpenShare already holds the global switch as read at this moment;
        // this method does not change it.
        StatisticsAdBean statisticsAdBean = new StatisticsAdBean();
        // 广告位
        statisticsAdBean.setAdPosDbId(positionConfigBean.getCpAdPosId());
        // These position values, together with setAdPosDbId above, go to setters that
        // StatisticsAdBaseBean provides, not to fields of this class.
        statisticsAdBean.setvAdPosId(positionConfigBean.getVAdPosId());
        statisticsAdBean.setvAdPosName(positionConfigBean.getVadPosName());
        statisticsAdBean.setAdPosName(positionConfigBean.getAdPosName());
        // Position type id and type name are copied as separate values; nothing here checks that
        // they belong together.
        statisticsAdBean.setAdPositionType(positionConfigBean.getAdPositionType());
        statisticsAdBean.setAdPositionTypeName(positionConfigBean.getAdPositionTypeName());
        // Strategy, crowd and module identity are copied as they are; stgType is not among the
        // copied values.
        statisticsAdBean.setStgId(positionConfigBean.getStgId());
        statisticsAdBean.setStgName(positionConfigBean.getStgName());
        statisticsAdBean.setCrowdId(positionConfigBean.getCrowdId());
        // The config's getModuleId and getModuleName feed adModule and adModuleName; the names
        // differ between the two classes, so a text search for one will not find the other.
        statisticsAdBean.setAdModule(positionConfigBean.getModuleId());
        statisticsAdBean.setAdModuleName(positionConfigBean.getModuleName());
        // Replaces the Integer.MAX_VALUE default of ecpmLimit with the configured value.
        statisticsAdBean.setEcpmLimit(positionConfigBean.getEcpmLimit());
        // Replaces the default showLimit of 0 with the configured count.
        statisticsAdBean.setShowLimit(positionConfigBean.getShowLimit());
        // The config's isCache flag becomes isUseLocalStg on the bean.
        statisticsAdBean.setUseLocalStg(positionConfigBean.isCache());
        return statisticsAdBean;
    }

    /**
     * Part of the equals contract: equals asks the other object whether it accepts this class. A
     * subclass that overrides canEqual to demand its own type keeps equality symmetric with plain
     * StatisticsAdBean instances.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof StatisticsAdBean;
    }

    /**
     * Two beans are equal when the base class agrees and every field declared here matches,
     * primitives first and then object fields.
     */
    @Override
    public boolean equals(final Object o) {
        // Same reference short-cut, so a bean always equals itself without any field checks.
        if (o == this) return true;
        // Rejects null and unrelated types before the cast below.
        if (!(o instanceof StatisticsAdBean)) return false;
        final StatisticsAdBean other = (StatisticsAdBean) o;
        // With a subclass that narrows canEqual, this check fails in both directions, so
        // a.equals(b) and b.equals(a) agree.
        if (!other.canEqual((Object) this)) return false;
        // Base-class state is compared before any field of this class; super.equals receives the
        // original argument.
        if (!super.equals(o)) return false;
        // int and long fields compare with !=, so a configResultCode of 0 and one of 1 make the
        // beans unequal even if everything else matches.
        if (this.getConfigResultCode() != other.getConfigResultCode()) return false;
        if (this.getStratifyBestWaiting() != other.getStratifyBestWaiting()) return false;
        if (this.getFillCount() != other.getFillCount()) return false;
        if (this.getUnitRequestNum() != other.getUnitRequestNum()) return false;
        if (this.getImpressionOrder() != other.getImpressionOrder()) return false;
        if (this.getAdType() != other.getAdType()) return false;
        if (this.getWeight() != other.getWeight()) return false;
        // Doubles go through Double.compare, so two NaN values count as equal while 0.0 and -0.0
        // do not; this matches the doubleToLongBits folding in hashCode.
        if (Double.compare(this.getAdEcpm(), other.getAdEcpm()) != 0) return false;
        if (Double.compare(this.getAdEcpmReveal(), other.getAdEcpmReveal()) != 0) return false;
        // Raw timestamps are compared, so two beans describing the same ad loaded at different
        // moments are never equal.
        if (this.getStartRequestTime() != other.getStartRequestTime()) return false;
        if (this.getFinishRequestTime() != other.getFinishRequestTime()) return false;
        if (this.getStartShowTime() != other.getStartShowTime()) return false;
        // cachePlacementEcpm starts at -1, so a bean where it was never set differs from one where
        // it was set to 0.
        if (Double.compare(this.getCachePlacementEcpm(), other.getCachePlacementEcpm()) != 0)
            return false;
        if (Double.compare(this.getCurrentPlacementEcpm(), other.getCurrentPlacementEcpm()) != 0)
            return false;
        if (this.getAdSdkVersionCode() != other.getAdSdkVersionCode()) return false;
        if (this.getTodayImpTimes() != other.getTodayImpTimes()) return false;
        if (this.getTotalImpTimes() != other.getTotalImpTimes()) return false;
        if (this.getCacheTake() != other.getCacheTake()) return false;
        if (Double.compare(this.getAdPoolCachePlacementEcpm(), other.getAdPoolCachePlacementEcpm()) != 0)
            return false;
        if (Double.compare(this.getWinAdPoolCachePlacementEcpm(), other.getWinAdPoolCachePlacementEcpm()) != 0)
            return false;
        if (this.getShowLimit() != other.getShowLimit()) return false;
        if (this.getEcpmLimit() != other.getEcpmLimit()) return false;
        if (this.isSubPackage() != other.isSubPackage()) return false;
        if (this.isSourceRequestUpload() != other.isSourceRequestUpload()) return false;
        if (this.isInstall() != other.isInstall()) return false;
        if (this.getFillType() != other.getFillType()) return false;
        if (this.getLimitType() != other.getLimitType()) return false;
        if (this.isUseLocalStg() != other.isUseLocalStg()) return false;
        // isOpenShare takes part in equality, so two beans filled with the same data can still
        // differ if the global share switch changed between their constructions.
        if (this.isOpenShare() != other.isOpenShare()) return false;
        // promotionPrdEcpm is a boxed Double that may be null: both null counts as equal, null
        // against a value as unequal, and two values are compared with Double.equals.
        final Object this$promotionPrdEcpm = this.getPromotionPrdEcpm();
        final Object other$promotionPrdEcpm = other.getPromotionPrdEcpm();
        if (this$promotionPrdEcpm == null ? other$promotionPrdEcpm != null : !this$promotionPrdEcpm.equals(other$promotionPrdEcpm))
            return false;
        // From here on, each object field follows the same null-safe pattern: both null matches,
        // exactly one null does not, otherwise the field's own equals decides.
        final Object this$stgType = this.getStgType();
        final Object other$stgType = other.getStgType();
        if (this$stgType == null ? other$stgType != null : !this$stgType.equals(other$stgType))
            return false;
        final Object this$stgId = this.getStgId();
        final Object other$stgId = other.getStgId();
        if (this$stgId == null ? other$stgId != null : !this$stgId.equals(other$stgId))
            return false;
        final Object this$stgName = this.getStgName();
        final Object other$stgName = other.getStgName();
        if (this$stgName == null ? other$stgName != null : !this$stgName.equals(other$stgName))
            return false;
        final Object this$crowdId = this.getCrowdId();
        final Object other$crowdId = other.getCrowdId();
        if (this$crowdId == null ? other$crowdId != null : !this$crowdId.equals(other$crowdId))
            return false;
        final Object this$adModule = this.getAdModule();
        final Object other$adModule = other.getAdModule();
        if (this$adModule == null ? other$adModule != null : !this$adModule.equals(other$adModule))
            return false;
        final Object this$adModuleName = this.getAdModuleName();
        final Object other$adModuleName = other.getAdModuleName();
        if (this$adModuleName == null ? other$adModuleName != null : !this$adModuleName.equals(other$adModuleName))
            return false;
        final Object this$configResultMessage = this.getConfigResultMessage();
        final Object other$configResultMessage = other.getConfigResultMessage();
        if (this$configResultMessage == null ? other$configResultMessage != null : !this$configResultMessage.equals(other$configResultMessage))
            return false;
        final Object this$impressionType = this.getImpressionType();
        final Object other$impressionType = other.getImpressionType();
        if (this$impressionType == null ? other$impressionType != null : !this$impressionType.equals(other$impressionType))
            return false;
        final Object this$unitRequestType = this.getUnitRequestType();
        final Object other$unitRequestType = other.getUnitRequestType();
        if (this$unitRequestType == null ? other$unitRequestType != null : !this$unitRequestType.equals(other$unitRequestType))
            return false;
        final Object this$sourceId = this.getSourceId();
        final Object other$sourceId = other.getSourceId();
        if (this$sourceId == null ? other$sourceId != null : !this$sourceId.equals(other$sourceId))
            return false;
        final Object this$placementId = this.getPlacementId();
        final Object other$placementId = other.getPlacementId();
        if (this$placementId == null ? other$placementId != null : !this$placementId.equals(other$placementId))
            return false;
        final Object this$mediation = this.getMediation();
        final Object other$mediation = other.getMediation();
        if (this$mediation == null ? other$mediation != null : !this$mediation.equals(other$mediation))
            return false;
        final Object this$mediationId = this.getMediationId();
        final Object other$mediationId = other.getMediationId();
        if (this$mediationId == null ? other$mediationId != null : !this$mediationId.equals(other$mediationId))
            return false;
        final Object this$adStyle = this.getAdStyle();
        final Object other$adStyle = other.getAdStyle();
        if (this$adStyle == null ? other$adStyle != null : !this$adStyle.equals(other$adStyle))
            return false;
        final Object this$adStyleName = this.getAdStyleName();
        final Object other$adStyleName = other.getAdStyleName();
        if (this$adStyleName == null ? other$adStyleName != null : !this$adStyleName.equals(other$adStyleName))
            return false;
        final Object this$adMode = this.getAdMode();
        final Object other$adMode = other.getAdMode();
        if (this$adMode == null ? other$adMode != null : !this$adMode.equals(other$adMode))
            return false;
        final Object this$priority = this.getPriority();
        final Object other$priority = other.getPriority();
        if (this$priority == null ? other$priority != null : !this$priority.equals(other$priority))
            return false;
        final Object this$advertiser = this.getAdvertiser();
        final Object other$advertiser = other.getAdvertiser();
        if (this$advertiser == null ? other$advertiser != null : !this$advertiser.equals(other$advertiser))
            return false;
        final Object this$adTitle = this.getAdTitle();
        final Object other$adTitle = other.getAdTitle();
        if (this$adTitle == null ? other$adTitle != null : !this$adTitle.equals(other$adTitle))
            return false;
        final Object this$adDesc = this.getAdDesc();
        final Object other$adDesc = other.getAdDesc();
        if (this$adDesc == null ? other$adDesc != null : !this$adDesc.equals(other$adDesc))
            return false;
        final Object this$adIcon = this.getAdIcon();
        final Object other$adIcon = other.getAdIcon();
        if (this$adIcon == null ? other$adIcon != null : !this$adIcon.equals(other$adIcon))
            return false;
        final Object this$adImage = this.getAdImage();
        final Object other$adImage = other.getAdImage();
        if (this$adImage == null ? other$adImage != null : !this$adImage.equals(other$adImage))
            return false;
        final Object this$cachePlacementId = this.getCachePlacementId();
        final Object other$cachePlacementId = other.getCachePlacementId();
        if (this$cachePlacementId == null ? other$cachePlacementId != null : !this$cachePlacementId.equals(other$cachePlacementId))
            return false;
        final Object this$cacheSourceId = this.getCacheSourceId();
        final Object other$cacheSourceId = other.getCacheSourceId();
        if (this$cacheSourceId == null ? other$cacheSourceId != null : !this$cacheSourceId.equals(other$cacheSourceId))
            return false;
        final Object this$cachePlacementPriority = this.getCachePlacementPriority();
        final Object other$cachePlacementPriority = other.getCachePlacementPriority();
        if (this$cachePlacementPriority == null ? other$cachePlacementPriority != null : !this$cachePlacementPriority.equals(other$cachePlacementPriority))
            return false;
        final Object this$currentPlacementId = this.getCurrentPlacementId();
        final Object other$currentPlacementId = other.getCurrentPlacementId();
        if (this$currentPlacementId == null ? other$currentPlacementId != null : !this$currentPlacementId.equals(other$currentPlacementId))
            return false;
        final Object this$currentSourceId = this.getCurrentSourceId();
        final Object other$currentSourceId = other.getCurrentSourceId();
        if (this$currentSourceId == null ? other$currentSourceId != null : !this$currentSourceId.equals(other$currentSourceId))
            return false;
        final Object this$currentPlacementPriority = this.getCurrentPlacementPriority();
        final Object other$currentPlacementPriority = other.getCurrentPlacementPriority();
        if (this$currentPlacementPriority == null ? other$currentPlacementPriority != null : !this$currentPlacementPriority.equals(other$currentPlacementPriority))
            return false;
        final Object this$adpoolAdposId = this.getAdpoolAdposId();
        final Object other$adpoolAdposId = other.getAdpoolAdposId();
        if (this$adpoolAdposId == null ? other$adpoolAdposId != null : !this$adpoolAdposId.equals(other$adpoolAdposId))
            return false;
        final Object this$adSdkVersionName = this.getAdSdkVersionName();
        final Object other$adSdkVersionName = other.getAdSdkVersionName();
        if (this$adSdkVersionName == null ? other$adSdkVersionName != null : !this$adSdkVersionName.equals(other$adSdkVersionName))
            return false;
        final Object this$aderIds = this.getAderIds();
        final Object other$aderIds = other.getAderIds();
        if (this$aderIds == null ? other$aderIds != null : !this$aderIds.equals(other$aderIds))
            return false;
        final Object this$adFromId = this.getAdFromId();
        final Object other$adFromId = other.getAdFromId();
        if (this$adFromId == null ? other$adFromId != null : !this$adFromId.equals(other$adFromId))
            return false;
        final Object this$adAppName = this.getAdAppName();
        final Object other$adAppName = other.getAdAppName();
        if (this$adAppName == null ? other$adAppName != null : !this$adAppName.equals(other$adAppName))
            return false;
        final Object this$adAppDeveloperName = this.getAdAppDeveloperName();
        final Object other$adAppDeveloperName = other.getAdAppDeveloperName();
        if (this$adAppDeveloperName == null ? other$adAppDeveloperName != null : !this$adAppDeveloperName.equals(other$adAppDeveloperName))
            return false;
        final Object this$adAppPackageName = this.getAdAppPackageName();
        final Object other$adAppPackageName = other.getAdAppPackageName();
        if (this$adAppPackageName == null ? other$adAppPackageName != null : !this$adAppPackageName.equals(other$adAppPackageName))
            return false;
        final Object this$adReflectionAbnormalClassName = this.getAdReflectionAbnormalClassName();
        final Object other$adReflectionAbnormalClassName = other.getAdReflectionAbnormalClassName();
        if (this$adReflectionAbnormalClassName == null ? other$adReflectionAbnormalClassName != null : !this$adReflectionAbnormalClassName.equals(other$adReflectionAbnormalClassName))
            return false;
        final Object this$projectId = this.getProjectId();
        final Object other$projectId = other.getProjectId();
        if (this$projectId == null ? other$projectId != null : !this$projectId.equals(other$projectId))
            return false;
        // The deprecated csjRequestId is still part of equality.
        final Object this$csjRequestId = this.getCsjRequestId();
        final Object other$csjRequestId = other.getCsjRequestId();
        if (this$csjRequestId == null ? other$csjRequestId != null : !this$csjRequestId.equals(other$csjRequestId))
            return false;
        final Object this$placementRequestId = this.getPlacementRequestId();
        final Object other$placementRequestId = other.getPlacementRequestId();
        if (this$placementRequestId == null ? other$placementRequestId != null : !this$placementRequestId.equals(other$placementRequestId))
            return false;
        // JSONObject from Android's org.json does not override equals, so this check passes only
        // when both beans hold the very same object or both hold null; two objects with identical
        // content do not match.
        final Object this$eventDataJsonObject = this.getEventDataJsonObject();
        final Object other$eventDataJsonObject = other.getEventDataJsonObject();
        if (this$eventDataJsonObject == null ? other$eventDataJsonObject != null : !this$eventDataJsonObject.equals(other$eventDataJsonObject))
            return false;
        final Object this$fillAdpos = this.getFillAdpos();
        final Object other$fillAdpos = other.getFillAdpos();
        if (this$fillAdpos == null ? other$fillAdpos != null : !this$fillAdpos.equals(other$fillAdpos))
            return false;
        final Object this$sourceSessionId = this.getSourceSessionId();
        final Object other$sourceSessionId = other.getSourceSessionId();
        if (this$sourceSessionId == null ? other$sourceSessionId != null : !this$sourceSessionId.equals(other$sourceSessionId))
            return false;
        final Object this$limitStg = this.getLimitStg();
        final Object other$limitStg = other.getLimitStg();
        if (this$limitStg == null ? other$limitStg != null : !this$limitStg.equals(other$limitStg))
            return false;
        // List equality is order-sensitive: [a, b] and [b, a] are different limit lists, and an
        // empty list does not equal null.
        final Object this$limitPlatform = this.getLimitPlatform();
        final Object other$limitPlatform = other.getLimitPlatform();
        if (this$limitPlatform == null ? other$limitPlatform != null : !this$limitPlatform.equals(other$limitPlatform))
            return false;
        final Object this$limitAdId = this.getLimitAdId();
        final Object other$limitAdId = other.getLimitAdId();
        if (this$limitAdId == null ? other$limitAdId != null : !this$limitAdId.equals(other$limitAdId))
            return false;
        // Reached only when the base class and every field above agree.
        return true;
    }

    /**
     * Mixes the base-class hash with every field compared in equals, multiplying by 59 before each
     * addition, so beans that are equal get the same hash. All of these fields are mutable, so a
     * bean changed after being used as a HashSet element or HashMap key can no longer be found
     * there.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        // Starting from the base hash lets base-class fields influence the result as they do in
        // equals.
        int result = super.hashCode();
        result = result * PRIME + this.getConfigResultCode();
        final long $stratifyBestWaiting = this.getStratifyBestWaiting();
        // Longs are folded to an int by xoring the high 32 bits into the low ones. Example: for
        // 5000000000 the high word is 1 and the low word is 705032704, giving 705032705.
        result = result * PRIME + (int) ($stratifyBestWaiting >>> 32 ^ $stratifyBestWaiting);
        result = result * PRIME + this.getFillCount();
        result = result * PRIME + this.getUnitRequestNum();
        result = result * PRIME + this.getImpressionOrder();
        result = result * PRIME + this.getAdType();
        result = result * PRIME + this.getWeight();
        // Doubles are hashed through doubleToLongBits and the same fold, which keeps NaN and -0.0
        // in line with the Double.compare checks in equals.
        final long $adEcpm = Double.doubleToLongBits(this.getAdEcpm());
        result = result * PRIME + (int) ($adEcpm >>> 32 ^ $adEcpm);
        final long $adEcpmReveal = Double.doubleToLongBits(this.getAdEcpmReveal());
        result = result * PRIME + (int) ($adEcpmReveal >>> 32 ^ $adEcpmReveal);
        final long $startRequestTime = this.getStartRequestTime();
        result = result * PRIME + (int) ($startRequestTime >>> 32 ^ $startRequestTime);
        final long $finishRequestTime = this.getFinishRequestTime();
        result = result * PRIME + (int) ($finishRequestTime >>> 32 ^ $finishRequestTime);
        final long $startShowTime = this.getStartShowTime();
        result = result * PRIME + (int) ($startShowTime >>> 32 ^ $startShowTime);
        final long $cachePlacementEcpm = Double.doubleToLongBits(this.getCachePlacementEcpm());
        result = result * PRIME + (int) ($cachePlacementEcpm >>> 32 ^ $cachePlacementEcpm);
        final long $currentPlacementEcpm = Double.doubleToLongBits(this.getCurrentPlacementEcpm());
        result = result * PRIME + (int) ($currentPlacementEcpm >>> 32 ^ $currentPlacementEcpm);
        result = result * PRIME + this.getAdSdkVersionCode();
        result = result * PRIME + this.getTodayImpTimes();
        result = result * PRIME + this.getTotalImpTimes();
        final long $cacheTake = this.getCacheTake();
        result = result * PRIME + (int) ($cacheTake >>> 32 ^ $cacheTake);
        final long $adPoolCachePlacementEcpm = Double.doubleToLongBits(this.getAdPoolCachePlacementEcpm());
        result = result * PRIME + (int) ($adPoolCachePlacementEcpm >>> 32 ^ $adPoolCachePlacementEcpm);
        final long $winAdPoolCachePlacementEcpm = Double.doubleToLongBits(this.getWinAdPoolCachePlacementEcpm());
        result = result * PRIME + (int) ($winAdPoolCachePlacementEcpm >>> 32 ^ $winAdPoolCachePlacementEcpm);
        result = result * PRIME + this.getShowLimit();
        // Overflow in these multiply-add steps wraps silently, as Java int arithmetic does; no
        // step checks for it, and a large value such as the Integer.MAX_VALUE default is simply
        // mixed in.
        result = result * PRIME + this.getEcpmLimit();
        // Booleans add 79 when true and 97 when false.
        result = result * PRIME + (this.isSubPackage() ? 79 : 97);
        result = result * PRIME + (this.isSourceRequestUpload() ? 79 : 97);
        result = result * PRIME + (this.isInstall() ? 79 : 97);
        result = result * PRIME + this.getFillType();
        result = result * PRIME + this.getLimitType();
        result = result * PRIME + (this.isUseLocalStg() ? 79 : 97);
        result = result * PRIME + (this.isOpenShare() ? 79 : 97);
        // A null object field adds the fixed 43; otherwise the field's own hashCode is added.
        final Object $promotionPrdEcpm = this.getPromotionPrdEcpm();
        result = result * PRIME + ($promotionPrdEcpm == null ? 43 : $promotionPrdEcpm.hashCode());
        final Object $stgType = this.getStgType();
        result = result * PRIME + ($stgType == null ? 43 : $stgType.hashCode());
        final Object $stgId = this.getStgId();
        result = result * PRIME + ($stgId == null ? 43 : $stgId.hashCode());
        final Object $stgName = this.getStgName();
        result = result * PRIME + ($stgName == null ? 43 : $stgName.hashCode());
        final Object $crowdId = this.getCrowdId();
        result = result * PRIME + ($crowdId == null ? 43 : $crowdId.hashCode());
        final Object $adModule = this.getAdModule();
        result = result * PRIME + ($adModule == null ? 43 : $adModule.hashCode());
        final Object $adModuleName = this.getAdModuleName();
        result = result * PRIME + ($adModuleName == null ? 43 : $adModuleName.hashCode());
        final Object $configResultMessage = this.getConfigResultMessage();
        result = result * PRIME + ($configResultMessage == null ? 43 : $configResultMessage.hashCode());
        final Object $impressionType = this.getImpressionType();
        result = result * PRIME + ($impressionType == null ? 43 : $impressionType.hashCode());
        final Object $unitRequestType = this.getUnitRequestType();
        result = result * PRIME + ($unitRequestType == null ? 43 : $unitRequestType.hashCode());
        final Object $sourceId = this.getSourceId();
        result = result * PRIME + ($sourceId == null ? 43 : $sourceId.hashCode());
        final Object $placementId = this.getPlacementId();
        result = result * PRIME + ($placementId == null ? 43 : $placementId.hashCode());
        final Object $mediation = this.getMediation();
        result = result * PRIME + ($mediation == null ? 43 : $mediation.hashCode());
        final Object $mediationId = this.getMediationId();
        result = result * PRIME + ($mediationId == null ? 43 : $mediationId.hashCode());
        final Object $adStyle = this.getAdStyle();
        result = result * PRIME + ($adStyle == null ? 43 : $adStyle.hashCode());
        final Object $adStyleName = this.getAdStyleName();
        result = result * PRIME + ($adStyleName == null ? 43 : $adStyleName.hashCode());
        final Object $adMode = this.getAdMode();
        result = result * PRIME + ($adMode == null ? 43 : $adMode.hashCode());
        final Object $priority = this.getPriority();
        result = result * PRIME + ($priority == null ? 43 : $priority.hashCode());
        final Object $advertiser = this.getAdvertiser();
        result = result * PRIME + ($advertiser == null ? 43 : $advertiser.hashCode());
        final Object $adTitle = this.getAdTitle();
        result = result * PRIME + ($adTitle == null ? 43 : $adTitle.hashCode());
        final Object $adDesc = this.getAdDesc();
        result = result * PRIME + ($adDesc == null ? 43 : $adDesc.hashCode());
        final Object $adIcon = this.getAdIcon();
        result = result * PRIME + ($adIcon == null ? 43 : $adIcon.hashCode());
        final Object $adImage = this.getAdImage();
        result = result * PRIME + ($adImage == null ? 43 : $adImage.hashCode());
        final Object $cachePlacementId = this.getCachePlacementId();
        result = result * PRIME + ($cachePlacementId == null ? 43 : $cachePlacementId.hashCode());
        final Object $cacheSourceId = this.getCacheSourceId();
        result = result * PRIME + ($cacheSourceId == null ? 43 : $cacheSourceId.hashCode());
        final Object $cachePlacementPriority = this.getCachePlacementPriority();
        result = result * PRIME + ($cachePlacementPriority == null ? 43 : $cachePlacementPriority.hashCode());
        final Object $currentPlacementId = this.getCurrentPlacementId();
        result = result * PRIME + ($currentPlacementId == null ? 43 : $currentPlacementId.hashCode());
        final Object $currentSourceId = this.getCurrentSourceId();
        result = result * PRIME + ($currentSourceId == null ? 43 : $currentSourceId.hashCode());
        final Object $currentPlacementPriority = this.getCurrentPlacementPriority();
        result = result * PRIME + ($currentPlacementPriority == null ? 43 : $currentPlacementPriority.hashCode());
        final Object $adpoolAdposId = this.getAdpoolAdposId();
        result = result * PRIME + ($adpoolAdposId == null ? 43 : $adpoolAdposId.hashCode());
        final Object $adSdkVersionName = this.getAdSdkVersionName();
        result = result * PRIME + ($adSdkVersionName == null ? 43 : $adSdkVersionName.hashCode());
        final Object $aderIds = this.getAderIds();
        result = result * PRIME + ($aderIds == null ? 43 : $aderIds.hashCode());
        final Object $adFromId = this.getAdFromId();
        result = result * PRIME + ($adFromId == null ? 43 : $adFromId.hashCode());
        final Object $adAppName = this.getAdAppName();
        result = result * PRIME + ($adAppName == null ? 43 : $adAppName.hashCode());
        final Object $adAppDeveloperName = this.getAdAppDeveloperName();
        result = result * PRIME + ($adAppDeveloperName == null ? 43 : $adAppDeveloperName.hashCode());
        final Object $adAppPackageName = this.getAdAppPackageName();
        result = result * PRIME + ($adAppPackageName == null ? 43 : $adAppPackageName.hashCode());
        final Object $adReflectionAbnormalClassName = this.getAdReflectionAbnormalClassName();
        result = result * PRIME + ($adReflectionAbnormalClassName == null ? 43 : $adReflectionAbnormalClassName.hashCode());
        final Object $projectId = this.getProjectId();
        result = result * PRIME + ($projectId == null ? 43 : $projectId.hashCode());
        final Object $csjRequestId = this.getCsjRequestId();
        result = result * PRIME + ($csjRequestId == null ? 43 : $csjRequestId.hashCode());
        final Object $placementRequestId = this.getPlacementRequestId();
        result = result * PRIME + ($placementRequestId == null ? 43 : $placementRequestId.hashCode());
        // JSONObject's hashCode is identity-based, consistent with the equals check above, so two
        // beans holding equal-looking but separate objects usually hash differently.
        final Object $eventDataJsonObject = this.getEventDataJsonObject();
        result = result * PRIME + ($eventDataJsonObject == null ? 43 : $eventDataJsonObject.hashCode());
        final Object $fillAdpos = this.getFillAdpos();
        result = result * PRIME + ($fillAdpos == null ? 43 : $fillAdpos.hashCode());
        final Object $sourceSessionId = this.getSourceSessionId();
        result = result * PRIME + ($sourceSessionId == null ? 43 : $sourceSessionId.hashCode());
        final Object $limitStg = this.getLimitStg();
        result = result * PRIME + ($limitStg == null ? 43 : $limitStg.hashCode());
        final Object $limitPlatform = this.getLimitPlatform();
        // List hashCode depends on element order, matching the order-sensitive equals check.
        result = result * PRIME + ($limitPlatform == null ? 43 : $limitPlatform.hashCode());
        final Object $limitAdId = this.getLimitAdId();
        result = result * PRIME + ($limitAdId == null ? 43 : $limitAdId.hashCode());
        return result;
    }

    public String getStgType() {
        return this.stgType;
    }

    /**
     * 获取策略id
     */
    public String getStgId() {
        // Null until setStgId stores a value, for example through makeCommonStatisticsAdBean.
        return stgId;
    }

    public String getStgName() {
        return this.stgName;
    }

    public String getCrowdId() {
        return this.crowdId;
    }

    public String getAdModule() {
        return this.adModule;
    }

    public String getAdModuleName() {
        return this.adModuleName;
    }

    public int getConfigResultCode() {
        return this.configResultCode;
    }

    public String getConfigResultMessage() {
        return this.configResultMessage;
    }

    public String getImpressionType() {
        return this.impressionType;
    }

    /**
     * Returns -1 until setStratifyBestWaiting stores another value.
     */
    public long getStratifyBestWaiting() {
        return this.stratifyBestWaiting;
    }

    public int getFillCount() {
        return this.fillCount;
    }

    public int getUnitRequestNum() {
        return this.unitRequestNum;
    }

    public String getUnitRequestType() {
        return this.unitRequestType;
    }

    public int getImpressionOrder() {
        return this.impressionOrder;
    }

    public String getSourceId() {
        return this.sourceId;
    }

    public String getPlacementId() {
        return this.placementId;
    }

    public String getMediation() {
        return this.mediation;
    }

    public String getMediationId() {
        return this.mediationId;
    }

    public String getAdStyle() {
        return this.adStyle;
    }

    public String getAdStyleName() {
        return this.adStyleName;
    }

    public String getAdMode() {
        return this.adMode;
    }

    public String getPriority() {
        return this.priority;
    }

    public int getWeight() {
        return this.weight;
    }

    /**
     * Raw eCPM as stored; getTrueEcpm applies the fallback to the reveal price when this is
     * exactly 0.
     */
    public double getAdEcpm() {
        return this.adEcpm;
    }

    public double getAdEcpmReveal() {
        return this.adEcpmReveal;
    }

    public String getAdvertiser() {
        return this.advertiser;
    }

    public String getAdTitle() {
        return this.adTitle;
    }

    public String getAdDesc() {
        return this.adDesc;
    }

    public String getAdIcon() {
        return this.adIcon;
    }

    public String getAdImage() {
        return this.adImage;
    }

    public long getStartRequestTime() {
        return this.startRequestTime;
    }

    public long getFinishRequestTime() {
        return this.finishRequestTime;
    }

    public long getStartShowTime() {
        return this.startShowTime;
    }

    public String getCachePlacementId() {
        return this.cachePlacementId;
    }

    public String getCacheSourceId() {
        return this.cacheSourceId;
    }

    /**
     * Returns -1 until setCachePlacementEcpm is called.
     */
    public double getCachePlacementEcpm() {
        return this.cachePlacementEcpm;
    }

    public String getCachePlacementPriority() {
        return this.cachePlacementPriority;
    }

    public String getCurrentPlacementId() {
        return this.currentPlacementId;
    }

    public String getCurrentSourceId() {
        return this.currentSourceId;
    }

    /**
     * Returns -1 until setCurrentPlacementEcpm is called.
     */
    public double getCurrentPlacementEcpm() {
        return this.currentPlacementEcpm;
    }

    public String getCurrentPlacementPriority() {
        return this.currentPlacementPriority;
    }

    /**
     * May return null because the field is a boxed Double; unboxing the result without a check
     * throws NullPointerException.
     */
    public Double getPromotionPrdEcpm() {
        return this.promotionPrdEcpm;
    }

    public String getAdpoolAdposId() {
        return this.adpoolAdposId;
    }

    public String getAdSdkVersionName() {
        return this.adSdkVersionName;
    }

    public int getAdSdkVersionCode() {
        return this.adSdkVersionCode;
    }

    public int getTodayImpTimes() {
        return this.todayImpTimes;
    }

    public int getTotalImpTimes() {
        return this.totalImpTimes;
    }

    public String getAderIds() {
        return this.aderIds;
    }

    public String getAdFromId() {
        return this.adFromId;
    }

    public String getAdAppName() {
        return this.adAppName;
    }

    public String getAdAppDeveloperName() {
        return this.adAppDeveloperName;
    }

    public String getAdAppPackageName() {
        return this.adAppPackageName;
    }

    public String getAdReflectionAbnormalClassName() {
        return this.adReflectionAbnormalClassName;
    }

    public long getCacheTake() {
        return this.cacheTake;
    }

    /**
     * Returns -1 until setAdPoolCachePlacementEcpm is called.
     */
    public double getAdPoolCachePlacementEcpm() {
        return this.adPoolCachePlacementEcpm;
    }

    /**
     * Returns -1 until setWinAdPoolCachePlacementEcpm is called.
     */
    public double getWinAdPoolCachePlacementEcpm() {
        return this.winAdPoolCachePlacementEcpm;
    }

    /**
     * 0 unless set from the position config or through setShowLimit.
     */
    public int getShowLimit() {
        return this.showLimit;
    }

    /**
     * Integer.MAX_VALUE unless set from the position config or through setEcpmLimit.
     */
    public int getEcpmLimit() {
        return this.ecpmLimit;
    }

    public String getProjectId() {
        return this.projectId;
    }

    public boolean isSubPackage() {
        return this.isSubPackage;
    }

    public boolean isSourceRequestUpload() {
        return this.isSourceRequestUpload;
    }

    @Deprecated
    public String getCsjRequestId() {
        // Deprecated, yet equals, hashCode and toString still include this value.
        return this.csjRequestId;
    }

    public String getPlacementRequestId() {
        return this.placementRequestId;
    }

    public boolean isInstall() {
        return this.isInstall;
    }

    /**
     * Returns the held JSONObject itself, so changes made through it alter what toString prints
     * for this bean.
     */
    public JSONObject getEventDataJsonObject() {
        return this.eventDataJsonObject;
    }

    public int getFillType() {
        return this.fillType;
    }

    public String getFillAdpos() {
        return this.fillAdpos;
    }

    public String getSourceSessionId() {
        return this.sourceSessionId;
    }

    public int getLimitType() {
        return this.limitType;
    }

    public String getLimitStg() {
        return this.limitStg;
    }

    /**
     * Returns the list held by the bean, not a copy; changes made through it alter equals and
     * hashCode.
     */
    public List<String> getLimitPlatform() {
        return this.limitPlatform;
    }

    /**
     * Returns the held list itself, with the same effect on equals and hashCode as
     * getLimitPlatform.
     */
    public List<String> getLimitAdId() {
        return this.limitAdId;
    }

    public boolean isUseLocalStg() {
        return this.isUseLocalStg;
    }

    /**
     * Reports the snapshot taken at construction or the result of the last setOpenShare call; it
     * is false whenever the global switch was off at that moment.
     */
    public boolean isOpenShare() {
        return this.isOpenShare;
    }

    public void setStgType(String stgType) {
        this.stgType = stgType;
    }

    public void setStgId(String stgId) {
        this.stgId = stgId;
    }

    public void setStgName(String stgName) {
        this.stgName = stgName;
    }

    public void setCrowdId(String crowdId) {
        this.crowdId = crowdId;
    }

    public void setAdModule(String adModule) {
        this.adModule = adModule;
    }

    public void setAdModuleName(String adModuleName) {
        this.adModuleName = adModuleName;
    }

    public void setConfigResultCode(int configResultCode) {
        this.configResultCode = configResultCode;
    }

    public void setConfigResultMessage(String configResultMessage) {
        this.configResultMessage = configResultMessage;
    }

    public void setImpressionType(String impressionType) {
        this.impressionType = impressionType;
    }

    /**
     * No range check: any long is stored, including values below -1.
     */
    public void setStratifyBestWaiting(long stratifyBestWaiting) {
        this.stratifyBestWaiting = stratifyBestWaiting;
    }

    public void setFillCount(int fillCount) {
        this.fillCount = fillCount;
    }

    public void setUnitRequestNum(int unitRequestNum) {
        this.unitRequestNum = unitRequestNum;
    }

    public void setUnitRequestType(String unitRequestType) {
        this.unitRequestType = unitRequestType;
    }

    public void setImpressionOrder(int impressionOrder) {
        this.impressionOrder = impressionOrder;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setMediation(String mediation) {
        this.mediation = mediation;
    }

    public void setMediationId(String mediationId) {
        this.mediationId = mediationId;
    }

    public int getAdType() {
        return this.adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setAdStyle(String adStyle) {
        this.adStyle = adStyle;
    }

    public void setAdStyleName(String adStyleName) {
        this.adStyleName = adStyleName;
    }

    public void setAdMode(String adMode) {
        this.adMode = adMode;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    /**
     * A value of exactly 0 makes getTrueEcpm fall back to adEcpmReveal.
     */
    public void setAdEcpm(double adEcpm) {
        this.adEcpm = adEcpm;
    }

    /**
     * Only used by getTrueEcpm when adEcpm is exactly 0.
     */
    public void setAdEcpmReveal(double adEcpmReveal) {
        this.adEcpmReveal = adEcpmReveal;
    }

    public void setAdvertiser(String advertiser) {
        this.advertiser = advertiser;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public void setAdDesc(String adDesc) {
        this.adDesc = adDesc;
    }

    public void setAdIcon(String adIcon) {
        this.adIcon = adIcon;
    }

    public void setAdImage(String adImage) {
        this.adImage = adImage;
    }

    /**
     * getAdRequestTake treats any value at or below 0 as not started. The timing helpers subtract
     * these timestamps from each other directly, so all three should come from the same clock.
     */
    public void setStartRequestTime(long startRequestTime) {
        this.startRequestTime = startRequestTime;
    }

    /**
     * getAdImpressionTake returns 0 while this is still 0 or negative, and getAdRequestTake clamps
     * to 0 until it is set.
     */
    public void setFinishRequestTime(long finishRequestTime) {
        this.finishRequestTime = finishRequestTime;
    }

    /**
     * The post-show helpers subtract this from SystemClock.uptimeMillis, so it should be an uptime
     * reading too. An epoch-based time would be larger than the uptime, and those differences
     * would clamp to 0.
     */
    public void setStartShowTime(long startShowTime) {
        this.startShowTime = startShowTime;
    }

    public void setCachePlacementId(String cachePlacementId) {
        this.cachePlacementId = cachePlacementId;
    }

    public void setCacheSourceId(String cacheSourceId) {
        this.cacheSourceId = cacheSourceId;
    }

    public void setCachePlacementEcpm(double cachePlacementEcpm) {
        this.cachePlacementEcpm = cachePlacementEcpm;
    }

    public void setCachePlacementPriority(String cachePlacementPriority) {
        this.cachePlacementPriority = cachePlacementPriority;
    }

    public void setCurrentPlacementId(String currentPlacementId) {
        this.currentPlacementId = currentPlacementId;
    }

    public void setCurrentSourceId(String currentSourceId) {
        this.currentSourceId = currentSourceId;
    }

    public void setCurrentPlacementEcpm(double currentPlacementEcpm) {
        this.currentPlacementEcpm = currentPlacementEcpm;
    }

    public void setCurrentPlacementPriority(String currentPlacementPriority) {
        this.currentPlacementPriority = currentPlacementPriority;
    }

    /**
     * Accepts null; a null clears the value, prints as null in toString and adds 43 in hashCode.
     */
    public void setPromotionPrdEcpm(Double promotionPrdEcpm) {
        this.promotionPrdEcpm = promotionPrdEcpm;
    }

    public void setAdpoolAdposId(String adpoolAdposId) {
        this.adpoolAdposId = adpoolAdposId;
    }

    public void setAdSdkVersionName(String adSdkVersionName) {
        this.adSdkVersionName = adSdkVersionName;
    }

    public void setAdSdkVersionCode(int adSdkVersionCode) {
        this.adSdkVersionCode = adSdkVersionCode;
    }

    public void setTodayImpTimes(int todayImpTimes) {
        this.todayImpTimes = todayImpTimes;
    }

    public void setTotalImpTimes(int totalImpTimes) {
        this.totalImpTimes = totalImpTimes;
    }

    public void setAderIds(String aderIds) {
        this.aderIds = aderIds;
    }

    public void setAdFromId(String adFromId) {
        this.adFromId = adFromId;
    }

    public void setAdAppName(String adAppName) {
        this.adAppName = adAppName;
    }

    public void setAdAppDeveloperName(String adAppDeveloperName) {
        this.adAppDeveloperName = adAppDeveloperName;
    }

    public void setAdAppPackageName(String adAppPackageName) {
        this.adAppPackageName = adAppPackageName;
    }

    public void setAdReflectionAbnormalClassName(String adReflectionAbnormalClassName) {
        this.adReflectionAbnormalClassName = adReflectionAbnormalClassName;
    }

    public void setCacheTake(long cacheTake) {
        this.cacheTake = cacheTake;
    }

    public void setAdPoolCachePlacementEcpm(double adPoolCachePlacementEcpm) {
        this.adPoolCachePlacementEcpm = adPoolCachePlacementEcpm;
    }

    public void setWinAdPoolCachePlacementEcpm(double winAdPoolCachePlacementEcpm) {
        this.winAdPoolCachePlacementEcpm = winAdPoolCachePlacementEcpm;
    }

    public void setShowLimit(int showLimit) {
        this.showLimit = showLimit;
    }

    /**
     * No check against the value; setting it lower than the config's limit is possible.
     */
    public void setEcpmLimit(int ecpmLimit) {
        this.ecpmLimit = ecpmLimit;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setSubPackage(boolean isSubPackage) {
        this.isSubPackage = isSubPackage;
    }

    public void setSourceRequestUpload(boolean isSourceRequestUpload) {
        this.isSourceRequestUpload = isSourceRequestUpload;
    }

    @Deprecated
    public void setCsjRequestId(String csjRequestId) {
        this.csjRequestId = csjRequestId;
    }

    public void setPlacementRequestId(String placementRequestId) {
        this.placementRequestId = placementRequestId;
    }

    /**
     * The parameter name differs from the field, so the assignment needs no this qualifier.
     */
    public void setInstall(boolean install) {
        isInstall = install;
    }

    /**
     * Stores the caller's object without copying.
     */
    public void setEventDataJsonObject(JSONObject eventDataJsonObject) {
        this.eventDataJsonObject = eventDataJsonObject;
    }

    public void setFillType(int fillType) {
        this.fillType = fillType;
    }

    public void setFillAdpos(String fillAdpos) {
        this.fillAdpos = fillAdpos;
    }

    public void setSourceSessionId(String sourceSessionId) {
        this.sourceSessionId = sourceSessionId;
    }

    public void setLimitType(int limitType) {
        this.limitType = limitType;
    }

    public void setLimitStg(String limitStg) {
        this.limitStg = limitStg;
    }

    /**
     * Stores the caller's list reference without copying, so later edits to that list change this
     * bean's equality and hash.
     */
    public void setLimitPlatform(List<String> limitPlatform) {
        this.limitPlatform = limitPlatform;
    }

    /**
     * Stores the caller's list reference without copying, like setLimitPlatform.
     */
    public void setLimitAdId(List<String> limitAdId) {
        this.limitAdId = limitAdId;
    }

    public void setUseLocalStg(boolean useLocalStg) {
        isUseLocalStg = useLocalStg;
    }

    /**
     * The requested value only takes effect when the global share switch is on at call time.
     * Example: with the switch off, setOpenShare(true) leaves isOpenShare false; with it on,
     * setOpenShare(false) stores false and setOpenShare(true) stores true.
     */
    public void setOpenShare(boolean openShare) {
        // 全局配置未开启共享时始终为false
        if (GlobalConfigManager.isOpenShareEnabled()) {
            isOpenShare = openShare;
        } else {
            isOpenShare = false;
        }
    }

    /**
     * Joins, field by field, the result of a StringDecoder.decode call with each value and appends
     * one more decoded piece at the end. Every decode call runs again on each toString. Null
     * fields print as null, lists in bracketed form and the JSONObject as its JSON text;
     * base-class fields are not included.
     */
    @Override
    public String toString() {
        return StringDecoder.decode("") + this.getStgType()
                + StringDecoder.decode("") + this.getStgId()
                + StringDecoder.decode("") + this.getStgName()
                + StringDecoder.decode("") + this.getCrowdId()
                + StringDecoder.decode("") + this.getAdModule()
                + StringDecoder.decode("") + this.getAdModuleName()
                + StringDecoder.decode("") + this.getConfigResultCode()
                + StringDecoder.decode("") + this.getConfigResultMessage()
                + StringDecoder.decode("") + this.getImpressionType()
                + StringDecoder.decode("") + this.getStratifyBestWaiting()
                + StringDecoder.decode("") + this.getFillCount()
                + StringDecoder.decode("") + this.getUnitRequestNum()
                + StringDecoder.decode("") + this.getUnitRequestType()
                + StringDecoder.decode("") + this.getImpressionOrder()
                + StringDecoder.decode("") + this.getSourceId()
                + StringDecoder.decode("") + this.getPlacementId()
                + StringDecoder.decode("") + this.getMediation()
                + StringDecoder.decode("") + this.getMediationId()
                + StringDecoder.decode("") + this.getAdType()
                + StringDecoder.decode("") + this.getAdStyle()
                + StringDecoder.decode("") + this.getAdStyleName()
                + StringDecoder.decode("") + this.getAdMode()
                + StringDecoder.decode("") + this.getPriority()
                + StringDecoder.decode("") + this.getWeight()
                + StringDecoder.decode("") + this.getAdEcpm()
                + StringDecoder.decode("") + this.getAdEcpmReveal()
                + StringDecoder.decode("") + this.getAdvertiser()
                + StringDecoder.decode("") + this.getAdTitle()
                + StringDecoder.decode("") + this.getAdDesc()
                + StringDecoder.decode("") + this.getAdIcon()
                + StringDecoder.decode("") + this.getAdImage()
                + StringDecoder.decode("") + this.getStartRequestTime()
                + StringDecoder.decode("") + this.getFinishRequestTime()
                + StringDecoder.decode("") + this.getStartShowTime()
                + StringDecoder.decode("") + this.getCachePlacementId()
                + StringDecoder.decode("") + this.getCacheSourceId()
                + StringDecoder.decode("") + this.getCachePlacementEcpm()
                + StringDecoder.decode("") + this.getCachePlacementPriority()
                + StringDecoder.decode("") + this.getCurrentPlacementId()
                + StringDecoder.decode("") + this.getCurrentSourceId()
                + StringDecoder.decode("") + this.getCurrentPlacementEcpm()
                + StringDecoder.decode("") + this.getCurrentPlacementPriority()
                + StringDecoder.decode("") + this.getPromotionPrdEcpm()
                + StringDecoder.decode("") + this.getAdpoolAdposId()
                + StringDecoder.decode("") + this.getAdSdkVersionName()
                + StringDecoder.decode("") + this.getAdSdkVersionCode()
                + StringDecoder.decode("") + this.getTodayImpTimes()
                + StringDecoder.decode("") + this.getTotalImpTimes()
                + StringDecoder.decode("") + this.getAderIds()
                + StringDecoder.decode("") + this.getAdFromId()
                + StringDecoder.decode("") + this.getAdAppName()
                + StringDecoder.decode("") + this.getAdAppDeveloperName()
                + StringDecoder.decode("") + this.getAdAppPackageName()
                + StringDecoder.decode("") + this.getAdReflectionAbnormalClassName()
                + StringDecoder.decode("") + this.getCacheTake()
                + StringDecoder.decode("") + this.getAdPoolCachePlacementEcpm()
                + StringDecoder.decode("") + this.getWinAdPoolCachePlacementEcpm()
                + StringDecoder.decode("") + this.getShowLimit()
                + StringDecoder.decode("") + this.getEcpmLimit()
                + StringDecoder.decode("") + this.getProjectId()
                + StringDecoder.decode("") + this.isSubPackage()
                + StringDecoder.decode("") + this.isSourceRequestUpload()
                + StringDecoder.decode("") + this.getCsjRequestId()
                + StringDecoder.decode("") + this.getPlacementRequestId()
                + StringDecoder.decode("") + this.isInstall()
                + StringDecoder.decode("") + this.getEventDataJsonObject()
                + StringDecoder.decode("") + this.getFillType()
                + StringDecoder.decode("") + this.getFillAdpos()
                + StringDecoder.decode("") + this.getSourceSessionId()
                + StringDecoder.decode("") + this.getLimitType()
                + StringDecoder.decode("") + this.getLimitStg()
                + StringDecoder.decode("") + this.getLimitPlatform()
                + StringDecoder.decode("") + this.getLimitAdId()
                + StringDecoder.decode("") + this.isUseLocalStg()
                + StringDecoder.decode("") + this.isOpenShare()
                + StringDecoder.decode("");
    }

    /**
     * eCPM为0时取展现价格
     */
    public double getTrueEcpm() {
        // Returns adEcpm unless it is exactly 0, then the reveal price instead. Example: adEcpm 0
        // and adEcpmReveal 12.5 give 12.5; adEcpm 8 gives 8 whatever the reveal price; a negative
        // adEcpm is returned unchanged.
        double adEcpm = getAdEcpm();
        // Exact comparison with 0: a tiny nonzero value such as 0.0001 is returned as it is, while
        // -0.0 also compares equal to 0 and falls back.
        if (adEcpm == 0) {
            return getAdEcpmReveal();
        }
        return adEcpm;
    }

    /**
     * Time from request start to request finish, never negative.
     */
    public long getAdRequestTake() {
        // A start time of 0 or below means the request never started, so there is nothing to
        // measure.
        if (startRequestTime <= 0) {
            return 0;
        }
        // Before the request finishes, finishRequestTime is still 0 and the difference is
        // negative, so max clamps it to 0. Example: start 1000 and finish 1350 give 350; start
        // 1000 and finish 0 give 0.
        return Math.max(0, finishRequestTime - startRequestTime);
    }

    /**
     * Time from request finish to show start. The guard is on finishRequestTime, so an unfinished
     * request yields 0.
     */
    public long getAdImpressionTake() {
        if (finishRequestTime <= 0) {
            return 0;
        }
        // Example: finish 1350 and show 2000 give 650; with the show time still 0 the result is
        // max(0, -1350) = 0.
        return Math.max(0, startShowTime - finishRequestTime);
    }

    /**
     * Time elapsed since the show started, measured at the moment of the call. Calling it later
     * gives a larger value, so the reward time this reports is the time of the call.
     */
    public long getAdRewardTake() {
        // A show time of 0 or below means the ad was never shown, so the result is 0 rather than
        // the whole uptime.
        if (startShowTime <= 0) {
            return 0;
        }
        // Example: startShowTime 10000 and an uptime of 12500 give 2500.
        return Math.max(0, SystemClock.uptimeMillis() - startShowTime);
    }

    /**
     * Same elapsed-since-show measure as getAdRewardTake; the click time it reports is the time of
     * the call.
     */
    public long getAdClickTake() {
        if (startShowTime <= 0) {
            return 0;
        }
        // Reads SystemClock.uptimeMillis, which does not advance while the device sleeps, so sleep
        // time is not counted.
        return Math.max(0, SystemClock.uptimeMillis() - startShowTime);
    }

    /**
     * Same elapsed-since-show measure; the close time it reports is the time of the call.
     */
    public long getAdRewardCloseTake() {
        if (startShowTime <= 0) {
            return 0;
        }
        return Math.max(0, SystemClock.uptimeMillis() - startShowTime);
    }

    /**
     * Same elapsed-since-show measure, again taken at the moment of the call.
     */
    public long getAdCloseTake() {
        if (startShowTime <= 0) {
            return 0;
        }
        // The clamp returns 0 when startShowTime is later than the current uptime, for example
        // when it was taken from a different clock.
        return Math.max(0, SystemClock.uptimeMillis() - startShowTime);
    }
}
