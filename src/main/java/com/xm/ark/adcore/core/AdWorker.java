/*
 * Runs the life cycle of one ad placement: requesting its position config, building or reusing a
 * loader chain, showing the ad, and reporting statistics. Public entry points pick a load mode by
 * resetting the bit field loadFlags, setting one or two bits, and calling startLoadFlow.
 * startLoadFlow either serves the request from a cached loader or asks AdPositionConfigManager for
 * the config, and ConfigCallback turns that result into a chain built by AdLoaderBuilder and arms
 * a timeout on mainHandler. The listener wrapper created in bindListener cancels that timeout when
 * a load succeeds or fails. Per-session counters and beans live in statusMap and are reported once
 * from onLoadFinished; show and destroy work is posted to the main thread.
 */
package com.xm.ark.adcore.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.xm.ark.adcore.ad.controller.AdPositionConfigManager;
import com.xm.ark.adcore.ad.data.AdDataInfo;
import com.xm.ark.adcore.ad.data.HighEcpmPositionConfigBean;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdShowListenerWrapper;
import com.xm.ark.adcore.ad.listener.PositionConfigListener;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.AdLoaderBuilder;
import com.xm.ark.adcore.ad.loader.AdLoaderStratifyGroup;
import com.xm.ark.adcore.ad.loader.BiddingAdDispatcher;
import com.xm.ark.adcore.ad.loader.CacheAdLoaderStratifyGroup;
import com.xm.ark.adcore.ad.loader.HighEcpmPositionLoader;
import com.xm.ark.adcore.ad.loader.LoaderRequest;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigManager;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.statistics.bean.AdTrackBean;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdItem;
import com.xm.ark.adcore.core.bean.AdItemInfo;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.utils.SceneUtil;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.statistics.AdStatisticsManager;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AdCachePool;
import unnamed.AdConfigCache;
import unnamed.AdLoaderCache3;
import unnamed.AdStatisticsReporter;

/**
 * Ad工作器主类，负责管理广告请求、加载和展示的核心流程，支持预加载、缓存、分层加载等功能
 */
public class AdWorker {

    // 常量定义
    @Deprecated
    public static final String LEGACY_KEY = StringDecoder.decode("");

    // 上下文和主线程Handler
    private Context context;
    /**
     * Bound to the main looper, so the load timeout posted in ConfigCallback always runs on the UI
     * thread whatever thread built the worker; removeCallbacksAndMessages(null) clears every
     * pending timeout at once.
     */
    private final Handler mainHandler;

    // 广告基础信息
    private final String rawAdProductId;        // 原始广告产品ID（可能经过转换）
    /**
     * Either the id mapped by GlobalConfigManager or the scene ad id unchanged; it is the key for
     * the local config, the closed-position check and all statistics.
     */
    private final String adProductId;           // 广告产品ID（最终使用的）
    /**
     * Built once in the constructor from the product id and replaceable later through setAdKey.
     */
    private String adKey;                       // 广告唯一键
    /**
     * Set by compareAndSet only on the cache-first path of startLoadFlow, so a second cache-first
     * start returns early until cancelPendingTasks or the timeout in unregisterWorker clears it.
     */
    private final AtomicBoolean isLoadingFlag;  // 加载中标志，防止重复加载
    /**
     * Filled from the position config; getVirtualOrAdProductId falls back to adProductId while
     * this is empty.
     */
    private String vAdPosId;                    // 虚拟广告位ID

    // 状态标志
    private boolean isRequesting;               // 是否正在请求中
    /**
     * Set true by the wrapper's onAdClosed and cleared when startLoad rebuilds the chain; in debug
     * builds a loaded but unshown ad with this still false triggers a toast before the rebuild.
     */
    private boolean isShowPending;              // 广告是否已关闭
    /**
     * True after cancelPendingTasks, false once a new chain's timeout is armed; unregisterWorker
     * only reports a failure to AdRequestCache while it is false, so a load that already finished
     * is not reported as timed out.
     */
    private boolean isStopped;                  // 是否已停止


    /**
     * 回退模式下复用的广告加载器
     */
    private AdLoader cachedLoader;

    /**
     * 广告加载器缓存
     */
    private AdLoaderCache3 loaderCache;

    /**
     * 加载开始时间
     * <p>
     * 开始加载流程时的系统时间（uptime 毫秒），用于计算配置请求耗时
     * </p>
     */
    private long requestTime;

    /**
     * 高价广告位模式下的请求开始时间
     */
    private long requestStartTime;

    /**
     * 高价广告位模式下的请求完成时间
     */
    private long loadFinishTime;

    /**
     * 高价广告位配置项
     * <p>
     * 存储高价广告位的具体配置信息，包括出价限制等参数
     * </p>
     */
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;

    /**
     * 广告分层加载组
     * <p>
     * 负责管理不同层级广告的加载
     * </p>
     */
    private AdLoaderStratifyGroup adLoaderChain;

    /**
     * 缓存模式下的缓存广告信息，用于统计上报
     */
    private AdItemInfo cachePlacementInfo;
    /**
     * 工作器参数
     */
    private AdWorkerParams workerParams;
    /**
     * 广告场景请求对象
     */
    private SceneAdRequest sceneRequest;
    /**
     * 广告位类型
     */

    private int adPositionType;
    /**
     * 广告位类型名称
     */
    private String adPositionTypeName;
    /**
     * 广告缓存键
     */
    protected String cacheKey;
    /**
     * 广告监听器包装类
     * <p>
     * 封装用户自定义监听器并添加内部逻辑处理
     * </p>
     */
    private AdShowListenerWrapper adListener;

    /**
     * 监听器列表
     * <p>
     * 用于存储添加到AdWorker的监听器，监听广告事件，线程安全
     * </p>
     */
    private List<IAdListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * 销毁标志
     * <p>
     * 原子布尔值，标记当前工作器是否已销毁，线程安全
     * </p>
     */
    private final AtomicBoolean isCancelled = new AtomicBoolean();

    /**
     * 加载标志位
     * <p>
     * 用于控制广告加载流程的标志位，如预加载、缓存、分层加载等
     * </p>
     */
    private int loadFlags = 0;
    /**
     * 广告日志构建器
     * <p>
     * 用于收集调试信息，仅在调试模式下追加
     * </p>
     */
    private StringBuilder logBuilder;
    /**
     * 广告状态映射表
     * <p>
     * 按会话ID保存统计状态
     * </p>
     */
    private final Map<String, StatisticsAdItem> statusMap = new ConcurrentHashMap<>();
    /**
     * 统计数据跟踪对象
     * <p>
     * 记录广告位信息以及获取、展示等事件的统计字段
     * </p>
     */
    private final AdTrackBean trackingBean;

    /**
     * 构造函数（简化版）
     *
     * @param context         上下文
     * @param sceneAdRequest  广告场景请求对象
     */
    public AdWorker(Context context, @NonNull SceneAdRequest sceneAdRequest) {
        // Passes a null listener; bindListener still creates the wrapper, so only user callbacks
        // are missing.
        this(context, sceneAdRequest, null, null);
    }

    /**
     * 构造函数（带工作器参数）
     *
     * @param context         上下文
     * @param sceneAdRequest  广告场景请求对象
     * @param params          工作器参数
     */
    public AdWorker(Context context, @NonNull SceneAdRequest sceneAdRequest, AdWorkerParams params) {
        // Same as the full constructor with no listener; callers can still register listeners
        // through addListener.
        this(context, sceneAdRequest, params, null);
    }

    /**
     * 构造函数（完整版）
     * <p>
     * 初始化广告工作器，设置上下文、场景ID、参数和监听器等
     * </p>
     * 
     * @param context         上下文
     * @param sceneAdRequest  广告场景请求对象
     * @param params          工作器参数
     * @param listener        广告监听器
     */
    public AdWorker(Context context, @NonNull SceneAdRequest sceneAdRequest, AdWorkerParams params, IAdListener listener) {
        // 初始化上下文和主线程Handler
        this.context = context;
        // Created on the main looper here so the timeout does not depend on the constructing
        // thread having a looper.
        this.mainHandler = new Handler(Looper.getMainLooper());

        // 处理广告产品ID映射
        if (GlobalConfigManager.getInstance().isMappedProductId(sceneAdRequest.getSceneAdId())) {
            // The original id is kept because loadPositionConfig receives both the raw and the
            // mapped id.
            this.rawAdProductId = sceneAdRequest.getSceneAdId();
            this.adProductId = GlobalConfigManager.getInstance().getMappedProductId(rawAdProductId);
        } else {
            // A null raw id marks that no mapping applied; the debug log lines then append it as
            // the text null.
            this.rawAdProductId = null;
            this.adProductId = sceneAdRequest.getSceneAdId();
        }

        // 设置工作器参数和监听器
        this.workerParams = params;
        // The wrapper receives the same listeners list instance that addListener appends to later.
        bindListener(listener);
        this.sceneRequest = sceneAdRequest;

        // 设置广告键和加载标志
        this.adKey = StringDecoder.decode("") + this.adProductId;
        // Starts cleared so the first cache-first load can claim it.
        this.isLoadingFlag = new AtomicBoolean(false);

        // 初始化跟踪对象
        this.trackingBean = new AdTrackBean();

        // Sets the id now so tracking events sent before any config arrives still carry it;
        // fillStatistics sets it again with the config fields.
        this.trackingBean.setAdPosId(this.adProductId);
    }


