/*
 * Builds the chain of ad loaders for one ad position from its configuration. buildLoaderChain
 * takes a LoaderBuildParams and turns each configuration item into an AdLoader through
 * createLoaderForItem. That method looks up the AdSource and hands creation to the factory cascade
 * in createLoader. Bid items whose loader supports ECPM go into a single bidding group, while the
 * ordinary ad items go into priority groups linked through setParentGroup. After both loops,
 * propagateTargetIds copies the shared target id and sequence id into the bidding loaders, and the
 * method returns the bidding group with the priority chain attached, or else the first priority
 * group.
 */
package com.xm.ark.adcore.ad.loader;

import android.content.Context;
import android.os.Build;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigManager;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.source.PlaceholderAdSource;
import com.xm.ark.adcore.core.AdSourceManager;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.utils.SceneUtil;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;

import unnamed.AdStatisticsReporter;
import unnamed.LoaderFactory;

public class AdLoaderBuilder {

    /**
     * Parameter holder read once by buildLoaderChain. adWorker and positionConfig are dereferenced
     * there without null checks, so both must be set before the call.
     */
    public static final class LoaderBuildParams {
        public String sceneId;
        public Context context;
        public PositionConfigBean positionConfig;
        public SceneAdRequest sceneAdRequest;
        // 加载广告SDK配置耗时
        public long requestConfigTimeCost;
        /**
         * Decides which group types buildLoaderChain creates. When true, loaders without preload
         * support are dropped and reported with fill code 508.
         */
        public boolean preloadEnabled;
        /**
         * Supplies the product id, listener and worker params for every loader that is built, so
         * they all share this worker.
         */
        public AdWorker adWorker;
    }

    // 目前所有判断都返回 false，即不过滤任何配置项
    private static final class LoaderFilter {
        /**
         * getAdPlatform() is dereferenced directly, so an item with a null platform throws
         * NullPointerException here rather than returning false.
         */
        public boolean isExcludedPlatform(PositionConfigBean.PositionConfigItem item) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            if (item.getAdPlatform().equals(StringDecoder.decode(""))) {
                StringDecoder.decode("");
                StringDecoder.decode("");
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return false;
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return false;
        }

        public boolean isBlockedByBrand(PositionConfigBean.PositionConfigItem item) {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return false;
        }

        /**
         * Same shape as isExcludedPlatform, and the same null platform rule applies.
         */
        public boolean isExcludedAdPlatform(PositionConfigBean.PositionConfigItem item) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            String adPlatform = item.getAdPlatform();
            item.getAdPositionType();
            if (adPlatform.equals(StringDecoder.decode(""))) {
                StringDecoder.decode("");
                StringDecoder.decode("");
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return false;
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return false;
        }
    }

