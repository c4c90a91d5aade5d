/*
 * Drives one platform ad slot through request, timeout, result reporting and display. The
 * constructor copies the config item into fields and a StatisticsAdBean. load() clears the result
 * flags, arms a 30-second main-looper timeout and calls loadAfterInit. Platform callbacks arrive
 * at the inner LoaderListener, which sets the result flags and notifies the parent group, or
 * passes display events to outerListener. Loaders form a doubly linked chain through nextLoader
 * and preLoader, and destroy walks it forward. Calls must come in order: load, then toEntity to
 * rebind the display listener, then show, which works once.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.xm.ark.adcore.ad.data.AdDataInfo;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.source.FallbackAdSource;
import com.xm.ark.adcore.ad.view.style.IInteractionAdRender;
import com.xm.ark.adcore.ad.view.style.INativeAdRender;
import com.xm.ark.adcore.ad.view.style.INativeAdRenderFactory;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.AdSdkEntry;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.adcore.global.AdSourceType;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.utils.thread.ThreadUtils;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdCacheManager;
import unnamed.AdStatisticsReporter;

/**
 * 一个广告代码位的加载器：由各广告平台实现 {@link #loadAfterInit()} 与 {@link #doShow(Activity)}，
 * 通过 {@link #adListener} 回报加载与展示结果。
 * <p>
 * 加载器以链表形式挂在 {@link AdLoaderStratifyGroup} 中，加载结果交给所在的组处理；
 * 展示时由组调用 {@link #toEntity} 绑定展示回调后 {@link #show(Activity, int)}。
 */
public abstract class AdLoader extends LifeCycleLoader {

    /**
     * Built from the class simple name, an underscore and sourceType. A class Foo with source type
     * "bar" gives "Foo_bar"; with a null source it gives "Foo_".
     */
    public final String AD_LOG_TAG;

    // 加载超时（毫秒）
    private static final long LOAD_TIMEOUT = 30_000L;

    /**
     * Replaced by toEntity when a non-null context is given.
     */
    protected Context context;
    /**
     * Null when context is null. The cast requires getApplicationContext to return an Application.
     */
    protected Application application;
    /**
     * Null unless the constructor context is an Activity. show overwrites it with any non-null
     * activity, and createNativeAdRender prefers it over context.
     */
    protected Activity activityContext;
    /**
     * May be null. Then sourceType is "", getSource hands out a FallbackAdSource, and
     * isSupportCache and isVideo return false.
     */
    protected final AdSource source;
    /**
     * Must be non-null, because the constructor reads it right away.
     */
    protected final PositionConfigBean.PositionConfigItem positionConfigItem;
    /**
     * Replaced by toEntity when non-null. renderNativeView takes the container and the style
     * factory from it.
     */
    protected AdWorkerParams params;

    // 广告平台的代码位 ID
    protected String positionId;
    // 所属广告位（产品位）ID
    protected String sceneAdId;
    protected String sourceType;
    protected String adPlatform;
    protected int adType;
    protected int adStyle;
    // 0 跟随 SDK 默认，1 静音，2 有声
    protected int mutedConfig;

    /**
     * 交给广告平台回调的监听：加载结果交给所在的组，展示事件转给展示回调
     */
    protected final IAdListener adListener;
    // 展示回调（加载时为 AdWorker 的监听，展示时为组传入的监听）
    private IAdListener outerListener;

    /**
     * Set by platform subclasses. toEntity points its listener at adListener, and
     * isSupportNativeRender is true exactly when this is non-null.
     */
    protected NativeAd<?> nativeAdData;
    /**
     * Created in the constructor and kept for the loader's whole life; every report below sends
     * this same object.
     */
    protected StatisticsAdBean mStatisticsAdBean;

    /**
     * mHasLoadResult becomes true on the first outcome (success, failure or timeout), and
     * loadSucceed says which outcome it was; load() clears both. Volatile so that writes from the
     * main-looper timeout and from platform callbacks are seen across threads.
     */
    public volatile boolean mHasLoadResult;
    public volatile boolean loadSucceed;
    public boolean hasCallBackADLoadORADFailed;
    /**
     * True from the moment the timeout fires until the next load(); it decides which group method
     * notifyGroup calls.
     */
    protected volatile boolean isTimeOut;