    /**
     * 复制工作器
     * <p>
     * 使用源AdWorker的上下文、场景请求和参数创建新实例，并重置参数中的事件数据
     * </p>
     * 
     * @param source 源AdWorker实例
     * @return 复制的AdWorker实例
     */
    public static AdWorker copyWorker(AdWorker source) {
        // destroyInternal clears context, so a destroyed source falls back to the application
        // context.
        Context context = source.context;
        if (context == null) {
            context = AdSdkEntry.getApplication();
        }
        // The copy gets this same params object, so resetting its event data here also resets it
        // for the source worker.
        AdWorkerParams params = source.workerParams;
        if (params != null) {
            params.resetEventDataJsonObject();
        }
        // The copy has no listener, no flags and no chain; a caller must pick a mode and start a
        // load on it.
        AdWorker copy = new AdWorker(context, source.sceneRequest, source.workerParams);
        return copy;
    }

    /**
     * 广告位配置请求回调
     * <p>
     * 配置获取成功时尝试复用缓存或启动分层加载，失败时上报统计并通知监听器
     * </p>
     */
    private static class ConfigCallback implements PositionConfigListener {
        /**
         * Every statistic of this config request is filed under this id in owner.statusMap, so
         * start, end and counts from different requests stay apart.
         */
        private final String sessionId;
        private final AdWorker owner;

        public ConfigCallback(AdWorker worker, String id) {
            sessionId = id;
            owner = worker;
        }

        /**
         * Called with the position config; the steps below try each reuse path in a fixed order
         * before building a new chain.
         */
        @Override
        public void onConfigLoaded(PositionConfigBean bean) {

            // A worker destroyed while its config request was in flight drops the result.
            if (owner == null || owner.isDestroyed()) {
                return;
            }

            // These fields are set before any reuse attempt because getVirtualOrAdProductId,
            // findCachedLoader and the cache keys read them.
            owner.vAdPosId = bean.getVAdPosId();
            owner.adPositionType = bean.getAdPositionType();
            owner.adPositionTypeName = bean.getAdPositionTypeName();
            owner.fillStatistics(bean);
            // Shared-pool mode keys the cache by position type, for example type 3 gives "3";
            // every other mode uses the virtual id or, when that is empty, the product id.
            if (owner.isSharedPoolMode()) {
                owner.cacheKey = String.valueOf(bean.getAdPositionType());
            } else {
                owner.cacheKey = owner.getVirtualOrAdProductId();
            }

            // Cache-first mode first lets AdRequestCache take the request for this virtual id;
            // when it accepts, this worker waits there and the config is not used here.
            if (owner.isCacheFirst()) {
                if (!TextUtils.isEmpty(owner.vAdPosId)) {
                    if (AdRequestCache.getInstance().requestAd(owner.vAdPosId, owner)) {
                        String m = StringDecoder.decode("") + owner.adProductId + StringDecoder.decode("") + owner.vAdPosId + StringDecoder.decode("");
                        return;
                    }
                    String m = StringDecoder.decode("") + owner.adProductId + StringDecoder.decode("") + owner.vAdPosId + StringDecoder.decode("");
                }
                // Next it reuses the highest-ECPM cached loader, which attachLoader wraps in a
                // one-loader chain instead of a new network load.
                AdLoader loader = owner.findCachedLoader(bean);
                if (loader != null) {
                    owner.attachLoader(bean, loader, sessionId);
                    return;
                }
            }

            // Fallback mode (flag 8) wraps the loader handed in by setCurrentLoader and skips
            // statistics and chain building.
            if (owner.isFallbackMode() && owner.cachedLoader != null) {
                owner.reuseLoader(bean, owner.cachedLoader);
                String m = owner.adProductId + " " + owner.vAdPosId + StringDecoder.decode("");
                return;
            }

            // Share mode (flag 128) only tests the global cache for a loader under cacheKey and,
            // on a hit, reports a load at once without building a chain.
            if (owner.isAdCodeShareMode() && AdCachePool.getLoaderCache().takeLoader(owner.cacheKey) != null) {
                String m = owner.adProductId + " " + owner.vAdPosId + StringDecoder.decode("");
                if (owner.adListener != null) owner.adListener.onAdLoaded();
                return;
            }

            // The best-waiting time is looked up per position type and only recorded in the
            // statistics beans.
            int key = bean.getAdPositionType();
            int waitingBestMills = GlobalConfigManager.getInstance().getStratifyConfig(key).bestWaiting;

            // The start time was stored on this session by startLoadFlow or handleConfigResult
            // before the config request, so it marks when the request began.
            StatisticsAdItem status = owner.getOrCreateStatus(sessionId);
            long requestTime = status.getStartTime();

            // A config with a strategy id but nothing to load is reported as a finished strategy
            // with result code 0, then the listener is failed with the position name.
            if (bean.isEmpty() && !TextUtils.isEmpty(bean.getStgId())) {
                StatisticsAdBean statisticsAdBean =  StatisticsAdBean.makeCommonStatisticsAdBean(bean);


                AdStatisticsReporter.applyPositionConfig(statisticsAdBean,bean);
                statisticsAdBean.setSessionId(sessionId);
                statisticsAdBean.setAdPosId(owner.adProductId);
                statisticsAdBean.setStartRequestTime(SystemClock.uptimeMillis());
                // The strategy type label is chosen by mode: cache mode, shared-pool mode, or
                // otherwise by whether the config came from the local copy.
                if (owner.isCacheMode()) {
                    statisticsAdBean.setStgType(StringDecoder.decode(""));
                } else {
                    if (owner.isSharedPoolMode()) {
                        statisticsAdBean.setStgType(StringDecoder.decode(""));
                    } else {
                        statisticsAdBean.setStgType(bean.isCache() ? StringDecoder.decode("") : StringDecoder.decode(""));
                    }
                }
                statisticsAdBean.setUseLocalStg(bean.isCache());
                if (owner.isSharedPoolMode()) {
                    statisticsAdBean.setFinishRequestTime(owner.loadFinishTime);
                } else {
                    statisticsAdBean.setFinishRequestTime(SystemClock.uptimeMillis());
                }
                statisticsAdBean.setFinishRequestTime(SystemClock.uptimeMillis());
                statisticsAdBean.setConfigResultCode(0);
                statisticsAdBean.setStratifyBestWaiting(waitingBestMills);
                statisticsAdBean.setLoadMode(owner.getLoadModeString());
                if (owner.workerParams != null) {
                    statisticsAdBean.setEventDataJsonObject(owner.workerParams.getEventDataJsonObject());
                }
                AdStatisticsReporter.reportAdStrategy(statisticsAdBean);

                String m = owner.adProductId + " " + owner.vAdPosId + StringDecoder.decode("");
                // Listener callbacks are posted to the UI thread because config results may arrive
                // on another thread.
                ThreadUtils.runInUIThread(() -> notifyAdPosFailure(bean));
                return;
            }


            // The config finish time becomes the session end time, which onLoadFinished uses as
            // the start of the loading phase.
            long configFinishTime = SystemClock.uptimeMillis();
            status.setEndTime(configFinishTime);

            // This bean is stored on the session, not reported now; onLoadFinished reports it when
            // no loader produced an ad, and fillStatisticsFromLoader copies loader ids into it.
            StatisticsAdBean statisticsAdBeanOnConfig = StatisticsAdBean.makeCommonStatisticsAdBean(bean);
            statisticsAdBeanOnConfig.setSessionId(sessionId);
            statisticsAdBeanOnConfig.setAdPosId(owner.adProductId);
            statisticsAdBeanOnConfig.setStartRequestTime(configFinishTime);
            if (owner.isCacheMode()) {
                statisticsAdBeanOnConfig.setStgType(StringDecoder.decode(""));
            } else {
                if (owner.isSharedPoolMode()) {
                    statisticsAdBeanOnConfig.setStgType(StringDecoder.decode(""));
                } else {
                    statisticsAdBeanOnConfig.setStgType(bean.isCache() ? StringDecoder.decode("") : StringDecoder.decode(""));
                }
            }
            statisticsAdBeanOnConfig.setStratifyBestWaiting(waitingBestMills);
            statisticsAdBeanOnConfig.setUseLocalStg(bean.isCache());
            ArrayList<PositionConfigBean.PositionConfigItem> configItems = bean.getAdConfig();
            // The priority is taken from the last config item, so items with priorities 1, 2 and 3
            // record "3".
            if (configItems != null && configItems.size() > 0) {
                statisticsAdBeanOnConfig.setPriority(configItems.get(configItems.size() - 1).getPriorityS() + "");
            }
            statisticsAdBeanOnConfig.setLoadMode(owner.getLoadModeString());
            if (owner.workerParams != null) {
                statisticsAdBeanOnConfig.setEventDataJsonObject(owner.workerParams.getEventDataJsonObject());
            }
            AdStatisticsReporter.applyPositionConfig(statisticsAdBeanOnConfig,bean);
            status.setAdBean(statisticsAdBeanOnConfig);


            // This second bean is reported at once as the config-strategy event, spanning from
            // request start to now, or to loadFinishTime in shared-pool mode.
            StatisticsAdBean statisticsAdBean = StatisticsAdBean.makeCommonStatisticsAdBean(bean);
            AdStatisticsReporter.applyPositionConfig(statisticsAdBean,bean);
            statisticsAdBean.setSessionId(sessionId);
            statisticsAdBean.setAdPosId(owner.adProductId);
            statisticsAdBean.setStartRequestTime(requestTime);
            if (owner.isCacheMode()) {
                statisticsAdBean.setStgType(StringDecoder.decode(""));
            } else {
                if (owner.isSharedPoolMode()) {
                    statisticsAdBean.setStgType(StringDecoder.decode(""));
                } else {
                    statisticsAdBean.setStgType(bean.isCache() ? StringDecoder.decode("") : StringDecoder.decode(""));
                }
            }
            statisticsAdBean.setUseLocalStg(bean.isCache());
            if (owner.isSharedPoolMode()) {
                statisticsAdBean.setFinishRequestTime(owner.loadFinishTime);
            } else {
                statisticsAdBean.setFinishRequestTime(SystemClock.uptimeMillis());
            }
            statisticsAdBean.setConfigResultCode(0);
            statisticsAdBean.setStratifyBestWaiting(waitingBestMills);
            statisticsAdBean.setLoadMode(owner.getLoadModeString());
            if (owner.workerParams != null) {
                statisticsAdBean.setEventDataJsonObject(owner.workerParams.getEventDataJsonObject());
            }
            AdStatisticsReporter.reportAdStrategy(statisticsAdBean);

            // These lines go to the debug log only; appendLog does nothing outside debug builds.
            owner.appendLog(StringDecoder.decode("") + owner.rawAdProductId);
            owner.appendLog(StringDecoder.decode("") + owner.adProductId);
            owner.appendLog(StringDecoder.decode("") + bean.getCpAdPosId());
            owner.appendLog(StringDecoder.decode("") + bean.getVAdPosId());
            owner.appendLog(StringDecoder.decode("") + bean.getAdPosName());
            owner.appendLog(StringDecoder.decode("") + bean.getStgId());

            String m = StringDecoder.decode("") + owner.rawAdProductId + StringDecoder.decode("") + owner.adProductId + StringDecoder.decode("");

            m = StringDecoder.decode("") + owner.rawAdProductId + StringDecoder.decode("") + owner.adProductId + StringDecoder.decode("") + bean.getVAdPosId();

            // startLoad destroys the loaders of any previous chain and assigns a new one built
            // from this config.
            owner.startLoad(sessionId, bean);
            // With no chain there is nothing to load, so the failure is reported on the UI thread
            // and no timeout is armed.
            if (owner.adLoaderChain == null) {
                m = StringDecoder.decode("") + owner.rawAdProductId + StringDecoder.decode("") +
                        owner.adProductId + StringDecoder.decode("");
                ThreadUtils.runInUIThread(() -> {

                    notifyFailedWithTrace();
                });
                return;
            }
            // Records on the session whether the chain holds high-type groups and whether it bids.
            owner.updateRequestType(sessionId);

            m = StringDecoder.decode("") + owner.adProductId;

            // Cleared so the timeout below reports a failure unless a load callback stops it
            // first.
            owner.isStopped = false;
            // Called on each newly assigned chain, as attachLoader and reuseLoader also do.
            owner.adLoaderChain.destroyAd();

            // The timeout is the chain's start time times its group count, for example 3000 ms and
            // 3 groups give 9000 ms; older timeouts are removed first so only the newest one
            // fires.
            int totalChainLength = owner.getLoaderChainLength();
            owner.mainHandler.removeCallbacksAndMessages(null);
            owner.mainHandler.postDelayed(() -> {
                owner.unregisterWorker();
            }, owner.adLoaderChain.getStartTime() * totalChainLength);
        }