    // 把 targetCSJPrimeId 和 randomCsjSeqId 同步给竞价组中指定来源类型的加载器
    private static void propagateTargetIds(ErrorReportingAdWrapper ADTagGroup,
                                           BiddingAdDispatcher biddingAdDispatcher,
                                           String targetCSJPrimeId,
                                           int randomCsjSeqId, String sceneId) {
        String sessionText = StringDecoder.decode("") + sceneId + StringDecoder.decode("") + randomCsjSeqId
                + StringDecoder.decode("") + targetCSJPrimeId;
        // In buildLoaderChain only one of the two groups can be non-null, because preload mode
        // builds only the EcpmCompareLoader and non-preload mode builds only the
        // ErrorReportingAdWrapper; the ADTag group is checked first.
        AdLoader firstLoader = null;
        if (ADTagGroup != null) {
            firstLoader = ADTagGroup.headLoader;
        } else if (biddingAdDispatcher != null) {
            firstLoader = biddingAdDispatcher.headLoader;
        }
        // Walks the singly linked list from headLoader through getNextLoader until it reaches
        // null, so every loader in the group is visited once.
        while (firstLoader != null) {
            String sourceType = firstLoader.getSource() == null ? null : firstLoader.getSource().getSourceType();
            // Calling equals on the decoded constant keeps a null sourceType, coming from a loader
            // with no source, from throwing; such loaders are simply left unchanged.
            if (StringDecoder.decode("").equals(sourceType)) {
                firstLoader.targetCSJPrimeId = targetCSJPrimeId;
                firstLoader.randomCsjSeqId = randomCsjSeqId;
            }
            firstLoader = firstLoader.getNextLoader();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Tries each factory in turn and returns the first non-null loader. Because FallbackAdLoader
     * is the last resort, the result is never null. Callers treat a FallbackAdLoader as meaning
     * that no factory supports this source.
     */
    public static AdLoader createLoader(Context context, AdSource adSource,
                                        PositionConfigBean.PositionConfigItem adPositionConfigItem,
                                        IAdListener iAdListener, AdWorkerParams workerParams, String sceneId) {

        // 依次尝试 LoaderFactory、AdComponentLoaderFactory，都没有则返回 FallbackAdLoader
        AdLoader loader = LoaderFactory.createLoader(context, adSource, adPositionConfigItem, iAdListener, workerParams, sceneId);
        if (loader != null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return loader;
        }
        loader = AdComponentLoaderFactory.createLoader(context, adSource, adPositionConfigItem, iAdListener, workerParams, sceneId);
        if (loader != null) {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return loader;
        }
        // Reached only when both factories return null for this source.
        loader = new FallbackAdLoader(context, adSource,
                adPositionConfigItem, iAdListener, workerParams, sceneId);
        for (int i = 0; i < 10; i++) {

        }
        return loader;
    }

    /**
     * 对loader的二次包装
     *
     * @param sceneId        广告 sessionId
     * @param context        安卓上下文
     * @param adPositionItem 位置配置项
     * @param listener       监听序列
     * @param workerParams   更上层的配置参数
     * @param sceneAdRequest 外部请求参数
     * @return 加载器，无法创建时为 null
     */
    private static AdLoader createLoaderForItem(String sceneId,
                                                Context context,
                                                PositionConfigBean.PositionConfigItem adPositionItem,
                                                IAdListener2 listener, AdWorkerParams workerParams,
                                                SceneAdRequest sceneAdRequest, long requestConfigTimeCost,
                                                String sceneAdId, AdWorker worker, int cacheExpireTime) {
        // The item's platform string is the key used to find the registered AdSource.
        String sourceId = adPositionItem.getAdPlatform();
        AdSource adSource = AdSourceManager.requireInstance().getSource(sourceId);

        // SDK没加载上来 直接跳过
        if (adSource == null) {
            String sourceText = StringDecoder.decode("") + sourceId;
            // The placeholder source exists only so a throwaway FallbackAdLoader can supply a
            // statistics bean for the 501 fill report. That loader is then discarded and the
            // caller gets null.
            PlaceholderAdSource placeholderAdSource = new PlaceholderAdSource(sourceId);
            AdStatisticsReporter.reportAdFill(new FallbackAdLoader(context, placeholderAdSource, adPositionItem, listener,
                            workerParams, sceneAdId).getStatisticsAdBean(), 501,
                    StringDecoder.decode(""));
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return null;
        }

        // adSource is non-null here and createLoader never returns null, so the setters below
        // cannot hit a null loader. Note that sceneAdId, the product id, goes into the
        // constructor, while sceneId is used as the session id.
        AdLoader adLoader = AdLoaderBuilder.createLoader(context, adSource,
                adPositionItem, listener,
                workerParams, sceneAdId);
        adLoader.setSceneAdRequest(sceneAdRequest);
        adLoader.setRequestConfigTimeCost(requestConfigTimeCost);
        adLoader.setTargetWorker(worker, sceneId);
        adLoader.setSessionId(sceneId);
        // cacheExpireTime comes from the position-type global config, so every loader in one chain
        // gets the same expiry.
        adLoader.setCacheExpireTime(cacheExpireTime);
        // The statistics bean gets the session id too, so any report sent from here on, including
        // the 502 below, carries it.
        adLoader.getStatisticsAdBean().setSessionId(sceneId);
        // A FallbackAdLoader here means no factory handled this source. It is reported with code
        // 502 and null is returned, so the item is skipped even though the setup above already ran
        // on it.
        if (adLoader instanceof FallbackAdLoader) {
            AdStatisticsReporter.reportAdFill(adLoader.getStatisticsAdBean(),
                    502,
                    StringDecoder.decode(""));
            for (int i = 0; i < 10; i++) {

            }
            return null;
        }

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return adLoader;
    }

    /**
     * 新建广告链加载器
     *
     * @param params 构建参数集合
     * @return 广告加载链
     */
    public static AdLoaderStratifyGroup buildLoaderChain(final LoaderBuildParams params) {
        // The scene id serves as the session id and as the tag on every group request built here.
        String tag = params.sceneId;
        boolean preloadEnabled = params.preloadEnabled;
        Context mApplicationContext = params.context;
        PositionConfigBean positionConfigItem = params.positionConfig;
        AdWorker adWorker = params.adWorker;
        // The worker's product id becomes sceneAdId, which is passed to each loader constructor
        // and group request.
        String sceneAdId = adWorker.getAdProductId();
        IAdListener2 iAdListener = adWorker.getAdListener();
        AdWorkerParams adWorkerParams = adWorker.getWorkerParams();

        SceneAdRequest sceneAdRequest = params.sceneAdRequest;
        long requestConfigTimeCost = params.requestConfigTimeCost;

        // One random sequence id is drawn per build and shared by every loader of the matching
        // platform in this chain.
        int randomCsjSeqId = SceneUtil.newRandomIdInt();
        String testSessionId = StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + randomCsjSeqId;
        int adPositionType = positionConfigItem.getAdPositionType();
        // The config is looked up by position type and dereferenced without a check, so a type
        // with no entry would throw. expireTime becomes each loader's cache expiry, and overTime
        // becomes each group's start time.
        GlobalConfigBean.PositionAdTypeConfig typeConfig = GlobalConfigManager.getInstance().getPositionAdTypeConfig(adPositionType);
        int expireTime = typeConfig.expireTime;
        int overTime = typeConfig.overTime;

        // Both lists are iterated with for-each, so they must be non-null. An empty list simply
        // adds nothing.
        ArrayList<PositionConfigBean.PositionConfigItem> bidConfigs = positionConfigItem.getBidConfigs();
        ArrayList<PositionConfigBean.PositionConfigItem> adConfig = positionConfigItem.getAdConfig();

        // controller is the most recently created priority group and headGroup is the first one.
        // lastPriority starts at -1 to mean "no group yet", so the first ad item opens a group as
        // long as its priority differs from -1.
        AdLoaderController controller = null;
        AdLoaderController headGroup = null;
        ErrorReportingAdWrapper ADTagGroup = null;
        EcpmCompareLoader ecpmCompareLoader = null;
        String targetCSJPrimeId = null;
        int lastPriority = -1;

        // 1. 竞价广告加载器
        for (PositionConfigBean.PositionConfigItem configItem : bidConfigs) {
            // Each bid item gets its own loader. A null result has already been reported as 501 or
            // 502 inside createLoaderForItem.
            AdLoader adLoader = createLoaderForItem(tag,
                    mApplicationContext,
                    configItem,
                    iAdListener,
                    adWorkerParams,
                    sceneAdRequest, requestConfigTimeCost,
                    sceneAdId, adWorker, expireTime);
            if (adLoader == null) {
                String adPlatform = configItem.getAdPlatform();
                String platformText = StringDecoder.decode("") + adPlatform;
                String platformSuffixText = adPlatform + StringDecoder.decode("");
                continue;
            }

            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            configItem.getAdId();
            LoaderFilter filter = new LoaderFilter();
            // The three filters are checked in order. The first one that rejects the item reports
            // request code 1, 2 or 3 and skips it; for example, a brand block reports 3.
            if (filter.isExcludedPlatform(configItem)) {
                AdStatisticsReporter.reportAdRequestCode(adLoader.getStatisticsAdBean(), 1);
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                continue;
            } else if (filter.isExcludedAdPlatform(configItem)) {
                AdStatisticsReporter.reportAdRequestCode(adLoader.getStatisticsAdBean(), 2);
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                continue;
            } else if (filter.isBlockedByBrand(configItem)) {
                AdStatisticsReporter.reportAdRequestCode(adLoader.getStatisticsAdBean(), 3);
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                continue;
            } else {
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
            }
            // The limit config is set before the ECPM check. Items whose loader cannot calculate
            // ECPM then fall out of the loop with no report and join no group.
            adLoader.setLimitConfig(positionConfigItem);
            // 只有支持计算ecpm的加载器才加入竞价组
            if (adLoader.isSupportCalculateECPM()) {
                // The group weight is the position type. Bidding groups always get priority 0.
                int weight = adPositionType;
                LoaderRequest adLoaderConfig = new LoaderRequest();
                adLoaderConfig.setAdWorker(adWorker);
                adLoaderConfig.setPriority(0);
                adLoaderConfig.setSceneAdId(sceneAdId);
                adLoaderConfig.setListener(iAdListener);
                adLoaderConfig.setContext(mApplicationContext);
                adLoaderConfig.setWorkerParams(adWorkerParams);
                adLoaderConfig.setPositionId(positionConfigItem.getStgId());
                adLoaderConfig.setWeight(weight);
                adLoaderConfig.setTag(tag);

                // Preload mode collects bid loaders in an EcpmCompareLoader; otherwise they go
                // into an ErrorReportingAdWrapper. A single build never creates both.
                if (preloadEnabled) {//是否是预加载
                    if (!adLoader.isSupportPreLoad()) {//不支持预加载的不放到队列中
                        AdStatisticsReporter.reportAdFill(adLoader.getStatisticsAdBean(),
                                508,
                                StringDecoder.decode(""));
                        String preloadText = StringDecoder.decode("") + configItem.getAdPlatform();
                        continue;
                    }
                    // The group is created lazily from the first qualifying loader's request.
                    // Requests built in later iterations are not used, because the group already
                    // exists.
                    if (ecpmCompareLoader == null) {// 新建竞价广告加载器
                        ecpmCompareLoader = new EcpmCompareLoader(adLoaderConfig);
                        ecpmCompareLoader.setStartTime(overTime);
                    }
                    ecpmCompareLoader.addLoader(adLoader);
                    // Records the group's start time, which is overTime, as this loader's stratify
                    // best waiting value in its statistics.
                    adLoader.getStatisticsAdBean().setStratifyBestWaiting(ecpmCompareLoader.getStartTime());
                } else {
                    if (ADTagGroup == null) {// 新建ADTag广告链加载器
                        ADTagGroup = new ErrorReportingAdWrapper(adLoaderConfig);
                        ADTagGroup.setStartTime(overTime);
                    }
                    ADTagGroup.addLoader(adLoader);
                    adLoader.getStatisticsAdBean().setStratifyBestWaiting(ADTagGroup.getStartTime());
                }
            }
        }

        // EcpmCompareLoader is used here as a BiddingAdDispatcher. This stays null unless preload
        // is on and at least one bid loader qualified.
        BiddingAdDispatcher biddingAdDispatcher = ecpmCompareLoader;

        // ADTag广告加载器
        for (PositionConfigBean.PositionConfigItem configItem : adConfig) {
            Double ADTagECPMToDouble = configItem.getThirdEcpm();
            // Example: with a bid limit of 12.0, an item with third ECPM 10.0 is skipped before
            // any loader is built, while 15.0 continues. If any of the three values is absent, the
            // check does not apply.
            if (adWorker.isCacheMode() && adWorker.getBidLimitEcpm() != null && ADTagECPMToDouble != null) {
                // 缓存模式下 已有ecpm不低于此层时 忽略此层
                if (adWorker.getBidLimitEcpm() >= ADTagECPMToDouble) {
                    continue;
                }
            }
            AdLoader adLoader = createLoaderForItem(tag,
                    mApplicationContext,
                    configItem,
                    iAdListener,
                    adWorkerParams,
                    sceneAdRequest, requestConfigTimeCost,
                    sceneAdId, adWorker, expireTime);
            if (adLoader == null) {
                String platformText = StringDecoder.decode("") + configItem.getAdPlatform();
                continue;
            }
            // Unlike the bid loop, the preload check here runs before the filters. An unsupported
            // loader is therefore reported as 508 even if a filter would also have rejected it.
            if (preloadEnabled && !adLoader.isSupportPreLoad()) {//是否是预加载
                //不支持预加载的不放到队列中
                AdStatisticsReporter.reportAdFill(adLoader.getStatisticsAdBean(),
                        508,
                        StringDecoder.decode(""));
                String preloadText = StringDecoder.decode("") + configItem.getAdPlatform();
                continue;
            }
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            configItem.getAdId();
            LoaderFilter filter = new LoaderFilter();
            // Same filter order and request codes 1 to 3 as in the bid loop.
            if (filter.isExcludedPlatform(configItem)) {
                AdStatisticsReporter.reportAdRequestCode(adLoader.getStatisticsAdBean(), 1);
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                continue;
            } else if (filter.isExcludedAdPlatform(configItem)) {
                AdStatisticsReporter.reportAdRequestCode(adLoader.getStatisticsAdBean(), 2);
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                continue;
            } else if (filter.isBlockedByBrand(configItem)) {
                AdStatisticsReporter.reportAdRequestCode(adLoader.getStatisticsAdBean(), 3);
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                continue;
            }
            // Show counting is off by default and is switched on only when the item passes the
            // ECPM gate below.
            adLoader.setNeedRecordShowCount(false);
            // ecpm 不低于广告位限制时，展示次数达到上限则跳过此广告
            StringDecoder.decode("");
            StringDecoder.decode("");
            // Without a record key, the show count check is skipped and the item is kept.
            String recordShowCountKey = configItem.getRecordShowCountKey();

            if (recordShowCountKey == null) {
                StringDecoder.decode("");
                StringDecoder.decode("");
            } else {
                StringDecoder.decode("");
                String keyText = StringDecoder.decode("") + recordShowCountKey;
                int ecpmLevel = positionConfigItem.getEcpmLimit();
                StringDecoder.decode("");
                String limitText = StringDecoder.decode("") + ecpmLevel;
                // An ECPM limit of Integer.MAX_VALUE skips the count check entirely, so the item
                // is kept without show counting.
                if (ecpmLevel == Integer.MAX_VALUE) {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                } else {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    String ecpmText = StringDecoder.decode("") + ADTagECPMToDouble;
                    // Example: with limit 50, max show 3 and an item ECPM of 60.0, a stored count
                    // of 3 reports code 4 and skips the item, while a count of 2 keeps it with
                    // counting on. An ECPM of 40.0 or null keeps the item with counting off.
                    if (ADTagECPMToDouble != null) {//ecpm有值为判断项
                        if (ADTagECPMToDouble >= ecpmLevel) {//大于等于ecpm值，则进行次数判断
                            StringDecoder.decode("");
                            StringDecoder.decode("");
                            int validShowCount = configItem.getMaxShowCount();
                            StringDecoder.decode("");
                            String maxCountText = StringDecoder.decode("") + validShowCount;
                            // The count is read from the shared AdLoadCounter under this item's
                            // key, so items sharing a key also share a limit.
                            int showCount = AdLoadCounter.getInstance().getKeywordCount(recordShowCountKey);
                            StringDecoder.decode("");
                            String showCountText = StringDecoder.decode("") + showCount;
                            adLoader.setNeedRecordShowCount(true);
                            if (showCount >= validShowCount) {
                                AdStatisticsReporter.reportAdRequestCode(adLoader.getStatisticsAdBean(), 4);
                                StringDecoder.decode("");
                                StringDecoder.decode("");
                                StringDecoder.decode("");
                                StringDecoder.decode("");
                                StringDecoder.decode("");
                                StringDecoder.decode("");
                                StringDecoder.decode("");
                                StringDecoder.decode("");
                                continue;
                            }//不满足次数判断,则无条件加入队列
                        } else {// 无法满足ecpm 条件
                            StringDecoder.decode("");
                            StringDecoder.decode("");
                            StringDecoder.decode("");
                            StringDecoder.decode("");
                        }
                    } else {
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                    }
                }
            }
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            // The first item of the matching platform fixes targetCSJPrimeId to its own ad id.
            // Later items of that platform reuse that id rather than their own.
            if (StringDecoder.decode("").equals(configItem.getAdPlatform())) {
                if (targetCSJPrimeId == null) {
                    targetCSJPrimeId = configItem.getAdId();
                    String primeIdText = StringDecoder.decode("") + sceneAdId + StringDecoder.decode("")
                            + randomCsjSeqId + StringDecoder.decode("") + targetCSJPrimeId;
                }
                adLoader.targetCSJPrimeId = targetCSJPrimeId;
                adLoader.randomCsjSeqId = randomCsjSeqId;
            }
            adLoader.setLimitConfig(positionConfigItem);
            // Groups follow adConfig order, not sorted priority: only consecutive equal priorities
            // share a group. For example, priorities 1, 1, 2, 1 produce three groups.
            int priority = configItem.getPriorityS();
            // 为当前优先级创建分组加载器
            if (lastPriority != priority) {
                LoaderRequest adLoaderConfig = new LoaderRequest();
                adLoaderConfig.setAdWorker(adWorker);
                adLoaderConfig.setPriority(priority);
                adLoaderConfig.setSceneAdId(sceneAdId);
                adLoaderConfig.setListener(iAdListener);
                adLoaderConfig.setContext(mApplicationContext);
                adLoaderConfig.setWorkerParams(adWorkerParams);
                adLoaderConfig.setPositionId(positionConfigItem.getStgId());
                adLoaderConfig.setTag(tag);
                adLoaderConfig.setWeight(adPositionType);
                if (preloadEnabled) {
                    // In preload mode each priority group is a PreloadAdLoaderStratifyGroup, and
                    // the bidding dispatcher observes every such group.
                    PreloadAdLoaderStratifyGroup preloadAdLoaderStratifyGroup = new PreloadAdLoaderStratifyGroup(adLoaderConfig);
                    // 关联竞价组
                    if (biddingAdDispatcher != null) {
                        preloadAdLoaderStratifyGroup.registerObserver(biddingAdDispatcher);
                    }
                    preloadAdLoaderStratifyGroup.setStartTime(overTime);
                    if (headGroup == null) {
                        headGroup = preloadAdLoaderStratifyGroup;
                    } else {
                        // The previous group's parent is set to the new one. This links the groups
                        // head to tail in config order, and headGroup stays the entry point.
                        controller.setParentGroup(preloadAdLoaderStratifyGroup);
                    }
                    controller = preloadAdLoaderStratifyGroup;
                } else {
                    // In non-preload mode each group is a FallbackAdWrapper observed by the ADTag
                    // bidding group, if one exists.
                    FallbackAdWrapper adLoaderRelayGroup = new FallbackAdWrapper(adLoaderConfig);
                    // 关联 ErrorReportingAdWrapper 竞价组
                    if (ADTagGroup != null) {
                        adLoaderRelayGroup.registerObserver(ADTagGroup);
                    }
                    adLoaderRelayGroup.setStartTime(overTime);
                    if (headGroup == null) {
                        headGroup = adLoaderRelayGroup;
                    } else {
                        controller.setParentGroup(adLoaderRelayGroup);
                    }
                    controller = adLoaderRelayGroup;
                }
                lastPriority = priority;
            }

            // 将广告加载器添加到当前优先级分组中
            controller.addLoader(adLoader);

            // 记录当前分组的最佳等待时间
            adLoader.getStatisticsAdBean().setStratifyBestWaiting(controller.getStartTime());
        }
        // This runs after the ad loop so the target id is known. Bid loaders were created before
        // it was chosen and only receive it here. sceneAdId fills the sceneId parameter.
        propagateTargetIds(ADTagGroup, biddingAdDispatcher,
                targetCSJPrimeId, randomCsjSeqId, sceneAdId);
        // Example: in preload mode with both a bid group and priority groups, the dispatcher is
        // returned with headGroup attached. With no bid group, the code falls through and returns
        // headGroup.
        if (preloadEnabled) {
            if (biddingAdDispatcher != null) {
                if (headGroup != null) {
                    biddingAdDispatcher.setStratifyGroup(headGroup);
                }
                for (int i = 0; i < 10; i++) {

                }
                return biddingAdDispatcher;
            }
        } else {
            // The non-preload case mirrors the preload case, using the ADTag group.
            if (ADTagGroup != null) {
                if (headGroup != null) {
                    ADTagGroup.setStratifyGroup(headGroup);
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return ADTagGroup;
            }
        }

        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        // This is null when no bidding group was returned and no ad item made it into a group.
        return headGroup;
    }
}
