/*
 * Wraps an AdWorker so callers load and show ads through one object, with a risk layer in front of
 * reward video positions. The constructor builds the inner AdWorker with an AdLoadListener that
 * forwards each event to the replaceable adListener. For reward video ads with the risk switch on,
 * a show registers the gyroscope monitor, records a risk event and bumps a per-date counter in
 * preferences. A close unregisters the sensor and runs RewardRiskChecker with a flag read from
 * prefs. load and loadPushCacheSafe consult canLoadAd, and on refusal report failure and send a
 * risk event; most other members delegate to adWorker and return a fixed fallback when it is null.
 */
package com.xm.ark.ext

import android.app.Activity
import android.content.Context
import android.hardware.SensorManager
import com.xm.ark.adcore.ad.data.AdDataInfo
import com.xm.ark.adcore.ad.data.HighEcpmPositionConfigBean
import com.xm.ark.adcore.ad.listener.AdLoadListener
import com.xm.ark.adcore.ad.loader.AdLoader
import com.xm.ark.adcore.ad.source.AdSource
import com.xm.ark.adcore.core.AdSdkEntry
import com.xm.ark.adcore.core.AdWorker
import com.xm.ark.adcore.core.AdWorkerParams
import com.xm.ark.adcore.core.bean.ErrorInfo
import com.xm.ark.adcore.global.AdSourceType
import com.xm.ark.base.common.ad.SceneAdPath
import com.xm.ark.base.common.ad.SceneAdRequest
import com.xm.ark.base.utils.sp.SharePrefenceUtils
import com.obraren.step_obraren.StringDecoder
import com.xm.ark.base.utils.device.Machine
import risk.control.sensor.core.AngleChangeListener
import risk.control.sensor.core.GyroscopeMonitor
import risk.control.sensor.core.RewardRiskChecker
import risk.control.sensor.core.RiskEventRecorder
import org.json.JSONException
import org.json.JSONObject