        /**
         * In cache mode the session statistics are finished and the loader cache saved before the
         * failure callback.
         */
        private void notifyFailedWithTrace() {
            if (owner.isCacheMode()) {
                StringDecoder.decode("");
                owner.onLoadFinished(sessionId);
            }
            if (owner.adListener != null) {
                owner.adListener.onAdFailed(StringDecoder.decode("") + owner.rawAdProductId + StringDecoder.decode("") +
                        owner.adProductId + StringDecoder.decode(""));
            }
        }

        /**
         * Called when the config request fails; it reports the failure and fails the listener.
         */
        @Override
        public void onConfigFailed(int code, String message) {
            // Results for a destroyed worker are dropped, as in onConfigLoaded.
            if (owner == null || owner.isDestroyed()) {
                return;
            }


                // Despite its name this value is the session start time stored before the config
                // request.
                StatisticsAdItem status = owner.getOrCreateStatus(sessionId);
                long configFinishTime = status.getStartTime();

                // Code -2 takes its own log branch; both branches only build messages.
                if (code == -2) {
                    StringDecoder.decode("");
                    String msg = StringDecoder.decode("") + owner.adProductId + StringDecoder.decode("") + code + " " + message + StringDecoder.decode("");
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                } else {
                    String msg = owner.adProductId + StringDecoder.decode("") + code + " " + message;
                }

                // Time from request start to this failure, used only in a message.
                long interval = SystemClock.uptimeMillis() - configFinishTime;
                String e = StringDecoder.decode("") + owner.adProductId + StringDecoder.decode("") + interval;

                // A fresh bean is used because no position config exists to fill the common
                // fields.
                StatisticsAdBean statisticsAdBean = new StatisticsAdBean();
                statisticsAdBean.setSessionId(sessionId);
                statisticsAdBean.setAdPosId(owner.adProductId);
                statisticsAdBean.setStartRequestTime(configFinishTime);
                if (owner.isSharedPoolMode()) {
                    statisticsAdBean.setFinishRequestTime(owner.loadFinishTime);
                } else {
                    statisticsAdBean.setFinishRequestTime(SystemClock.uptimeMillis());
                }
                if (owner.isCacheMode()) {
                    statisticsAdBean.setStgType(StringDecoder.decode(""));
                } else {
                    if (owner.isSharedPoolMode()) {
                        statisticsAdBean.setStgType(StringDecoder.decode(""));
                    } else {
                        statisticsAdBean.setStgType(StringDecoder.decode(""));
                    }
                }

                // The failing code and message travel with the strategy report.
                statisticsAdBean.setConfigResultCode(code);
                statisticsAdBean.setConfigResultMessage(message);
                statisticsAdBean.setLoadMode(owner.getLoadModeString());
                if (owner.workerParams != null) {
                    statisticsAdBean.setEventDataJsonObject(owner.workerParams.getEventDataJsonObject());
                }
                AdStatisticsReporter.reportAdStrategy(statisticsAdBean);

                // A second report goes through AdStatisticsManager with type 3 and the failure
                // message.
                AdStatisticsManager.getInstance(owner.context).reportAdInfo(3, owner.adProductId, "", "", message);

                // The listener is called on the UI thread.
                ThreadUtils.runInUIThread(() -> notifyFailure(message));


        }

        /**
         * Logs the message in debug builds, then forwards it unchanged.
         */
        private void notifyFailure(String message) {
            owner.appendLog(message);
            if (owner.adListener != null) owner.adListener.onAdFailed(message);

        }

        /**
         * The failure text starts with the position name so it can be told apart from other
         * failures.
         */
        private void notifyAdPosFailure(PositionConfigBean bean) {
            owner.appendLog(bean.getAdPosName());
            if (owner.adListener != null)
                owner.adListener.onAdFailed(bean.getAdPosName() + StringDecoder.decode(""));
        }
    }

    /**
     * 从高价广告池、共享队列和缓存中取出ECPM最高的缓存广告加载器
     */
    private AdLoader findCachedLoader(PositionConfigBean bean) {
        // The private cache is keyed by virtual or product id; the high-ECPM pool and the shared
        // queue are both keyed by the position type string, for example "3".
        String flyAdPosKey = getVirtualOrAdProductId();
        String adPosType = getAdPositionTypeString();
        String adPositionTypeStr = getAdPositionTypeText();
        AdLoader loaderPool = null;


        // When the config allows the high-ECPM pool, its top loader is peeked; if the pool is
        // empty, HighEcpmPositionLoader is asked to load that position type.
        if (bean.isEnableCacheHighEcpmAdPool()) {
            StringDecoder.decode("");
            loaderPool = AdCachePool.getLoaderPool().getTopLoader(adPosType);
            if (loaderPool != null) {
                String idLog = StringDecoder.decode("") + loaderPool.getPositionId();
                String ecpmLog = StringDecoder.decode("") + loaderPool.getEcpm();
            } else {
                StringDecoder.decode("");
                HighEcpmPositionLoader.getInstance().loadPosition(adPosType);
            }
        } else {
            StringDecoder.decode("");
        }
        // The shared code queue is peeked regardless of config flags.
        AdLoader loaderQueue = AdCachePool.getLoaderQueue().findAdLoader(adPositionTypeStr);

        // Tells whether this position is bound to the queue for the type; the queue candidate only
        // counts when it is or another source also has a loader.
        boolean isLoadingOtherThisSession = AdCachePool.getLoaderQueue().isPositionBound(flyAdPosKey, adPositionTypeStr);
        if (loaderQueue != null) {
            String idLog = StringDecoder.decode("") + loaderQueue.getPositionId();
            String ecpmLog = StringDecoder.decode("") + loaderQueue.getEcpm();
        } else {

            StringDecoder.decode("");

        }

        AdLoader loaderCache = null;
        // The private cache is consulted only when the config enables caching.
        if (bean.isEnableCache()) {
            StringDecoder.decode("");
            loaderCache = AdCachePool.getLoaderCache().takeLoader(flyAdPosKey);
            if (loaderCache != null) {
                String idLog = StringDecoder.decode("") + loaderCache.getPositionId();
                String ecpmLog = StringDecoder.decode("") + loaderCache.getEcpm();
            } else {

                StringDecoder.decode("");

            }
        } else {
            StringDecoder.decode("");
        }


        AdLoader ret = null;


        // Pool and queue are compared first and the winner against the cache; ties keep the
        // earlier source, so pool 10, queue 12, cache 12 picks the queue.
        AdLoader tmpLoader = pickHigherEcpm(loaderPool, loaderQueue);
        ret = pickHigherEcpm(tmpLoader, loaderCache);
        // A queue-only result is discarded unless the position is bound to the queue.
        if (loaderPool == null && loaderCache == null && !isLoadingOtherThisSession) ret = null;

        if (ret != null) {
            // When the pool lost, both ECPMs are stored on the pool loader's bean to record what
            // beat it.
            if (loaderPool != null && ret != loaderPool) {
                loaderPool.getStatisticsAdBean().setAdPoolCachePlacementEcpm(loaderPool.getEcpm());
                loaderPool.getStatisticsAdBean().setWinAdPoolCachePlacementEcpm(ret.getEcpm());
            }
            String retLog = StringDecoder.decode("") + ret.getPositionId();
            // Candidates above were only peeked; the loader is now removed from the source the
            // winner came from, cacheKey is set to that source's key, and the result of that
            // removal call is returned.
            if (ret.isHighEcpmPoolCache()) {
                cacheKey = adPosType;
                AdLoader fromPool = AdCachePool.getLoaderPool().takeTopLoader(adPosType);
                return fromPool;
            } else if (ret.isAdCodeSharePoolCache()) {
                cacheKey = adPositionTypeStr;
                AdLoader fromPool = AdCachePool.getLoaderQueue().getAdLoader(adPositionTypeStr);
                return fromPool;
            } else {
                cacheKey = flyAdPosKey;
                AdLoader fromPool = AdCachePool.getLoaderCache().pollFirstLoader(flyAdPosKey);
                return fromPool;
            }
        }
        return null;
    }