    public String targetCSJPrimeId;
    public int randomCsjSeqId;
    /**
     * Current price. It starts as the item's thirdEcpm, is replaced by setCurADSourceEcpmPrice,
     * and reads as 0 in getEcpm while null.
     */
    protected Double curADSourceEcpmPrice;

    /**
     * Forward link of the group's chain; getSucceedLoader and destroy walk it.
     */
    private AdLoader nextLoader;
    private AdLoader preLoader;
    private AdLoaderStratifyGroup parentAdLoaderStratifyGroup;
    /**
     * Set by markParentHasProcess and cleared by load().
     */
    private boolean parentHasProcess;
    /**
     * -1 until setCurrentIndex runs.
     */
    private int currentIndex = -1;
    /**
     * Takes the first index given and never changes after that; getWeightL reports 0 while it is
     * -1.
     */
    private long weight = -1;

    private AdWorker targetWorker;
    private String sessionId;
    private SceneAdRequest sceneAdRequest;
    private long requestConfigTimeCost;
    private PositionConfigBean limitConfig;
    /**
     * When true, recordShow also records the item's show-count key.
     */
    private boolean needRecordShowCount;

    /**
     * Set on the first show call and never cleared, so a loader shows at most once.
     */
    private boolean hasTransferShow;
    private boolean isShow;
    private boolean isCache;
    private boolean vADPosIdRequest;
    private boolean highEcpmPoolCache;
    private boolean adCodeSharePoolCache;
    /**
     * Only ever incremented here.
     */
    private int cacheQuoteCount;
    private long cacheTime;
    /**
     * In minutes; setCacheExpireTime caps it at the cache manager's maximum.
     */
    private int cacheExpireTime = 30;

    /**
     * Bit set of modes; see addLoadMode.
     */
    private int loadMode;
    /**
     * Set by biddingS2SGetPriceSuccess and not cleared by load().
     */
    private boolean s2sGetPriceSuccess;
    private long loadStartTime;
    private long countStartTime;

    /**
     * The timeout runs on the main looper, whatever thread load is called from.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One fixed Runnable, so removeCallbacks cancels exactly the posted timeout.
     */
    private final Runnable timeoutTask = this::onLoadTimeout;