class AdWorkerExt @JvmOverloads constructor(
    context: Context,
    request: SceneAdRequest,
    params: AdWorkerParams? = null,
    iAdListener: IAdListenerExt? = null
) : AngleChangeListener {

    /**
     * 应用上下文
     */
    @JvmField
    var appContext: Context? = null

    /**
     * 广告产品ID
     */
    @JvmField
    var adProductId: String? = null

    /**
     * 应用配置缓存
     */
    @JvmField
    var prefs: SharePrefenceUtils? = null

    /**
     * 陀螺仪
     */
    @JvmField
    var gyroscopeMonitor: GyroscopeMonitor? = null

    /**
     * Ad监听器（由业务层传入）
     */
    @JvmField
    var adListener: IAdListenerExt? = null

    /**
     * 内部AdWorker实例（持有具体广告的实际加载/展示逻辑）
     */
    @JvmField
    var adWorker: AdWorker? = null

    /**
     * prefs, gyroscopeMonitor and adListener are assigned before the AdWorker is built, so its
     * callbacks can use them. Callbacks read the adListener field at call time, so a listener set
     * later through setAdListener still receives events.
     */
    init {
        val appCtx: Context = context
        // Stores the context exactly as passed; it is not converted to the application context.
        this.appContext = appCtx
        this.adProductId = request.getSceneAdId()
        this.prefs = SharePrefenceUtils(appCtx, StringDecoder.decode(""))
        // Passing this as the listener routes the monitor's angle changes into onAngleXChanged.
        this.gyroscopeMonitor = GyroscopeMonitor.create(appCtx, this)
        this.adListener = iAdListener
        this.adWorker = AdWorker(context, request, params, object : AdLoadListener() {
            override fun onAdLoaded() {
                StringDecoder.decode("")
                StringDecoder.decode("")
                // Each successful load resets a boolean entry in prefs to false before the
                // business listener is told.
                prefs!!.putBoolean(StringDecoder.decode(""), false)
                if (adListener != null) {
                    adListener!!.onAdLoaded()
                }
            }

            override fun onAdFailed(error: String?) {
                StringDecoder.decode("") + error
                StringDecoder.decode("")
                if (adListener != null) {
                    adListener!!.onAdFailed(error)
                }
            }

            override fun onStimulateSuccess() {
                StringDecoder.decode("")
                StringDecoder.decode("")
                if (adListener != null) {
                    adListener!!.onStimulateSuccess()
                }
            }

            // Risk work happens only when adWorker exists, the risk switch is on, ad info is
            // available and the ad is a reward video. The business listener is notified in every
            // case, after that work.
            override fun onAdShowed() {
                StringDecoder.decode("")
                StringDecoder.decode("")
                // adWorker is assigned only after the AdWorker constructor returns, so a callback
                // arriving before then finds null and skips the risk block.
                if (adWorker != null) {

                    if (SceneAdSdkExt.isRiskEnabled()) {
                        val adInfo: AdDataInfo? = adWorker!!.getAdInfo()
                        if (adInfo != null) {
                            val adPositionType =
                                adInfo.getAdType()
                            if (adPositionType == AdSourceType.REWARD_VIDEO) {
                                // gyroscopeMonitor is set in init and this class never clears it,
                                // so the non-null assertion holds unless outside code resets the
                                // public field.
                                val monitor = gyroscopeMonitor!!
                                // 上下文仍存在时注册陀螺仪监听（传感器类型 4，采样延迟 3）
                                if (monitor.contextRef?.get() != null) {
                                    // The SensorManager is fetched lazily and cached on the
                                    // monitor. onAdClosed nulls it, so each show after a close
                                    // fetches it again.
                                    if (monitor.sensorManager == null) {
                                        monitor.sensorManager = Machine.getSystemService(monitor.contextRef!!.get()!!, StringDecoder.decode(""), SensorManager::class.java)
                                    }
                                    monitor.sensorManager!!.registerListener(
                                        monitor,
                                        monitor.sensorManager!!.getDefaultSensor(4),
                                        3
                                    )
                                }
                                // Records a risk event with false on every qualifying show.
                                RiskEventRecorder(context)
                                    .record(false)
                                // The counter is keyed by SceneAdSdkExt.getDateTimeKey(), so it
                                // counts shows per date key. For example, a stored 2 becomes 3.
                                // canLoadAd reads the value under the same key and compares it
                                // with the daily maximum.
                                val sharePrefenceUtils: SharePrefenceUtils = SharePrefenceUtils(
                                    context, StringDecoder.decode(
                                        ""
                                    )
                                )
                                val oldCount: Int = sharePrefenceUtils.getInt(
                                    SceneAdSdkExt.getDateTimeKey()
                                )
                                sharePrefenceUtils.putInt(
                                    SceneAdSdkExt.getDateTimeKey(),
                                    oldCount + 1
                                )

                                StringDecoder.decode("") + (oldCount + 1)

                            } else {
                                StringDecoder.decode("")
                            }
                        } else {
                            StringDecoder.decode("")
                        }
                    } else {
                        StringDecoder.decode("")
                    }
                } else {
                    StringDecoder.decode("")
                }
                StringDecoder.decode("")
                if (adListener != null) {
                    adListener!!.onAdShowed()
                }
            }

            override fun onAdShowFailed() {
                StringDecoder.decode("")
                StringDecoder.decode("")
                if (adListener != null) {
                    adListener!!.onAdShowFailed()
                }
            }

            override fun onAdShowFailed(error: ErrorInfo?) {
                if (error != null) {
                    StringDecoder.decode("") + error.message
                } else {
                    StringDecoder.decode("")
                }
                StringDecoder.decode("")
                if (adListener != null) {
                    adListener!!.onAdShowFailed(error)
                }
            }

            override fun onRewardFinish() {
                StringDecoder.decode("")
                StringDecoder.decode("")
                if (adListener != null) {
                    adListener!!.onRewardFinish()
                }
            }

            override fun onSkippedVideo() {
                StringDecoder.decode("")
                StringDecoder.decode("")
                if (adListener != null) {
                    adListener!!.onSkippedVideo()
                }
            }

            override fun onVideoFinish() {
                StringDecoder.decode("")
                StringDecoder.decode("")
                if (adListener != null) {
                    adListener!!.onVideoFinish()
                }
            }

            // Uses the same conditions as onAdShowed, with the ad-info and reward-video checks
            // combined. The business listener is closed after the risk check in every case.
            override fun onAdClosed() {
                StringDecoder.decode("")
                StringDecoder.decode("")
                if (adWorker != null) {

                    if (SceneAdSdkExt.isRiskEnabled()) {
                        val adInfo: AdDataInfo? = adWorker!!.getAdInfo()
                        if (adInfo != null && adInfo.getAdType() == AdSourceType.REWARD_VIDEO) {
                            val monitor = gyroscopeMonitor!!
                            // 注销陀螺仪监听
                            val sensorManager = monitor.sensorManager
                            // Unregisters only when a manager was cached by onAdShowed. Nulling it
                            // means a second close skips unregistering.
                            if (sensorManager != null) {
                                sensorManager.unregisterListener(monitor)
                                monitor.sensorManager = null
                            }
                            // Reads a boolean entry, defaulting to false, from the same prefs
                            // store that onAdLoaded and onAngleXChanged write booleans into.
                            val isReportedShow: Boolean =
                                prefs!!.getBoolean(
                                    StringDecoder.decode(
                                        ""
                                    ), false
                                )

                            StringDecoder.decode("") + isReportedShow
                            StringDecoder.decode("")

                            // The flag just read is passed as the fourth argument; all other
                            // arguments are fixed values.
                            RewardRiskChecker(context)
                                .check(
                                    false,
                                    null,
                                    false,
                                    isReportedShow,
                                    false,
                                    true,
                                    null,
                                    null
                                )
                        }
                    } else {
                        StringDecoder.decode("")
                        StringDecoder.decode("")
                    }
                } else {
                    StringDecoder.decode("")
                    StringDecoder.decode("")
                }
                if (adListener != null) {
                    adListener!!.onAdClosed()
                }
            }

            override fun onAdClicked() {
                StringDecoder.decode("")
                StringDecoder.decode("")
                if (adListener != null) {
                    adListener!!.onAdClicked()
                }
            }
        })
    }


    /**
     * Replaces the listener used by every forwarded callback and by the refusal path in load and
     * loadPushCacheSafe. Passing null silences them.
     */
    fun setAdListener(iAdListener: IAdListenerExt?) {
        adListener = iAdListener
    }

    fun getADListener(): IAdListenerExt? {
        return adListener
    }


    /**
     * Returns the inner worker's current loader, or null when there is no worker or no loader.
     */
    fun getSucceedLoader(): AdLoader? {
        return if (adWorker != null) adWorker!!.getCurrentLoader() else null
    }

    /**
     * Sets a flag on the inner worker through addFlag16; without a worker this does nothing.
     */
    fun setLoadVAdPosIdHostRequest() {
        if (adWorker != null) {
            adWorker!!.addFlag16()
        }
    }


    /**
     * Without appContext or adWorker, nothing happens and no callback fires. With the risk switch
     * off, it loads directly. With it on, only reward video positions are gated: when canLoadAd is
     * false the load is skipped. If a listener is set, it gets onAdFailed and reportRiskInfo runs;
     * with no listener, the refusal is silent and no report is sent.
     */
    fun load() {
        //支持风控
        if (appContext == null || adWorker == null) {
        } else if (!SceneAdSdkExt.isRiskEnabled()) {
            adWorker!!.startLoad()
        } else {
            // canLoadAd runs for every position, but its result only matters for reward video
            // positions.
            val canLoad = canLoadAd()

            val appendStr = StringDecoder.decode("") + SceneAdSdkExt.isRewardVideoAdPosition(adProductId)
            StringDecoder.decode("")

            val appendStr2 = StringDecoder.decode("") + canLoad
            StringDecoder.decode("")
            val appendStr3 = StringDecoder.decode("") + adProductId
            StringDecoder.decode("")
            if (SceneAdSdkExt.isRewardVideoAdPosition(adProductId) && !canLoad) {
                if (adListener != null) {
                    adListener!!.onAdFailed(StringDecoder.decode(""))
                    reportRiskInfo()
                }
            } else {
                adWorker!!.startLoad()
            }
        }
    }


    /**
     * Uses the same gate as load, but the accepted path calls adWorker.loadPushCacheSafe instead
     * of startLoad.
     */
    fun loadPushCacheSafe() {
        //支持风控
        if (appContext == null || adWorker == null) {
        } else if (!SceneAdSdkExt.isRiskEnabled()) {
            adWorker!!.loadPushCacheSafe()
        } else {
            // 检查是否可加载广告
            val canLoad = canLoadAd()
            val isRewardVideoPosition = SceneAdSdkExt.isRewardVideoAdPosition(adProductId)

            val appendStr = StringDecoder.decode("") + isRewardVideoPosition
            StringDecoder.decode("")

            val appendStr2 = StringDecoder.decode("") + canLoad
            StringDecoder.decode("")
            var appendStr3 = StringDecoder.decode("") + adProductId
            StringDecoder.decode("")
            if (isRewardVideoPosition && !canLoad) {
                if (adListener != null) {
                    adListener!!.onAdFailed(StringDecoder.decode(""))
                    reportRiskInfo()
                }
            } else {
                adWorker!!.loadPushCacheSafe()
            }
        }
    }


    /**
     * Calls resetAndFlag2 on the inner worker with no risk check.
     */
    fun loadPushCache() {
        if (adWorker != null) {
            adWorker!!.resetAndFlag2()
        }
    }


    /**
     * 是否可加载广告（根据本地风控记录判断）
     */
    fun canLoadAd(): Boolean {
        // Reads a daily maximum, the count stored under getDateTimeKey(), and two flags, all from
        // one preferences instance.
        val utils: SharePrefenceUtils = SharePrefenceUtils(appContext, StringDecoder.decode(""))
        val maxRequestNumDay: Int =
            utils.getInt(StringDecoder.decode(""))
        val requestNum: Int = utils.getInt(
            SceneAdSdkExt.getDateTimeKey()
        )
        val needReport: Boolean =
            utils.getBoolean(StringDecoder.decode(""))
        val isDebug: Boolean =
            utils.getBoolean(StringDecoder.decode(""))
        // This check comes first, so a set report flag refuses loading even when the debug flag is
        // also set.
        if (needReport) {
            StringDecoder.decode("")
            StringDecoder.decode("")
            return false
        }

        // The debug flag allows loading without looking at the count.
        if (isDebug) {
            StringDecoder.decode("")
            StringDecoder.decode("")
            return true
        }

        // 当日请求次数未达到上限时可加载
        StringDecoder.decode("")
        // A maximum of zero or less means no daily limit.
        if (maxRequestNumDay <= 0) {
            StringDecoder.decode("")
            return true
        }


        // With a maximum of 3, counts 0, 1 and 2 allow loading and a count of 3 refuses. The count
        // grows by one on each reward video show in onAdShowed.
        if (requestNum < maxRequestNumDay) {
            StringDecoder.decode("")
            return true
        }
        StringDecoder.decode("")
        return false
    }

    /**
     * 广告是否有效
     *
     * @return
     */
    fun isReady(): Boolean {
        // Returns false when there is no inner worker.
        return if (adWorker != null) adWorker!!.isReady() else false
    }

    /**
     * 销毁广告
     */
    fun destroy() {
        if (adWorker != null) {
            adWorker!!.destroy()
        }
    }

    /**
     * 广告是否销毁
     *
     * @return
     */
    val isDestroy: Boolean
        get() = if (adWorker != null) adWorker!!.isDestroyed() else false

    fun getAdInfo(): AdDataInfo? {
        // Reads through the current loader, so the result is null until a loader is set. The
        // callbacks instead read adWorker.getAdInfo().
        if (adWorker != null && adWorker!!.getCurrentLoader() != null) {
            return adWorker!!.getCurrentLoader()!!.getAdInfo()
        }
        return null
    }

    /**
     * 展示广告
     *
     * @param activity
     */
    fun show(activity: Activity?) {
        // Passes -1 as dialogId.
        show(activity, -1)
    }

    /**
     * 展示广告
     *
     * @param activity  广告上下文
     * @param dialogId 弹窗类型
     */
    fun show(activity: Activity?, dialogId: Int) {
        // Without an inner worker the call is ignored, with no callback to the listener.
        if (adWorker != null) {
            adWorker!!.showAd(activity, dialogId)
        }
    }

    /**
     * 关闭广告位
     */
    fun close() {
        // Calls onAdClosedInternal on the inner worker. Whether the onAdClosed callback above then
        // runs depends on AdWorker.
        if (adWorker != null) {
            adWorker!!.onAdClosedInternal()
        }
    }

    /**
     * 增加广告单元请求次数
     */
    fun addUnitRequestNum(adUnitCode: String?) {
        if (adWorker != null) {
            adWorker!!.increaseRequestCount(adUnitCode)
        }
    }

    /**
     * 获取广告单元请求次数
     *
     * @param adUnitCode
     * @return
     */
    fun getUnitRequestNum(adUnitCode: String?): Int {
        // Returns adWorker.getAdPositionTypeOf for the unit, or 0 without a worker.
        return if (adWorker != null) {
            adWorker!!.getAdPositionTypeOf(adUnitCode)
        } else {
            0
        }
    }

    /**
     * 获取广告单元请求类型
     */
    fun getUnitRequestType(adUnitCode: String?): String? {
        return if (adWorker != null) {
            adWorker!!.getAdSessionName(adUnitCode)
        } else {
            null
        }
    }

    /**
     * 上报指定广告单元的请求事件
     */
    fun uploadAdUnitRequestEvent(adUnitCode: String?) {
        if (adWorker != null) {
            adWorker!!.onLoadFinished(adUnitCode)
        }
    }

    /**
     * 增加广告单元加载成功次数
     *
     * @param adUnitCode
     */
    fun addAdLoadedSuccessCount(adUnitCode: String?) {
        if (adWorker != null) {
            adWorker!!.increaseShowCount(adUnitCode)
        }
    }

    /**
     * 所有广告加载器加载失败了
     *
     * @return
     */
    fun allAdLoaderLoadError(): Boolean {
        // Returns true when there is no worker, treating that case like every loader having
        // failed.
        return if (adWorker != null) adWorker!!.isAllLoadersReady() else true
    }

    /**
     * 广告位ID
     *
     * @return
     */
    fun getPosition(): String? {
        return if (adWorker != null) adWorker!!.getAdProductId() else null
    }

    /**
     * 获取广告源
     *
     * @return
     */
    fun getAdSource(): AdSource? {
        return if (adWorker != null) adWorker!!.getCurrentAdSource() else null
    }

    /**
     * 获取加载器分层组数
     *
     * @return
     */
    fun getAdLoaderStratifyGroupCount(): Int {
        return if (adWorker != null) adWorker!!.getLoaderChainLength() else 0
    }

    /**
     * 是否为高价填充模式
     *
     * @return
     */
    fun isFillHighEcpmMode(): Boolean {
        return if (adWorker != null) adWorker!!.isCacheMode() else false
    }

    /**
     * 获取最低ecpm值
     *
     * @return
     */
    fun getLowestEcmp(): Double? {
        // Returns 0.0 rather than null when there is no worker.
        return if (adWorker != null) adWorker!!.getBidLimitEcpm() else 0.0
    }

    /**
     * 获取广告位类型
     *
     * @return
     */
    fun getAdPositionType(): Int {
        // Returns 0 when there is no worker.
        return if (adWorker != null) adWorker!!.getAdPositionTypeValue() else 0
    }


    /**
     * 更新事件上报的广告位路径信息
     *
     * @param sceneAdPath
     */
    fun updateAdPath(sceneAdPath: SceneAdPath?) {
        if (adWorker != null) {
            adWorker!!.setAdPath(sceneAdPath)
        }
    }

    /**
     * 获取AdWorker参数
     */
    fun getParams(): AdWorkerParams? {
        return if (adWorker != null) adWorker!!.getWorkerParams() else null
    }

    /**
     * 追加调试信息
     *
     * @param logString 追加的调试信息
     * @return 调试信息
     */
    fun appendDebugMessage(logString: String?): String? {
        return if (adWorker != null) adWorker!!.appendLog(logString) else null
    }

    /**
     * 获取调试信息
     */
    fun getDebugMessage(): String? {
        return if (adWorker != null) adWorker!!.getLogText() else null
    }

    /**
     * 是否为普通模式
     */
    fun isNormalMode(): Boolean {
        // Returns adWorker.isCacheFirst(), or false without a worker.
        return if (adWorker != null) adWorker!!.isCacheFirst() else false
    }


    /**
     * 是否为push缓存模式
     */
    val isPushCacheMode: Boolean
        get() = if (adWorker != null) adWorker!!.isPreload() else false


    /**
     * 获取普通缓存key
     *
     * @return
     */
    fun getNormalCacheKey(): String? {
        return if (adWorker != null) adWorker!!.getVirtualOrAdProductId() else null
    }

    /**
     * 是否为虚拟广告位缓存填充模式
     */
    fun isFillVAdPosIdCacheMode(): Boolean {
        return if (adWorker != null) adWorker!!.isHighEcpmPoolMode() else false
    }

    /**
     * 是否为虚拟广告位宿主请求
     */
    fun isLoadVAdPosIdHostRequest(): Boolean {
        // Reports the same AdWorker.isCacheMode() flag as isFillHighEcpmMode.
        return if (adWorker != null) adWorker!!.isCacheMode() else false
    }

    /**
     * 获取虚拟广告位ID
     *
     * @return
     */
    fun getVAdPosId(): String? {
        return if (adWorker != null) adWorker!!.getVAdPosIdValue() else null
    }

    /**
     * 加载虚拟广告位请求
     *
     * @param loader
     */
    fun loadVAdPosIdRequest(loader: AdLoader?) {
        // Hands the given loader, possibly null, to the inner worker as its current loader.
        if (adWorker != null) {
            adWorker!!.setCurrentLoader(loader)
        }
    }

    /**
     * Sets a flag on the inner worker through addFlag32.
     */
    fun loadFillVADPosIdCache() {
        if (adWorker != null) {
            adWorker!!.addFlag32()
        }
    }

    /**
     * Returns adWorker.isFallbackMode(), or false without a worker.
     */
    val isVAdPosIdRequestMode: Boolean
        get() = if (adWorker != null) adWorker!!.isFallbackMode() else false

    /**
     * 是否为高价缓存池填充模式
     */
    fun isFillHighEcpmPoolMode(): Boolean {
        // Returns adWorker.isSharedPoolMode(), or false without a worker.
        return if (adWorker != null) adWorker!!.isSharedPoolMode() else false
    }

    /**
     * 获取高价缓存池key
     *
     * @return
     */
    fun getHighEcpmPoolCacheKey(): String? {
        // Returns adWorker.getAdPositionTypeString() as the pool cache key, or null without a
        // worker.
        return if (adWorker != null) adWorker!!.getAdPositionTypeString() else null
    }


    fun trackMGet() {
        if (adWorker != null) {
            adWorker!!.trackMGet()
        }
    }

    fun trackMPrepare() {
        if (adWorker != null) {
            adWorker!!.trackMPrepare()
        }
    }

    /**
     * 陀螺仪角度变化时记录标记
     */
    override fun onAngleXChanged(angleX: Int, angleY: Int, angleZ: Int) {
        // Called by the GyroscopeMonitor. Every call sets a boolean entry in prefs to true,
        // whatever the angle values are. The monitor's sensor listener is registered in onAdShowed
        // and removed in onAdClosed.
        String.format(StringDecoder.decode(""), angleX, angleY, angleZ)
        StringDecoder.decode("")
        // The non-null assertion depends on prefs, which is set in init.
        prefs!!.putBoolean(StringDecoder.decode(""), true)
    }

    /**
     * 是否支持原生渲染
     *
     * @return
     */
    fun isSupportNativeRender(): Boolean {
        return if (adWorker != null) adWorker!!.isSupportNativeRender2() else false
    }

    /**
     * Passes the pool config item and both delays straight to the inner worker; without a worker
     * this does nothing.
     */
    fun loadFillHighEcpmPool(
        loadItem: HighEcpmPositionConfigBean.HighEcpmPositionConfigItem?,
        delayMillis: Long,
        paramsDelerMillis: Long
    ) {
        if (adWorker != null) {
            adWorker!!.setHighEcpmConfig(loadItem, delayMillis, paramsDelerMillis)
        }
    }


    /**
     * Returns adWorker.getAdPosKey(), or null without a worker.
     */
    fun getCacheKey(): String? {
        return if (adWorker != null) adWorker!!.getAdPosKey() else null
    }

    /**
     * 获取加载模式
     *
     * @return
     */
    fun getLoadMode(): String? {
        return if (adWorker != null) adWorker!!.getLoadModeString() else null
    }

    /**
     * 上报用户风控信息
     */
    fun reportRiskInfo() {
        // Returns early without reporting when appContext is null.
        val jsonObject: JSONObject
        try {
            val priveceUtil: SharePrefenceUtils = SharePrefenceUtils(
                appContext, StringDecoder.decode(
                    ""
                )
            )
            // If getUserRiskInfo yields null, the empty string is parsed on the next line. That
            // throws JSONException, which the catch handles by printing and returning, so no event
            // is tracked.
            val userRiskInfo: String = SceneAdSdkExt.getUserRiskInfo(appContext ?: return) ?: ""
            val data: JSONObject = JSONObject(userRiskInfo)
            // The opt* reads fall back to "", 0 or false when a field is missing, so a partial
            // risk record still produces a full report.
            val laseShowAdTime: String = data.optString(StringDecoder.decode(""), "")
            val lastClickTime: String = data.optString(StringDecoder.decode(""), "")
            val isReportedShow: Int = data.optInt(StringDecoder.decode(""), 0)
            val isReportedClick: Boolean = data.optBoolean(StringDecoder.decode(""), false)
            val isDebug: Boolean = data.optBoolean(StringDecoder.decode(""), false)
            val isIfRiskInfo: Int = data.optInt(StringDecoder.decode(""), 0)
            // Adds the count stored under the current date key, the same value canLoadAd compares
            // with the daily maximum.
            val requestNum: Int = priveceUtil.getInt(
                SceneAdSdkExt.getDateTimeKey()
            )
            jsonObject = JSONObject()
            jsonObject.put(StringDecoder.decode(""), laseShowAdTime)
            jsonObject.put(StringDecoder.decode(""), lastClickTime)
            jsonObject.put(StringDecoder.decode(""), isReportedShow)
            jsonObject.put(StringDecoder.decode(""), isReportedClick)
            jsonObject.put(StringDecoder.decode(""), isDebug)
            jsonObject.put(StringDecoder.decode(""), isIfRiskInfo)
            jsonObject.put(StringDecoder.decode(""), requestNum)
            // The event is tracked only when parsing and every put succeed, because any
            // JSONException jumps to the catch first.
            AdSdkEntry.trackEvent(
                StringDecoder.decode(""),
                jsonObject
            )
        } catch (e: JSONException) {
            // A JSON failure is printed and swallowed; callers of reportRiskInfo see no error.
            e.printStackTrace()
            return
        }

        StringDecoder.decode("")
        StringDecoder.decode("") + jsonObject
    }

    /**
     * 是否为缓存模式
     *
     * @return
     */
    val isCacheMode: Boolean
        get() = if (adWorker != null) adWorker!!.hasStarted() else false

}