    /**
     * 比较两个加载器的 ECPM，返回更高ECPM的加载器
     *
     * @param loader 第一个加载器
     * @param other  第二个加载器
     * @return 更高ECPM的加载器，如果都为null则返回null
     */
    private AdLoader pickHigherEcpm(AdLoader loader, AdLoader other) {
        // Either side may be null; two nulls give null, and a tie returns the first argument.
        if (other == null) return loader;
        if (loader == null) return other;
        return loader.getEcpm() >= other.getEcpm() ? loader : other;
    }

    /**
     * 填充统计信息
     */
    private void fillStatistics(PositionConfigBean positionBean) {
        // Copies position config onto trackingBean so later prepare, get and show events carry the
        // placement and strategy fields.
        this.trackingBean.setAdPosId(this.adProductId);
        this.trackingBean.setAdPosName(positionBean.getAdPosName());
        this.trackingBean.setAdPositionType(positionBean.getAdPositionType());
        this.trackingBean.setAdPositionTypeName(positionBean.getAdPositionTypeName());
        this.trackingBean.setVAdPosId(positionBean.getVAdPosId());
        this.trackingBean.setVAdPosName(positionBean.getVadPosName());
        this.trackingBean.setStgId(positionBean.getStgId());
        this.trackingBean.setStgName(positionBean.getStgName());
        this.trackingBean.setCrowdId(positionBean.getCrowdId());
    }

    /**
     * 取消超时任务并清除加载中标志
     */
    private void cancelPendingTasks() {
        // Called from the wrapper on load success or failure: removes the timeout, releases the
        // cache-first guard, and sets isStopped so a late timeout reports nothing.
        mainHandler.removeCallbacksAndMessages(null);
        isLoadingFlag.compareAndSet(true, false);
        this.isStopped = true;
    }

    /**
     * 根据加载链中各层的类型记录本次请求类型
     */
    private void updateRequestType(String sessionId) {
        // Walks from the current group through its parents and classifies each by stratify type:
        // below 2 is low, 2 and above high; the walk stops once both kinds are seen.
        AdLoaderStratifyGroup group = this.adLoaderChain;
        boolean isBidding = group instanceof BiddingAdDispatcher;
        boolean hasHighType = false;
        boolean hasLowType = false;
        for (; group != null; group = group.getParentGroup()) {
            if (group.getStratifyType() < 2) {
                hasLowType = true;
            } else {
                hasHighType = true;
            }
            if (hasLowType && hasHighType) {
                break;
            }
        }
        // Four labels come from high-type presence and bidding; for example a bidding chain with
        // types 0 and 2 gets the high-type bidding label.
        String requestType = hasHighType
                ? isBidding ? StringDecoder.decode("") : StringDecoder.decode("")
                : isBidding ? StringDecoder.decode("") : StringDecoder.decode("");
        // getRequestTypeOf and onLoadFinished read this label back.
        getOrCreateStatus(sessionId).setTitle(requestType);
    }

    /**
     * 重置和添加标志：清除加载标志并重新启动流程
     */
    public void resetAndFlag2() {
        // Preload mode: only flag 2 is set before starting.
        resetFlags();
        addFlag(2);
        startLoadFlow();
    }

    /**
     * 重置标志位（清除所有加载模式）
     */
    private void resetFlags() {
        // Every mode entry point clears the flags first, so modes do not carry over between loads;
        // only addFlag16 adds a bit without clearing.
        this.loadFlags = 0;
    }

    /**
     * 添加标志位
     */
    private void addFlag(int flag) {
        // Bits combine by OR, for example 2 | 128 gives 130.
        loadFlags = flag | loadFlags;
    }

    /**
     * 检查标志位是否已设置
     */
    private boolean hasFlag(int flag) {
        // Needs every bit of flag; with the single-bit values used here that is one bit.
        return (loadFlags & flag) == flag;
    }

    /**
     * 附加加载器到链：处理广告加载器的附加和统计记录
     */
    private void attachLoader(PositionConfigBean positionBean, AdLoader loader, String sessionId) {
        // The request describes the reused loader to its one-loader group: weight is the position
        // type and the tag is this session id.
        LoaderRequest request = new LoaderRequest();
        request.setAdWorker(this);
        request.setSceneAdId(adProductId);
        request.setListener(adListener);
        request.setContext(context);
        request.setWorkerParams(workerParams);
        request.setPositionId(positionBean.getStgId());
        request.setWeight(positionBean.getAdPositionType());
        request.setTag(sessionId);

        // The worker that originally loaded the ad is marked as requesting, and its statistics
        // bean is relabelled for how it is reused.
        AdWorker target = loader.getTargetWorker();
        if (target != null) {
            target.isRequesting = true;
            if (!target.isCacheMode() && !target.isSharedPoolMode()) {
                if (positionBean.isLocalCacheConfig()) {
                    StatisticsAdBean stat = loader.getStatisticsAdBean();
                    stat.setStgType(StringDecoder.decode(""));
                } else {
                    loader.getStatisticsAdBean().setStgType(StringDecoder.decode(""));
                }
            } else if (target.isSharedPoolMode()) {
                // A shared-pool loader takes its module and position fields from this worker's
                // config, since it may have been loaded for another placement.
                loader.getStatisticsAdBean().setAdModule(positionBean.getModuleId());
                loader.getStatisticsAdBean().setAdModuleName(positionBean.getModuleName());
                loader.getStatisticsAdBean().setAdPosName(positionBean.getAdPosName());
                loader.getStatisticsAdBean().setAdPositionType(positionBean.getAdPositionType());
                loader.getStatisticsAdBean().setAdPositionTypeName(positionBean.getAdPositionTypeName());
            }
        }

        // The chain holds only the cached loader, so getCurrentLoader and showAd act on it
        // directly.
        this.adLoaderChain = CacheAdLoaderStratifyGroup.create(request, loader);
        isRequesting = true;

        String log = StringDecoder.decode("") + loader.getSource().getSourceType();
        appendLog(log);
        log = StringDecoder.decode("") + loader.getPriorityS();
        appendLog(log);
        log = StringDecoder.decode("") + loader.getWeightL();
        appendLog(log);
        appendLog(StringDecoder.decode(""));
        log = StringDecoder.decode("") + loader.getPositionId();
        appendLog(log);

        // Marks the tracking bean as served from cache; trackMPrepare sets it back to -1.
        trackingBean.setCacheType(1);
        adLoaderChain.destroyAd();
    }

    /**
     * 构建加载链
     */
    private void startLoad(String sessionId, PositionConfigBean positionBean) {
        // Without config items the previous chain stays untouched.
        if (positionBean.getAdConfig() == null) return;
        // Loaders of the existing chain are destroyed before a new chain replaces it; in debug
        // builds a loaded, unshown and unclosed ad shows a toast first.
        if (this.adLoaderChain != null) {
            if (AdSdkEntry.isDebug()) {
                AdLoader loader = getCurrentLoader();
                if (loader != null && !loader.isHasTransferShow() && !isShowPending) {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    ToastUtils.showShort(StringDecoder.decode(""));
                }
            }
            isShowPending = false;
            this.adLoaderChain.destroyLoaders(true);
        }

        // Time spent fetching config since startLoadFlow stamped requestTime, passed to the
        // builder as requestConfigTimeCost.
        long elapsed = SystemClock.uptimeMillis() - this.requestTime;
        // Preload is false only when none of flags 2, 4, 32 and 64 is set.
        boolean preload = isPreload() || isCacheMode() || isHighEcpmPoolMode() || isSharedPoolMode();

        AdLoaderBuilder.LoaderBuildParams params = new AdLoaderBuilder.LoaderBuildParams();
        params.sceneId = sessionId;
        params.preloadEnabled = preload;
        params.context = this.context;
        params.adWorker = this;
        params.positionConfig = positionBean;
        params.sceneAdRequest = this.sceneRequest;
        params.requestConfigTimeCost = elapsed;
        // The builder gets this worker and session id so the chain's loaders can call back into
        // it.
        this.adLoaderChain = AdLoaderBuilder.buildLoaderChain(params);
    }