    public AdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem,
                    IAdListener listener, AdWorkerParams params, String sceneAdId) {
        this.context = context;
        this.application = context != null ? (Application) context.getApplicationContext() : null;
        this.activityContext = context instanceof Activity ? (Activity) context : null;
        this.source = source;
        this.positionConfigItem = positionConfigItem;
        this.outerListener = listener;
        this.params = params;
        this.sceneAdId = sceneAdId;
        // The config item is the single source for ids, type, style, mute and price. Later changes
        // to the item do not reach these fields.
        this.positionId = positionConfigItem.getAdId();
        this.adType = positionConfigItem.getAdType();
        this.adStyle = positionConfigItem.getAdStyle();
        this.mutedConfig = positionConfigItem.getMuted();
        this.adPlatform = positionConfigItem.getAdPlatform();
        this.sourceType = source != null ? source.getSourceType() : "";
        this.curADSourceEcpmPrice = positionConfigItem.getThirdEcpm();
        // Set after sourceType so that the tag includes it.
        this.AD_LOG_TAG = getClass().getSimpleName() + "_" + sourceType;
        this.adListener = new LoaderListener();

        mStatisticsAdBean = new StatisticsAdBean();
        mStatisticsAdBean.setAdPosId(sceneAdId);
        mStatisticsAdBean.setPositionId(positionId);
        mStatisticsAdBean.setPlacementId(positionId);
        mStatisticsAdBean.setSourceId(sourceType);
        mStatisticsAdBean.setAdType(adType);
        mStatisticsAdBean.setPriority(String.valueOf(positionConfigItem.getPriorityS()));
        mStatisticsAdBean.setStgId(positionConfigItem.getStgId());
        mStatisticsAdBean.setStgName(positionConfigItem.getStgName());
        mStatisticsAdBean.setCrowdId(positionConfigItem.getCrowdId());
        mStatisticsAdBean.setAdModule(positionConfigItem.getModuleId());
        mStatisticsAdBean.setAdModuleName(positionConfigItem.getModuleName());
        mStatisticsAdBean.setAdPosDbId(positionConfigItem.getCpAdPosId());
        mStatisticsAdBean.setAdPosName(positionConfigItem.getAdPosName());
        mStatisticsAdBean.setAdPositionType(positionConfigItem.getAdPositionType());
        mStatisticsAdBean.setAdPositionTypeName(positionConfigItem.getAdPositionTypeName());
        mStatisticsAdBean.setvAdPosId(positionConfigItem.getVAdPosId());
        mStatisticsAdBean.setvAdPosName(positionConfigItem.getVadPosName());
        // Must follow the curADSourceEcpmPrice assignment above, because getEcpm reads it; with a
        // null thirdEcpm the first statistic is 0.
        mStatisticsAdBean.setAdEcpm(getEcpm());
    }

    // ============ 由广告平台实现 ============

    /**
     * 广告平台请求广告：成功回调 adListener.onAdLoaded()，失败调用 loadFailStat 与 loadNext
     */
    protected abstract void loadAfterInit();

    /**
     * 展示已加载的广告
     */
    protected abstract void doShow(Activity activity);

    protected AdSourceType getAdSourceType() {
        // Hands this loader to AdTypeResolver.
        return AdTypeResolver.resolveAdSourceType(this);
    }

    /**
     * 加载失败时的附加处理
     */
    protected void onLoadAdFailed(String msg) {
    }

    // ============ 加载 ============

    /**
     * 开始加载
     */
    public void load() {
        // Clearing every result flag lets a loader be loaded again; without it, onAdLoaded would
        // ignore a second load's success.
        mHasLoadResult = false;
        loadSucceed = false;
        isTimeOut = false;
        hasCallBackADLoadORADFailed = false;
        parentHasProcess = false;
        // Uses uptimeMillis, so the request time is unaffected by wall-clock changes.
        loadStartTime = SystemClock.uptimeMillis();
        mStatisticsAdBean.setStartRequestTime(loadStartTime);
        AdStatisticsReporter.reportAdRequest(mStatisticsAdBean);
        // The timer is armed before loadAfterInit, so a failure raised synchronously inside it
        // still reaches loadNext, which cancels the timer.
        resetLoadAdTimeOutHandler();
        try {
            loadAfterInit();
        } catch (Throwable e) {
            loadFailStat(String.valueOf(e.getMessage()));
            loadNext();
        }
    }

    /**
     * 当前加载器失败，交给所在的组继续加载下一个
     */
    protected void loadNext() {
        // Cancels the timeout first. After a recorded success the call does nothing more, so a
        // late failure cannot undo a success.
        mainHandler.removeCallbacks(timeoutTask);
        if (loadSucceed && mHasLoadResult) {
            return;
        }
        loadSucceed = false;
        mHasLoadResult = true;
        // A loader that already reported an S2S price gets its no-ad hook before the group is
        // told.
        if (s2sGetPriceSuccess) {
            biddingS2sHadLoadGetNoAD();
        }
        notifyGroup();
    }

    protected void loadFailStat(String msg) {
        // -1 is the code for failures without a platform code; the timeout uses -2.
        loadFailStat(-1, msg);
    }

    protected void loadFailStat(int code, String msg) {
        mStatisticsAdBean.setFinishRequestTime(SystemClock.uptimeMillis());
        AdStatisticsReporter.reportAdFill(mStatisticsAdBean, code, msg);
        // The subclass hook runs after the fill report.
        onLoadAdFailed(msg);
    }

    public void showFailStat(String msg) {
        showFailStat(-1, msg);
    }

    public void showFailStat(int code, String msg) {
        // Show failures go through the impression report with a non-200 code; recordShow sends 200
        // for a real show.
        AdStatisticsReporter.reportAdImpression(mStatisticsAdBean, code, msg);
    }

    private void onLoadSucceed() {
        mainHandler.removeCallbacks(timeoutTask);
        loadSucceed = true;
        mHasLoadResult = true;
        // The advertiser hook runs before the fill report, so anything it puts into
        // mStatisticsAdBean is included in the 200 report.
        setAdvertisersEvent();
        mStatisticsAdBean.setFinishRequestTime(SystemClock.uptimeMillis());
        // The price is refreshed because setCurADSourceEcpmPrice may have changed it since
        // construction.
        mStatisticsAdBean.setAdEcpm(getEcpm());
        AdStatisticsReporter.reportAdFill(mStatisticsAdBean, 200, "");
        notifyGroup();
    }

    private void notifyGroup() {
        // Read once into a local. After disconnect the field is null and late results are dropped
        // here.
        AdLoaderStratifyGroup group = parentAdLoaderStratifyGroup;
        if (group == null) {
            return;
        }
        // The route depends only on isTimeOut. A result after a timeout, success included, goes to
        // postHandleFailure, and every other result goes to postLoaderFailed.
        if (isTimeOut) {
            group.postHandleFailure(this);
        } else {
            group.postLoaderFailed(this);
        }
    }

    private void onLoadTimeout() {
        // A result that already arrived wins, and the timeout then does nothing.
        if (mHasLoadResult) {
            return;
        }
        isTimeOut = true;
        // Recorded with code -2 and the message "timeout".
        loadFailStat(-2, "timeout");
        loadSucceed = false;
        mHasLoadResult = true;
        notifyGroup();
    }

    /**
     * 重新开始加载超时计时
     */
    protected void resetLoadAdTimeOutHandler() {
        // Removing first keeps at most one timeout pending, and each call restarts the full 30
        // seconds.
        mainHandler.removeCallbacks(timeoutTask);
        mainHandler.postDelayed(timeoutTask, LOAD_TIMEOUT);
    }

    protected void startCountTime() {
        countStartTime = SystemClock.uptimeMillis();
    }

    // ============ 竞价 ============

    public boolean isBiddingMode() {
        // Priority zero marks a bidding item; any other value is waterfall.
        return positionConfigItem.getPriorityS() == 0;
    }

    protected boolean isBiddingModeS2s() {
        // getSucceedLoaderConsiderS2S counts an S2S price only when a subclass returns true here.
        return false;
    }

    public boolean isMultilevelMode() {
        return false;
    }

    public boolean isBiddingStatusS2sGetPriceSuccess() {
        return s2sGetPriceSuccess;
    }

    /**
     * S2S 竞价拿到价格：此时广告尚未加载，先交给组参与比价
     */
    protected void biddingS2SGetPriceSuccess() {
        // The flag is set on the caller's thread, while marking and handing over to the group
        // happen on the UI thread. With no group, only the flag changes.
        s2sGetPriceSuccess = true;
        final AdLoaderStratifyGroup group = parentAdLoaderStratifyGroup;
        if (group != null) {
            ThreadUtils.runInUIThread(() -> {
                markParentHasProcess();
                group.onPrimaryLoaderFailed(this);
            });
        }
    }

    /**
     * S2S 竞价已拿到价格，但广告没有加载出来
     */
    protected void biddingS2sHadLoadGetNoAD() {
    }

    protected void biddingECPMWin(AdLoader winLoader) {
        // By default, both win and loss only refresh the price in statistics.
        mStatisticsAdBean.setAdEcpm(getEcpm());
    }

    protected void biddingECPMLoss(AdLoader lossLoader) {
        mStatisticsAdBean.setAdEcpm(getEcpm());
    }

    public void setCurADSourceEcpmPrice(Double price) {
        this.curADSourceEcpmPrice = price;
        // A null price updates the field, so getEcpm then gives 0, but leaves the last statistic
        // in place.
        if (price != null) {
            mStatisticsAdBean.setAdEcpm(price);
        }
    }

    public void addLoadMode(int mode) {
        // Bitwise: with loadMode 0b01, addLoadMode(0b10) gives 0b11, and removeLoadMode(0b01) on
        // that gives 0b10. Adding a bit twice changes nothing.
        loadMode |= mode;
    }

    public void removeLoadMode(int mode) {
        loadMode &= ~mode;
    }

    public int getLoadMode() {
        return loadMode;
    }

    // ============ 广告主信息 ============

    /**
     * 广告平台返回的广告主信息（应用名、包名、描述等），平台不提供时为 null
     */
    protected Object getAdvertisersInformation() throws Throwable {
        // Null by default.
        return null;
    }

    /**
     * 把广告主信息记入统计，加载成功时调用
     */
    protected void setAdvertisersEvent() {
    }

    // ============ 激励回调 ============

    /**
     * 激励视频服务端回调带的用户 ID
     */
    protected String makeRewardCallbackUserid() {
        // Hands the call to AdSdkEntry.
        return AdSdkEntry.getUserIdentify();
    }

    /**
     * 激励视频服务端回调带的附加数据
     */
    protected String makeRewardCallbackExtraData() {
        // Builds a JSON object with prdid, adPosId, positionId and sessionId. A JSONException ends
        // the filling, and whatever was built is returned as text.
        JSONObject extra = new JSONObject();
        try {
            extra.put("prdid", AdSdkEntry.getPrdid());
            extra.put("adPosId", sceneAdId);
            extra.put("positionId", positionId);
            extra.put("sessionId", sessionId);
        } catch (JSONException ignore) {
        }
        return extra.toString();
    }

    // ============ 自渲染 ============

    /**
     * 自渲染：用接入方的样式把 {@link #nativeAdData} 画进广告容器
     */
    protected void renderNativeView() {
        // With the default createNativeAdRender, a null container yields a null render, so the
        // early return also covers a missing container before it is used below.
        ViewGroup container = params != null ? params.getBannerContainer() : null;
        INativeAdRender render = createNativeAdRender(container);
        // The failure is reported with code -100, both to statistics and to the outer listener.
        if (render == null || nativeAdData == null) {
            showFailStat(-100, "no render");
            notifyShowFailed(new ErrorInfo(-100, "no render"));
            return;
        }
        // A platform hook may wrap the render before data is bound to it.
        render = wrapperRender(render);
        render.setNativeDate(nativeAdData);
        // Old views are cleared, so only this ad's view remains in the host container.
        container.removeAllViews();
        container.addView(render.getAdContainer());
    }

    /**
     * 接入方为 {@link #adStyle} 提供的样式，没有时为 null
     */
    protected INativeAdRender createNativeAdRender(ViewGroup container) {
        INativeAdRenderFactory factory = params != null ? params.getCusStyleRenderFactory() : null;
        if (factory == null || container == null) {
            return null;
        }
        // Uses activityContext when present, so the factory gets an Activity when one is known.
        return factory.getNativeAdRender(adStyle, activityContext != null ? activityContext : context, container, null);
    }

    /**
     * 平台需要时包装自渲染样式
     */
    protected INativeAdRender wrapperRender(INativeAdRender render) {
        return render;
    }

    protected IInteractionAdRender wrapperRender(IInteractionAdRender render) {
        return render;
    }

    // ============ 展示 ============

    /**
     * 绑定展示所需的参数与展示回调
     */
    public AdLoader toEntity(Context context, AdWorker worker, AdWorkerParams params, String sessionId,
                             IAdListener2 listener) {
        // Null arguments keep the current value, except listener, which is always replaced, so
        // passing null removes the display callback.
        if (context != null) {
            this.context = context;
        }
        if (worker != null) {
            this.targetWorker = worker;
        }
        if (params != null) {
            this.params = params;
        }
        if (sessionId != null) {
            this.sessionId = sessionId;
        }
        this.outerListener = listener;
        // The native ad's events are pointed back at adListener, so its clicks and shows pass
        // through the same statistics and forwarding as other ad types.
        if (nativeAdData != null) {
            nativeAdData.setAdListener(adListener);
        }
        return this;
    }

    /**
     * 展示广告
     */
    public void show(Activity activity, int zoneId) {
        // A second show fails with code 503 and the message "shown" without calling doShow.
        if (hasTransferShow) {
            showFailStat(503, "shown");
            notifyShowFailed(new ErrorInfo(503, "shown"));
            return;
        }
        // The flag is set before doShow, so a show that throws still counts as used.
        hasTransferShow = true;
        if (activity != null) {
            activityContext = activity;
        }
        mStatisticsAdBean.setStartShowTime(SystemClock.uptimeMillis());
        preDoShow(activity);
        try {
            doShow(activity);
        } catch (Throwable e) {
            showFailStat(String.valueOf(e.getMessage()));
            notifyShowFailed(new ErrorInfo(-1, String.valueOf(e.getMessage())));
        }
    }

    protected void notifyShowFailed(ErrorInfo errorInfo) {
        IAdListener listener = outerListener;
        // An IAdListener2 gets the ErrorInfo, a plain listener gets the no-argument form, and with
        // null no one is told.
        if (listener instanceof IAdListener2) {
            ((IAdListener2) listener).onAdShowFailed(errorInfo);
        } else if (listener != null) {
            listener.onAdShowFailed();
        }
    }

    private void recordShow() {
        // Runs on every onAdShowed, so a platform that reports a show twice is counted twice.
        isShow = true;
        AdLoadCounter.getInstance().recordLoad(this);
        if (needRecordShowCount) {
            // The key may be null when the item has no show cap.
            AdLoadCounter.getInstance().recordKeyword(positionConfigItem.getRecordShowCountKey());
        }
        AdStatisticsReporter.reportAdImpression(mStatisticsAdBean, 200, "");
    }

    public boolean isShow() {
        return isShow;
    }

    public boolean isHasTransferShow() {
        return hasTransferShow;
    }

    // ============ 链表与分组 ============

    public AdLoader getNextLoader() {
        return nextLoader;
    }

    public void setNextLoader(AdLoader nextLoader) {
        this.nextLoader = nextLoader;
    }

    public AdLoader getPreLoader() {
        return preLoader;
    }

    public void setPreLoader(AdLoader preLoader) {
        this.preLoader = preLoader;
    }

    public AdLoaderStratifyGroup getParentAdLoaderStratifyGroup() {
        return parentAdLoaderStratifyGroup;
    }

    public void setParentAdLoaderStratifyGroup(AdLoaderStratifyGroup group) {
        this.parentAdLoaderStratifyGroup = group;
    }

    public boolean isParentHasProcess() {
        return parentHasProcess;
    }

    public void markParentHasProcess() {
        parentHasProcess = true;
    }

    public int getIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int index) {
        // Example: setCurrentIndex(3) and then setCurrentIndex(1) leave index 1 and weight 3.
        this.currentIndex = index;
        if (weight < 0) {
            weight = index;
        }
    }

    /**
     * 从当前加载器起，第一个加载成功的加载器
     */
    public AdLoader getSucceedLoader() {
        // Walks forward only, so loaders before this one are never considered.
        AdLoader loader = this;
        while (loader != null) {
            if (loader.loadSucceed) {
                return loader;
            }
            loader = loader.nextLoader;
        }
        return null;
    }

    /**
     * 同 {@link #getSucceedLoader()}，S2S 竞价拿到价格的也算
     */
    public AdLoader getSucceedLoaderConsiderS2S() {
        AdLoader loader = this;
        while (loader != null) {
            // An S2S price counts only when a subclass returns true from isBiddingModeS2s.
            if (loader.loadSucceed || (loader.isBiddingModeS2s() && loader.s2sGetPriceSuccess)) {
                return loader;
            }
            loader = loader.nextLoader;
        }
        return null;
    }

    /**
     * 与所在分组脱离
     */
    public void disconnect() {
        // Clears only this loader's own links; its neighbours still point at it.
        mainHandler.removeCallbacks(timeoutTask);
        parentAdLoaderStratifyGroup = null;
        nextLoader = null;
        preLoader = null;
    }

    /**
     * 销毁此加载器及其后的加载器
     */
    public void destroy() {
        // Recurses down the chain, so every following loader is destroyed too, with one stack
        // frame per loader.
        mainHandler.removeCallbacks(timeoutTask);
        removeObserver();
        onDestroy();
        AdLoader next = nextLoader;
        nextLoader = null;
        preLoader = null;
        // The self check stops endless recursion when a loader is linked to itself.
        if (next != null && next != this) {
            next.destroy();
        }
    }

    // ============ 缓存 ============

    /**
     * 转为缓存中的加载器
     */
    public AdLoader toCache() {
        // Only sets the flag and returns the same object.
        isCache = true;
        return this;
    }

    public boolean isCache() {
        return isCache;
    }

    public boolean isSupportCache() {
        // Cache support depends on the source and adType; with no source there is no caching.
        return source != null && source.canCache(adType);
    }

    public boolean isSupportPreLoad() {
        // Gives the same answer as isSupportCache.
        return isSupportCache();
    }

    public boolean isSupportCalculateECPM() {
        return false;
    }

    public boolean isSupportNativeRender() {
        return nativeAdData != null;
    }

    public boolean isEnablePutSharePool() {
        return true;
    }

    public boolean isVADPosIdRequest() {
        return vADPosIdRequest;
    }

    public void setVADPosIdRequest() {
        vADPosIdRequest = true;
        mStatisticsAdBean.setFillType(StatisticsAdBean.FILL_TYPE_V_AD_POS);
    }

    public boolean isHighEcpmPoolCache() {
        return highEcpmPoolCache;
    }

    public void setHighEcpmPoolCache() {
        highEcpmPoolCache = true;
        mStatisticsAdBean.setFillType(StatisticsAdBean.FILL_TYPE_HIGH_ECPM_POOL);
    }

    public boolean isAdCodeSharePoolCache() {
        return adCodeSharePoolCache;
    }

    public void setAdCodeSharePoolCache() {
        adCodeSharePoolCache = true;
        mStatisticsAdBean.setFillType(StatisticsAdBean.FILL_TYPE_AD_SHARE_POOL);
    }

    public void addCacheQuoteCount() {
        cacheQuoteCount++;
    }

    public int getCacheQuoteCount() {
        return cacheQuoteCount;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    /**
     * 缓存有效时长（分钟）
     */
    public int getCacheExpireTime() {
        return cacheExpireTime;
    }

    public void setCacheExpireTime(int minutes) {
        // Zero or negative is ignored and the old value kept. Otherwise a positive manager maximum
        // caps the value: 60 with a maximum of 45 gives 45, and 60 with a maximum of 0 gives 60.
        if (minutes > 0) {
            int max = AdCacheManager.getInstance().getMaxCacheMinutes();
            this.cacheExpireTime = max > 0 ? Math.min(minutes, max) : minutes;
        }
    }

    public void setImpressionOrder(int order) {
        mStatisticsAdBean.setImpressionOrder(order);
    }

    // ============ 属性 ============

    public AdSource getSource() {
        // With no source, a new FallbackAdSource is created on every call.
        return source != null ? source : new FallbackAdSource();
    }

    public String getPositionId() {
        return positionId;
    }

    public int getPositionType() {
        return positionConfigItem.getAdPositionType();
    }

    public String getSceneAdId() {
        return sceneAdId;
    }

    public int getAdType() {
        return adType;
    }

    public int getPriorityS() {
        return positionConfigItem.getPriorityS();
    }

    public long getWeightL() {
        // The starting -1 reads as 0 until an index is set.
        return weight < 0 ? 0 : weight;
    }

    /**
     * 广告的 ecpm（元）：平台返回的价格，没有时为配置的价格
     */
    public double getEcpm() {
        // A null price reads as 0.
        Double price = curADSourceEcpmPrice;
        return price != null ? price : 0d;
    }

    public double getEcpmByProperty() {
        return getEcpm();
    }

    protected boolean isVideo() {
        return source != null && source.isVideoAd(adType);
    }

    public AdDataInfo getAdInfo() {
        // Builds a new AdDataInfo from the current price on each call.
        return new AdDataInfo(getAdSourceType(), sourceType, positionId, getEcpm());
    }

    public NativeAd<?> getNativeADData() {
        return nativeAdData;
    }

    public StatisticsAdBean getStatisticsAdBean() {
        return mStatisticsAdBean;
    }

    public AdWorker getTargetWorker() {
        return targetWorker;
    }

    public void setTargetWorker(AdWorker worker, String sessionId) {
        // Unlike setSessionId, this does not update the statistics bean.
        this.targetWorker = worker;
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
        // Keeps the statistics in step with the session.
        mStatisticsAdBean.setSessionId(sessionId);
    }

    public SceneAdRequest getSceneAdRequest() {
        return sceneAdRequest;
    }

    public void setSceneAdRequest(SceneAdRequest sceneAdRequest) {
        this.sceneAdRequest = sceneAdRequest;
    }

    public void setRequestConfigTimeCost(long requestConfigTimeCost) {
        this.requestConfigTimeCost = requestConfigTimeCost;
    }

    public long getRequestConfigTimeCost() {
        return requestConfigTimeCost;
    }

    /**
     * 广告位的限制配置，用于统计
     */
    public void setLimitConfig(PositionConfigBean config) {
        // Stored even when null; a null config leaves the statistics fields unchanged.
        this.limitConfig = config;
        if (config == null) {
            return;
        }
        mStatisticsAdBean.setEcpmLimit(config.getEcpmLimit());
        mStatisticsAdBean.setShowLimit(config.getShowLimit());
        mStatisticsAdBean.setLimitStg(config.getLimitStg());
        mStatisticsAdBean.setLimitAdId(config.getLimitAdId());
        mStatisticsAdBean.setLimitPlatform(config.getLimitPlatform());
    }

    public void setNeedRecordShowCount(boolean need) {
        this.needRecordShowCount = need;
    }

    @Override
    public String toString() {
        // Puts the tag, the position ids and the current price on one line.
        return AD_LOG_TAG + "[" + sceneAdId + "/" + positionId + ", ecpm=" + getEcpm() + "]";
    }

    /**
     * 广告平台回调：加载结果交给所在的组，展示事件转给展示回调
     */
    private final class LoaderListener implements IAdListener2 {

        /**
         * Reads outerListener on every call, so a listener set later by toEntity receives all
         * later events.
         */
        private IAdListener outer() {
            return outerListener;
        }

        @Override
        public void onAdLoaded() {
            // Skips only a repeat success. After a timeout isTimeOut stays true, so a late load
            // still runs onLoadSucceed and tells the group again, while a second onAdLoaded after
            // a normal success is ignored.
            if (isTimeOut || !mHasLoadResult || !loadSucceed) {
                onLoadSucceed();
            }
        }

        @Override
        public void onAdFailed(String msg) {
            // A platform failure records the fill failure and then hands over to the group.
            loadFailStat(msg);
            loadNext();
        }

        @Override
        public void onAdShowed() {
            // recordShow runs before forwarding, so statistics see the show even without an outer
            // listener.
            recordShow();
            IAdListener listener = outer();
            if (listener != null) {
                listener.onAdShowed();
            }
        }

        @Override
        public void onAdShowFailed() {
            // No code or message is known here, so -1 and "" are used.
            showFailStat("");
            notifyShowFailed(new ErrorInfo(-1, ""));
        }

        @Override
        public void onAdShowFailed(ErrorInfo errorInfo) {
            // A null ErrorInfo is reported to statistics as -1 with an empty message, but is
            // passed to the listener as null.
            showFailStat(errorInfo != null ? errorInfo.getCode() : -1, errorInfo != null ? errorInfo.getMessage() : "");
            notifyShowFailed(errorInfo);
        }

        @Override
        public void onAdExtraReward(com.xm.ark.adcore.core.bean.EmptyAdInfo emptyAdInfo) {
            IAdListener listener = outer();
            // Only IAdListener2 listeners have this callback.
            if (listener instanceof IAdListener2) {
                ((IAdListener2) listener).onAdExtraReward(emptyAdInfo);
            }
        }

        @Override
        public void onAdClosed() {
            removeObserver();
            AdStatisticsReporter.reportAdClose(mStatisticsAdBean);
            IAdListener listener = outer();
            if (listener != null) {
                listener.onAdClosed();
            }
        }

        @Override
        public void onAdClicked() {
            // The click report goes out before forwarding, the same order as the reward reports
            // below.
            AdStatisticsReporter.reportAdClick(mStatisticsAdBean);
            IAdListener listener = outer();
            if (listener != null) {
                listener.onAdClicked();
            }
        }

        @Override
        public void onVideoFinish() {
            IAdListener listener = outer();
            if (listener != null) {
                listener.onVideoFinish();
            }
        }

        @Override
        public void onSkippedVideo() {
            IAdListener listener = outer();
            if (listener != null) {
                listener.onSkippedVideo();
            }
        }

        @Override
        public void onStimulateSuccess() {
            AdStatisticsReporter.reportRewardAd(mStatisticsAdBean);
            IAdListener listener = outer();
            if (listener != null) {
                listener.onStimulateSuccess();
            }
        }

        @Override
        public void onRewardFinish() {
            AdStatisticsReporter.reportAdRewardFinish(mStatisticsAdBean);
            IAdListener listener = outer();
            if (listener != null) {
                listener.onRewardFinish();
            }
        }
    }
}