    /**
     * 重用加载器到链
     */
    private void reuseLoader(PositionConfigBean positionBean, AdLoader loader) {
        // Unlike attachLoader, the tag is the loader's own session id, so its statistics stay with
        // the session that loaded it.
        LoaderRequest request = new LoaderRequest();
        request.setAdWorker(this);
        request.setSceneAdId(adProductId);
        request.setListener(adListener);
        request.setContext(context);
        request.setWorkerParams(workerParams);
        request.setPositionId(positionBean.getStgId());
        request.setWeight(positionBean.getAdPositionType());
        request.setTag(loader.getSessionId());


        // A one-loader chain around the fallback loader; no statistics labels are changed here.
        this.adLoaderChain = CacheAdLoaderStratifyGroup.create(request, loader);

        String log = StringDecoder.decode("") + loader.getSource().getSourceType();
        appendLog(log);
        log = StringDecoder.decode("") + loader.getPriorityS();
        appendLog(log);
        log = StringDecoder.decode("") + loader.getWeightL();
        appendLog(log);
        appendLog(StringDecoder.decode(""));
        log = StringDecoder.decode("") + loader.getPositionId();
        appendLog(log);

        adLoaderChain.destroyAd();
    }

    /**
     * 加载超时处理：清除加载中标志，未停止时通知请求失败
     */
    private void unregisterWorker() {
        // Runs when the timeout fires: releases the cache-first guard and, if no load callback
        // stopped the worker, tells AdRequestCache this request failed.
        isLoadingFlag.compareAndSet(true, false);
        if (!isStopped) AdRequestCache.getInstance().notifyFailed(this);
    }

    /**
     * 销毁内部组件（在主线程执行）
     */
    private void destroyInternal() {
        final String adKey = this + StringDecoder.decode("");
        // Set first so late config results, shows and load callbacks see the worker as destroyed.
        isCancelled.set(true);
        // Detaches the user listener while keeping the wrapper, so its onAdLoaded can still return
        // an unshown ad to the cache.
        if (this.adListener != null) this.adListener.setListener(null);

        AdLoader loader = getCurrentLoader();
        if (loader != null) {
            // The current loader is destroyed only when AdRequestCache permits this worker and the
            // ad has already been shown; an unshown loader is left in place.
            boolean canRequest = AdRequestCache.getInstance().canRequest(this);
            if (!canRequest) {
                // 不能请求：不卸载
                String m = this + StringDecoder.decode("");
            } else if (loader.isHasTransferShow()) {
                // 可请求且已展示：卸载
                String m = this + StringDecoder.decode("") + loader;
                destroyLoader(loader);
            }

        }
        // Context and params are released; copyWorker substitutes the application context.
        this.context = null;
        this.workerParams = null;
    }

    /**
     * 上报统计
     */
    private void reportStatistics() {
        // Sends the tracking bean filled by the show callbacks.
        AdStatisticsReporter.reportBeanAd(trackingBean);
    }

    /**
     * 在主线程处理高价广告位配置结果
     */
    private void retryLoad() {
        // Reached from a background executor in startLoadFlow; hops to the UI thread before
        // handling the high-ECPM result.
        ThreadUtils.runInUIThread(() -> handleConfigResult());
    }

    /**
     * 处理配置结果：处理广告配置的成功或失败
     */
    private void handleConfigResult() {
        // The item stored by setHighEcpmConfig is fed to a fresh ConfigCallback under a new
        // session whose start time is the caller's request start.
        if (highEcpmItem != null) {
            String session = AdStatisticsReporter.createSessionId();
            StatisticsAdItem status = getOrCreateStatus(session);
            status.setStartTime(requestStartTime);
            if (highEcpmItem.isSuccess()) {
                ConfigCallback callback = new ConfigCallback(this, session);
                callback.onConfigLoaded(highEcpmItem);
            } else {
                ConfigCallback callback = new ConfigCallback(this, session);
                // Failure is reported with code -1 and the item's own error message.
                callback.onConfigFailed(-1, highEcpmItem.errorMsg);
            }
        } else {
            // No item was stored, so there is nothing to load and the listener fails.
            if (adListener != null) {
                adListener.onAdFailed(StringDecoder.decode(""));
            }
        }
    }

    /**
     * 启动加载流程：获取配置并启动加载或重试机制
     */
    private void startLoadFlow() {

        // Nothing can load before SDK init; the listener fails and no flag or state is touched.
        if (!AdSdkEntry.isSdkInitialized()) {
            if (adListener != null) {
                adListener.onAdFailed(StringDecoder.decode(""));
            }
            return;
        }


        // A destroyed worker ignores new loads.
        if (isDestroyed()) {
            StringDecoder.decode("");
            return;
        }

        // The global config may list closed position ids; an id on that list fails at once.
        GlobalConfigBean globalConfigBean = AdConfigCache.getGlobalConfig();
        List<String> closePositionIds = globalConfigBean != null ? globalConfigBean.closePositionList : null;

        String log = StringDecoder.decode("") + GlobalConfigBean.listToString(closePositionIds);


        if (closePositionIds != null && closePositionIds.size() > 0) {
            if (closePositionIds.contains(adProductId)) {
                StringDecoder.decode("");
                StringDecoder.decode("");

                if (adListener != null) {
                    adListener.onAdFailed(StringDecoder.decode(""));
                }
                return;
            }
        }

        // Shared-pool mode uses the item given to setHighEcpmConfig instead of local config or a
        // config request.
        if (isSharedPoolMode()) {
            CommonCachedExecutors.getInstance().execute(this::retryLoad);
            return;
        }

        // Stamped before any lookup so startLoad can measure config time.
        requestTime = SystemClock.uptimeMillis();
        // Locally stored position config, null when none is stored.
        PositionConfigBean configBean = AdConfigCache.getPositionConfig(adProductId);

        // One session id covers the session report, any cache attach and the config request below.
        String sessionId = AdStatisticsReporter.createSessionId();


        // Cache-first mode reports a session start, then tries AdRequestCache, the running chain
        // and cached loaders before a network request.
        if (isCacheFirst()) {
            StatisticsAdBean statisticsAdBean = new StatisticsAdBean();
            statisticsAdBean.setAdPosId(adProductId);
            statisticsAdBean.setSessionId(sessionId);
            AdStatisticsReporter.reportAdSession(statisticsAdBean);

            // Local config fills the position fields early so AdRequestCache and the cache lookups
            // have the virtual id and key.
            if (configBean != null) {
                vAdPosId = configBean.getVAdPosId();
                adPositionType = configBean.getAdPositionType();
                adPositionTypeName = configBean.getAdPositionTypeName();
                fillStatistics(configBean);

                cacheKey = getVirtualOrAdProductId();

                if (!TextUtils.isEmpty(vAdPosId)) {
                    // When AdRequestCache takes the request the method returns before claiming
                    // isLoadingFlag.
                    if (AdRequestCache.getInstance().requestAd(vAdPosId, this)) {
                        String m = adProductId + " " + vAdPosId + StringDecoder.decode("");
                        return;
                    }

                    String m = adProductId + " " + vAdPosId + StringDecoder.decode("");
                }
            }

            // Only one cache-first load runs at a time; the flag stays set until load success,
            // failure or timeout.
            if (!isLoadingFlag.compareAndSet(false, true)) {
                StringDecoder.decode("");
                return;
            }

            AdLoader currentLoader;
            // While the current chain still has unprocessed loaders, an already loaded but unshown
            // ad is reported as loaded instead of starting again.
            if (!isAllLoadersReady()) {
                currentLoader = getCurrentLoader();
                if (currentLoader != null && !currentLoader.isHasTransferShow()) {
                    StringDecoder.decode("");
                    if (adListener != null) adListener.onAdLoaded();
                    return;
                }
            }

            if (configBean != null) {
                vAdPosId = configBean.getVAdPosId();
                adPositionType = configBean.getAdPositionType();
                adPositionTypeName = configBean.getAdPositionTypeName();
                // A cached loader is attached under this session id, and the config is still
                // requested with no callback, so its result does not reach this worker.
                AdLoader cachedLoader = findCachedLoader(configBean);
                if (cachedLoader != null) {

                    attachLoader(configBean, cachedLoader, sessionId);
                    AdPositionConfigManager.getInstance(context).loadPositionConfig(rawAdProductId, adProductId, null);


                    return;
                }
            }
        }

        // Fallback mode with local config always returns here; without local config it falls
        // through to a normal config request.
        if (isFallbackMode() && configBean != null) {
            vAdPosId = configBean.getVAdPosId();
            adPositionType = configBean.getAdPositionType();
            adPositionTypeName = configBean.getAdPositionTypeName();

            cacheKey = getVirtualOrAdProductId();
            if (cachedLoader != null) {
                reuseLoader(configBean, cachedLoader);
                String m = adProductId + " " + vAdPosId + StringDecoder.decode("");
            }
            return;
        }


        // Share mode with local config succeeds at once on a cache hit; the key is a local
        // variable, so the cacheKey field is not changed on this path.
        if (isAdCodeShareMode() && configBean != null) {
            vAdPosId = configBean.getVAdPosId();
            String cacheKey = getVirtualOrAdProductId();
            AdLoader loader = AdCachePool.getLoaderCache().takeLoader(cacheKey);
            if (loader != null) {
                String m = adProductId + " " + vAdPosId + StringDecoder.decode("");
                if (adListener != null) adListener.onAdLoaded();
                return;
            }
        }


        String m = StringDecoder.decode("") + adProductId + StringDecoder.decode("");

        // The session start time is stored before the request; ConfigCallback reads it back as the
        // request start.
        StatisticsAdItem status = getOrCreateStatus(sessionId);
        status.setStartTime(SystemClock.uptimeMillis());
        ConfigCallback callback = new ConfigCallback(this, sessionId);
        AdPositionConfigManager.getInstance(context).loadPositionConfig(rawAdProductId, adProductId, callback);


    }

    /**
     * 展示内部实现：未销毁时通过加载链展示广告
     */
    private void showInternal(Activity activity, int zoneId) {
        // Shows are dropped on a destroyed worker or before any chain exists.
        if (!isDestroyed()) {
            if (adLoaderChain != null) adLoaderChain.showAd(activity, zoneId);
        }
    }

    /**
     * 卸载加载器
     */
    private void destroyLoader(AdLoader loader) {
        // Null-tolerant; used by destroyInternal and onAdClosedInternal.
        if (loader == null) return;
        loader.getParentAdLoaderStratifyGroup();
        loader.destroy();
    }


    /**
     * 开始加载广告
     */
    public void startLoad() {
        // Cache-first mode: only flag 1 is set.
        String m = this + StringDecoder.decode("");
        resetFlags();
        addFlag(1);
        startLoadFlow();
    }

    /**
     * 检查当前是否就绪
     */
    @Keep
    public boolean isReady() {
        // No chain yet means not ready.
        if (adLoaderChain != null) {
            return adLoaderChain.isReady();
        }
        return false;
    }

    /**
     * 设置标志位2和128后加载广告
     */
    @Keep
    public void loadPushCacheSafe() {
        // Preload plus share mode, flags 2 | 128 = 130.
        resetFlags();
        addFlag(2);
        addFlag(128);
        startLoadFlow();
    }

    /**
     * 检查当前加载器是否支持原生渲染
     */
    public boolean isSupportNativeRender2() {
        // False when there is no current loader.
        AdLoader loader = getCurrentLoader();
        return loader != null && loader.isSupportNativeRender();
    }

    /**
     * 获取监听器
     */
    public IAdListener2 getAdListener() {
        // Returns the wrapper, not the listener the caller passed in.
        return adListener;
    }

    /**
     * 增加请求计数
     */
    public void increaseRequestCount(String sessionId) {
        // Counts requests per session; onLoadFinished reports it as the unit request number and
        // getAdPositionTypeOf returns it.
        StatisticsAdItem status = getOrCreateStatus(sessionId);
        status.setCount(status.getCount() + 1);
    }

    /**
     * 获取加载模式字符串：返回当前加载标志的二进制表示
     */
    public String getLoadModeString() {
        // For example flags 64 | 16 = 80 give "1010000".
        return Integer.toBinaryString(loadFlags);
    }

    /**
     * 设置高ECPM配置
     */
    public void setHighEcpmConfig(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item, long startTime, long loadFinishTime) {
        // Shared-pool mode: the item and times must be stored before startLoadFlow, because
        // retryLoad reads them on another thread.
        resetFlags();
        addFlag(64);
        this.highEcpmItem = item;
        this.requestStartTime = startTime;
        this.loadFinishTime = loadFinishTime;
        startLoadFlow();
    }

    /**
     * 添加标志位16
     */
    public void addFlag16() {
        // Adds flag 16 without clearing the others or starting a load.
        int newFlags = loadFlags | 16;
        loadFlags = newFlags;
    }

    /**
     * 获取加载链长度
     */
    public int getLoaderChainLength() {
        // For a bidding dispatcher the count starts at its inner group; each linked parent adds
        // one, so three groups give 3 and no chain gives 0.
        AdLoaderStratifyGroup chain = adLoaderChain;
        if (chain instanceof BiddingAdDispatcher) chain = ((BiddingAdDispatcher) chain).getStratifyGroup();
        int length = 0;
        AdLoaderStratifyGroup node = chain;
        while (node != null) {
            node = node.getParentGroup();
            length++;
        }
        return length;
    }

    /**
     * 检查广告池是否就绪
     */
    public boolean isAdPoolReady(String sessionId) {
        // The value was set when the session item was created, from
        // GlobalConfigManager.useOriginalGroup for this product id.
        StatisticsAdItem status = getOrCreateStatus(sessionId);
        return status.isVisible();
    }

    /**
     * 从加载器填充统计信息
     */
    public void fillStatisticsFromLoader(String sessionId, AdLoader loader) {
        // Copies request ids and ECPM from a loader onto the bean stored by onConfigLoaded;
        // sessions without a stored bean are left unchanged.
        StatisticsAdItem status = getOrCreateStatus(sessionId);
        StatisticsAdBean loaderStat = loader.getStatisticsAdBean();
        StatisticsAdBean currentStat = status.getAdBean();
        if (currentStat != null) {
            currentStat.setCsjRequestId(loaderStat.getCsjRequestId());
            currentStat.setPlacementRequestId(loaderStat.getPlacementRequestId());
            currentStat.setSourceId(loaderStat.getSourceId());
            currentStat.setPlacementId(loaderStat.getPlacementId());
            currentStat.setAdEcpm(loaderStat.getAdEcpm());
            currentStat.setAdEcpmReveal(loaderStat.getTrueEcpm());
            currentStat.setOpenShare(loaderStat.isOpenShare());
        }
    }

    /**
     * 检查是否已销毁
     */
    public boolean isDestroyed() {
        // Set only in destroyInternal and never cleared.
        return isCancelled.get();
    }

    /**
     * 检查广告代码共享模式
     */
    public boolean isAdCodeShareMode() {
        // Flag 128, set by loadPushCacheSafe.
        return hasFlag(128);
    }

    /**
     * 检查回退模式
     */
    public boolean isFallbackMode() {
        // Flag 8, set by setCurrentLoader.
        return hasFlag(8);
    }

    /**
     * 获取广告密钥
     */
    public String getAdKey() {
        return adKey;
    }

    /**
     * 带参数展示广告：在主线程执行广告展示
     */
    public void showAdWithParams(final Activity activity, final int zoneId, final AdWorkerParams params) {
        // Params are replaced only when given; the show itself is posted to the UI thread.
        if (params != null) this.workerParams = params;
        ThreadUtils.runInUIThread(() -> showInternal(activity, zoneId));


    }

    /**
     * 获取广告信息
     */
    public AdDataInfo getAdInfo() {
        AdLoader loader = getCurrentLoader();
        return loader != null ? loader.getAdInfo() : null;
    }

    /**
     * 设置广告密钥
     */
    public void setAdKey(String key) {
        this.adKey = key;
    }

    /**
     * 获取广告位类型为整数
     */
    public int getAdPositionTypeValue() {
        return adPositionType;
    }

    /**
     * 开始
     */
    public boolean hasStarted() {
        // Set by attachLoader on this worker and on the worker that originally loaded a reused
        // loader.
        return isRequesting;
    }

    /**
     * 检查高ECPM池模式
     */
    public boolean isHighEcpmPoolMode() {
        return hasFlag(32);
    }

    /**
     * 获取高价广告位出价限制ECPM
     */
    public Double getHighEcpmBidLimit() {
        // Null unless setHighEcpmConfig stored an item.
        if (this.highEcpmItem == null) return null;
        return highEcpmItem.bidLimitEcpm;
    }

    /**
     * 关闭内部回调：调用监听器关闭回调，并卸载当前加载器
     */
    public void onAdClosedInternal() {
        // The close callback goes out first, then the current loader is destroyed so the chain
        // cannot show it again.
        if (adListener != null) {
            adListener.onAdClosed();
        }
        AdLoader loader = getCurrentLoader();
        if (loader != null) {
            destroyLoader(loader);
        }
    }

    /**
     * 增加填充计数
     */
    public void increaseShowCount(String sessionId) {
        // Despite its name this counts fills per session; onLoadFinished reports it as fillCount.
        StatisticsAdItem status = getOrCreateStatus(sessionId);
        status.setIndex(status.getIndex() + 1);
    }

    /**
     * 检查所有加载器是否准备好
     */
    public boolean isAllLoadersReady() {
        // A missing chain counts as ready; otherwise every group along the parent links must have
        // processed all its loaders.
        AdLoaderStratifyGroup chain = adLoaderChain;
        if (chain == null) return true;
        while (chain != null) {
            if (!chain.allLoadersProcessed()) return false;
            chain = chain.getParentGroup();
        }
        return true;
    }

    /**
     * 获取日志文本
     */
    public String getLogText() {
        // Returns the debug log collected by appendLog.
        if (logBuilder == null) logBuilder = new StringBuilder("");
        return logBuilder.toString();
    }

    /**
     * 加载完成回调：处理广告加载完成后的统计和缓存保存
     */
    public synchronized void onLoadFinished(String sessionId) {

        // Synchronized so concurrent finish calls cannot report the same session twice; the
        // isFinished flag makes the report one-time per session.
        StatisticsAdItem status = getOrCreateStatus(sessionId);
        boolean flag = status.isFinished();
        int fillCount = status.getIndex();
        int requestCount = status.getCount();
        String sessionName = status.getTitle();
        StatisticsAdBean statBean = status.getAdBean();

        if (!flag) {
            AdLoader loader = getCurrentLoader();

            if (loader != null) {
                // A loader from the shared code pool that belongs to another session keeps this
                // session's bean with a finish time of now; otherwise the loader's own bean is
                // reported.
                if (loader.isAdCodeSharePoolCache() && (!loader.getSessionId().equals(sessionId))) {
                    StringDecoder.decode("");
                    String m = StringDecoder.decode("") + adProductId;
                    StringDecoder.decode("");
                    statBean.setFinishRequestTime(SystemClock.uptimeMillis());
                } else {
                    statBean = loader.getStatisticsAdBean();
                }

                // Cache mode compares the cached placement from setCachePlacementInfo with the
                // current loader; cacheTake is the loader's cache time minus the cached item's
                // timestamp.
                if (isCacheMode()) {
                    statBean.setStgType(StringDecoder.decode(""));
                    statBean.setCachePlacementId(cachePlacementInfo.getLabel());
                    statBean.setCacheSourceId(cachePlacementInfo.getTitle());
                    statBean.setCachePlacementEcpm(cachePlacementInfo.getPrice());
                    statBean.setCachePlacementPriority(cachePlacementInfo.getDescription());
                    statBean.setCurrentPlacementId(loader.getPositionId());
                    statBean.setCurrentSourceId(loader.getSource().getSourceType());
                    statBean.setCurrentPlacementEcpm(loader.getEcpm());
                    statBean.setCurrentPlacementPriority(loader.getStatisticsAdBean().getPriority());
                    long localCacheTake = loader.getCacheTime() - cachePlacementInfo.getTimestamp();
                    statBean.setCacheTake(localCacheTake);
                } else if (isSharedPoolMode()) {
                    statBean.setStgType(StringDecoder.decode(""));
                }
                statBean.setFillCount(fillCount);
                statBean.setUnitRequestNum(requestCount);
                statBean.setUnitRequestType(sessionName);
                statBean.setOpenShare(loader.getStatisticsAdBean().isOpenShare());
                // Load take is finish time minus the config end time; if that is not positive it
                // uses now instead, for example end 1000, finish 0, now 1500 gives 500.
                long loadStartTime = status.getEndTime();
                long takeTime = statBean.getFinishRequestTime() - loadStartTime;
                if (takeTime <= 0L) {
                    takeTime = SystemClock.uptimeMillis() - loadStartTime;
                }
                AdStatisticsReporter.reportCacheDetail(statBean, takeTime);
                status.setFinished(true);



            } else {
                // With no loader the stored bean is reported with zero fills; a session without a
                // bean, as after a config failure, is neither reported nor marked finished.
                if (statBean != null) {
                    if (isCacheMode()) {
                        statBean.setStgType(StringDecoder.decode(""));
                    } else if (isSharedPoolMode()) {
                        statBean.setStgType(StringDecoder.decode(""));
                    }
                    statBean.setFillCount(0);
                    statBean.setUnitRequestNum(requestCount);
                    statBean.setUnitRequestType(sessionName);
                    statBean.setFinishRequestTime(SystemClock.uptimeMillis());
                    AdStatisticsReporter.reportCacheDetail(statBean, statBean.getAdRequestTake());
                    status.setFinished(true);
                }
            }

        }


        // Runs on every call, even for a session already reported, and registers the loader cache
        // under cacheKey.
        saveLoaderCache(cacheKey);
    }

    /**
     * 获取指定会话ID的广告状态
     */
    private StatisticsAdItem getOrCreateStatus(String sessionId) {
        // Creates the per-session item on first use, setting its visibility from useOriginalGroup
        // for this product id.
        StatisticsAdItem status;
        if (statusMap.containsKey(sessionId)) {
            status = statusMap.get(sessionId);
        } else {
            status = new StatisticsAdItem();
            boolean useOriginalGroup = GlobalConfigManager.getInstance().useOriginalGroup(adProductId);
            status.setVisible(useOriginalGroup);
            statusMap.put(sessionId, status);
        }
        return status;
    }

    /**
     * 获取指定会话ID的请求次数
     */
    public int getAdPositionTypeOf(String sessionId) {
        // Returns the request count stored by increaseRequestCount.
        StatisticsAdItem status = getOrCreateStatus(sessionId);
        int type = status.getCount();
        return type;
    }

    /**
     * 获取指定会话ID的请求类型
     */
    public String getAdSessionName(String sessionId) {
        // Returns the label written by updateRequestType, null before it runs.
        StatisticsAdItem status = getOrCreateStatus(sessionId);
        String sessionName = status.getTitle();
        return sessionName;
    }

    /**
     * 获取广告缓存键
     */
    public String getAdPosKey() {
        // Set by ConfigCallback, findCachedLoader or the cache-first path; null before any of
        // them.
        return cacheKey;
    }

    /**
     * 获取广告虚拟或产品ID：返回虚拟广告位ID或广告产品ID
     */
    public String getVirtualOrAdProductId() {
        // An empty or null virtual id falls back to the product id.
        String virtualOrAdProductId = TextUtils.isEmpty(vAdPosId) ? adProductId : vAdPosId;
        return virtualOrAdProductId;
    }

    /**
     * 获取广告位类型文本：返回广告位类型的文本表示
     */
    public String getAdPositionTypeText() {
        // Same text as getAdPositionTypeString.
        return String.valueOf(adPositionType);
    }

    /**
     * 获取广告位类型字符串
     */
    public String getAdPositionTypeString() {
        return String.valueOf(adPositionType);
    }

    /**
     * 获取广告加载器缓存，首次调用时按模式创建
     */
    public AdLoaderCache3 getLoaderCache() {
        // Created once; the mode and cacheKey at the first call decide whether a pool-backed or
        // plain cache is made, and later calls return it unchanged.
        if (loaderCache != null) {
            return loaderCache;
        }

        if (isSharedPoolMode()) {
            loaderCache = AdCachePool.newLoaderPool(cacheKey);
        } else {
            loaderCache = AdCachePool.newLoaderCache(cacheKey);
        }

        return loaderCache;
    }

    public AdLoader getCachedLoader(String key, String tag) {
        // Looks up in this worker's own cache, creating it if needed.
        return getLoaderCache().get(key, tag);
    }


    public void saveLoaderCache(String cacheKey) {
        // Shared-pool mode puts the cache into the loader pool; other modes register it with the
        // global loader cache.
        AdLoaderCache3 loaderCache2 = getLoaderCache();
        if (isSharedPoolMode()) {
            AdCachePool.getLoaderPool().putCache(cacheKey, loaderCache2);
        } else {
            AdCachePool.getLoaderCache().register(cacheKey, loaderCache2);
        }
    }

    /**
     * 设置广告路径
     */
    public void setAdPath(SceneAdPath sceneAdPath) {
        // A null path is ignored.
        if (sceneAdPath == null) {
            StringDecoder.decode("");
            return;
        }
        String tip = StringDecoder.decode("")
                + sceneAdPath.getActivityEntrance() +
                StringDecoder.decode("")
                + sceneAdPath.getActivitySource();
        // Stored on the scene request, which copyWorker passes to its copies.
        sceneRequest.setAdPath(sceneAdPath);
    }

    /**
     * 获取虚拟广告位标识：返回虚拟广告位ID
     */
    public String getVAdPosIdValue() {
        return vAdPosId;
    }

    /**
     * 添加日志
     */
    public String appendLog(String message) {
        // Outside debug builds nothing is stored and a fixed text is returned; in debug every
        // message is kept and the whole log is returned.
        if (!AdSdkEntry.isDebug()) {
            String tip = StringDecoder.decode("");
            return tip;
        }

        if (logBuilder == null) logBuilder = new StringBuilder("");
        logBuilder.append(message);
        logBuilder.append("\n");
        return logBuilder.toString();
    }

    /**
     * 添加监听器
     */
    void addListener(IAdListener listener) {
        // Callers in this package add listeners that the wrapper shares.
        this.listeners.add(listener);
    }

    /**
     * 检查缓存模式
     */
    public boolean isCacheMode() {
        // Flag 4, set by setCachePlacementInfo.
        return hasFlag(4);
    }

    /**
     * 将加载器加入当前加载器缓存
     */
    public void addLoaderToCache(String key, AdLoader loader) {
        // Adds to this worker's own cache, creating it if needed.
        getLoaderCache().put(key, loader);
    }

    /**
     * 绑定监听器
     */
    public void bindListener(final IAdListener listenerInner) {
        // The anonymous wrapper adds worker bookkeeping to every callback before or alongside
        // forwarding it.
        this.adListener = new AdShowListenerWrapper(listenerInner, this.listeners) {
            @Override
            public void onAdLoaded() {
                final String m = AdWorker.this + StringDecoder.decode("");

                // Stops the timeout first so a load that already succeeded is not also reported as
                // failed.
                cancelPendingTasks();
                super.onAdLoaded();

                // 已销毁时将未展示的广告放回缓存
                if (AdWorker.this.isDestroyed()) {
                    AdLoader loader = AdWorker.this.getCurrentLoader();
                    if (loader != null && !loader.isHasTransferShow() && !loader.isCache()) {
                        if (loader.getPriorityS() != 0) {
                            if (AdWorker.this.isSharedPoolMode()) {
                                AdCachePool.getLoaderPool().addLoader(cacheKey, loader);
                            } else {
                                AdCachePool.getLoaderCache().put(cacheKey, loader);
                            }
                        }
                    }
                }
            }

            @Override
            public void onAdFailed(String message) {
                String m = AdWorker.this + StringDecoder.decode("");

                // Stops the timeout first, as on success, so AdRequestCache is not told twice.
                cancelPendingTasks();
                super.onAdFailed(message);
            }

            @Override
            public void onAdClosed() {
                // Recorded so a later rebuild in startLoad knows this ad was closed.
                AdWorker.this.isShowPending = true;
                super.onAdClosed();
            }

            @Override
            public void onAdShowFailed(ErrorInfo errorInfo) {
                // Statistics are posted to the UI thread while the listener is called directly, so
                // the listener may run first.
                ThreadUtils.runInUIThread(() -> {
                    onShowFailedInternal(errorInfo);
                });
                super.onAdShowFailed(errorInfo);
            }

            @Override
            public void onAdShowed() {
                ThreadUtils.runInUIThread(() -> {
                    onShowedInternal();
                });
                super.onAdShowed();
            }



            private void onShowFailedInternal(ErrorInfo errorInfo) {
                // Reports only after trackMPrepare has given the tracking bean a session id.
                if (AdWorker.this.trackingBean.getSessionId() != null) {
                    AdLoader loader = getCurrentLoader();
                    if (loader != null) {
                        AdWorker.this.trackingBean.setAdEcpm(loader.getStatisticsAdBean().getAdEcpm());
                        AdWorker.this.trackingBean.setAdEcpmReveal(loader.getStatisticsAdBean().getAdEcpmReveal());
                    }
                    AdWorker.this.trackingBean.setShowSuccess(false);
                    AdWorker.this.trackingBean.setShowCode(errorInfo.getCode());
                    AdWorker.this.trackingBean.setShowMessage(errorInfo.getMessage());
                    AdWorker.this.reportStatistics();
                }
            }

            private void onShowedInternal() {
                if (AdWorker.this.trackingBean.getSessionId() != null) {
                    AdLoader loader = getCurrentLoader();
                    if (loader != null) {
                        AdWorker.this.trackingBean.setAdEcpm(loader.getStatisticsAdBean().getAdEcpm());
                        AdWorker.this.trackingBean.setAdEcpmReveal(loader.getStatisticsAdBean().getAdEcpmReveal());
                    }
                    AdWorker.this.trackingBean.setShowSuccess(true);
                    // A successful show is recorded with code 200 and an empty message.
                    AdWorker.this.trackingBean.setShowCode(200);
                    AdWorker.this.trackingBean.setShowMessage("");
                    AdWorker.this.reportStatistics();
                }
            }
        };
    }

    /**
     * 设置当前加载器：设置回退模式复用的加载器并启动加载
     */
    public void setCurrentLoader(AdLoader loader) {
        // Fallback mode: the loader must be stored before startLoadFlow so reuseLoader can pick it
        // up.
        resetFlags();
        addFlag(8);
        this.cachedLoader = loader;
        startLoadFlow();
    }

    /**
     * 获取当前加载器
     */
    public AdLoader getCurrentLoader() {
        // Null before any chain exists.
        return adLoaderChain != null ? adLoaderChain.getCurrentLoader() : null;
    }

    /**
     * 获取加载器链
     */
    public AdLoaderStratifyGroup getLoaderChain() {
        return adLoaderChain;
    }

    /**
     * 获取指定会话的请求类型名称
     */
    public String getRequestTypeOf(String sessionId) {
        // Same value as getAdSessionName.
        return getOrCreateStatus(sessionId).getTitle();
    }

    /**
     * 获取当前广告源
     */
    public AdSource getCurrentAdSource() {
        // Null when there is no current loader.
        AdLoader loader = getCurrentLoader();
        return loader != null ? loader.getSource() : null;
    }

    /**
     * 获取缓存广告的ECPM
     */
    public Double getBidLimitEcpm() {
        // Null until setCachePlacementInfo stores an item.
        if (cachePlacementInfo == null) return null;
        return cachePlacementInfo.getPrice();
    }

    /**
     * 获取广告产品ID
     */
    public String getAdProductId() {
        return adProductId;
    }

    /**
     * 获取工作器参数：返回广告展示的上下文参数
     */
    public AdWorkerParams getWorkerParams() {
        // Null after destroy.
        return workerParams;
    }

    /**
     * 展示广告
     */
    public void showAd(Activity activity, int zoneId) {
        // Keeps the current params.
        this.showAdWithParams(activity, zoneId, null);
    }

    /**
     * 展示广告
     */
    public void showAd(Activity activity) {
        // Zone -1 is passed when the caller gives none.
        showAdWithParams(activity, -1, null);
    }

    /**
     * 添加标志位32：启用高ECPM池模式
     */
    public void addFlag32() {
        // High-ECPM pool mode: only flag 32 is set.
        resetFlags();
        addFlag(32);
        startLoadFlow();
    }

    /**
     * 检查标志位1是否已设置
     */
    public boolean isCacheFirst() {
        // Flag 1, set by startLoad.
        return hasFlag(1);
    }

    /**
     * 检查预加载模式
     */
    public boolean isPreload() {
        // Flag 2, set by resetAndFlag2 and loadPushCacheSafe.
        return hasFlag(2);
    }

    /**
     * 检查标志位16是否已设置
     */
    public boolean hasFlag16() {
        // Flag 16, set only by addFlag16.
        return hasFlag(16);
    }

    /**
     * 检查共享池模式
     */
    public boolean isSharedPoolMode() {
        // Flag 64, set by setHighEcpmConfig.
        return hasFlag(64);
    }

    /**
     * 在主线程销毁工作器
     */
    public void destroy() {
        // All teardown runs on the UI thread, the same thread the show and listener work use.
        ThreadUtils.runInUIThread(() -> destroyInternal(), false);
    }

    /**
     * 设置缓存位置信息：设置广告缓存位置信息并启动加载
     */
    public void setCachePlacementInfo(AdItemInfo info) {
        // Cache mode: the placement info must be stored before the load, because onLoadFinished
        // reads it.
        resetFlags();
        addFlag(4);
        this.cachePlacementInfo = info;
        startLoadFlow();
    }

    /**
     * 查找最佳加载器：在缓存池、队列和缓存中查找最佳加载器
     */
    public AdLoader findBestLoader(boolean useSharedPool) {
        // Unlike findCachedLoader, later sources win only on strictly higher ECPM, so pool 5,
        // queue 5, cache 6 picks the cache and a tie keeps the earlier source.
        String virtualOrAdProductId = getVirtualOrAdProductId();
        String adPositionTypeString = getAdPositionTypeString();
        String adPositionTypeText = getAdPositionTypeText();
        AdLoader poolLoader = null;
        if (useSharedPool) {
            poolLoader = AdCachePool.getLoaderPool().getTopLoader(adPositionTypeString);
        }
        AdLoader queueLoader = AdCachePool.getLoaderQueue().findAdLoader(adPositionTypeText);
        AdLoader cacheLoader = AdCachePool.getLoaderCache().takeLoader(virtualOrAdProductId);
        AdLoader bestLoader = null;
        if (poolLoader != null) {
            bestLoader = poolLoader;
        }
        if (queueLoader != null) {
            if (bestLoader == null || queueLoader.getEcpm() > bestLoader.getEcpm()) {
                bestLoader = queueLoader;
            }
        }
        if (cacheLoader != null) {
            if (bestLoader == null || cacheLoader.getEcpm() > bestLoader.getEcpm()) {
                bestLoader = cacheLoader;
            }
        }
        return bestLoader;
    }

    /**
     * 上报广告获取事件
     */
    @Keep
    public void trackMGet() {
        // Records the get time and whether a loaded ad exists, with its ECPM when present.
        trackingBean.setGetTime(SystemClock.uptimeMillis());
        AdLoader loader = getCurrentLoader();
        if (loader != null) {
            trackingBean.setHasAd(true);
            trackingBean.setAdEcpm(loader.getStatisticsAdBean().getAdEcpm());
            trackingBean.setAdEcpmReveal(loader.getStatisticsAdBean().getAdEcpmReveal());
        } else {
            trackingBean.setHasAd(false);
        }
        AdStatisticsReporter.reportBeanExtra(trackingBean);
    }

    /**
     * 上报广告准备事件
     */
    @Keep
    public void trackMPrepare() {
        // Starts a tracking session: stamps the prepare time and scene, resets the cache type, and
        // creates the session id the show callbacks require.
        trackingBean.setPrepareTime(SystemClock.uptimeMillis());
        if (workerParams != null) {
            trackingBean.setAdScene(workerParams.getAdScene());
        }
        trackingBean.setCacheType(-1);
        trackingBean.setSessionId(SceneUtil.newSessionId());
        AdStatisticsReporter.reportBeanEvent(trackingBean);
    }

}
