/*
 * Sets up the ad SDK and its anti-fraud checks for the app's main process. init hands parameters
 * to AdSdkEntry and, unless risk control is switched off, starts four jobs: foreground and
 * background receivers, the ShuMeng device-id query, the fingerprint agent, and IP and multi-open
 * reporting. The ShuMeng result reaches onQueryIdResult, which sets the cdid and opens initLatch.
 * updateCdidIfChanged waits on that latch on another thread before it compares cdids, so the query
 * must be started before the waiting task. The remaining static helpers read stored config to
 * answer reward-video and risk questions.
 */
package com.xm.ark.ext

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.IntentFilter
import android.text.TextUtils

import cn.shuzilm.core.Main
import cn.tongdun.android.shell.FMAgent

import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ProcessUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.xm.ark.adcore.core.SceneAdParams
import com.xm.ark.adcore.core.AdSdkEntry
import com.xm.ark.base.net.NetSeverUtils
import com.xm.ark.base.net.SecurityNetRequest
import com.xm.ark.base.services.IModuleSceneAdService
import com.xm.ark.base.services.IUserService
import com.xm.ark.base.services.ModuleService
import com.xm.ark.base.utils.device.AppUtils
import com.xm.ark.base.utils.sp.SharePrefenceUtils
import com.xm.ark.base.utils.thread.CommonCachedExecutors
import com.xm.ark.base.utils.thread.ThreadUtils
import com.obraren.step_obraren.StringDecoder

import risk.device.check.impl.RewardRiskChecker
import risk.device.check.impl.ConfigCache
import risk.device.check.impl.AppStateReceiver
import risk.device.check.impl.ProgressWebChromeClient
import risk.device.check.impl.InitGate
import risk.device.check.impl.RiskEventRecorder

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Date
import java.util.HashMap
import java.util.concurrent.TimeUnit

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 广告网盟工具类
 *
 */
object SceneAdSdkExt {

    /**
     * Written only by init: true unless a non-null RiskParams reports risk disabled. Read through
     * isRiskEnabled.
     */
    @JvmField
    var riskEnabled: Boolean = true // 默认启用风控
    /**
     * Fallback list of reward-video position ids. isRewardVideoAdPosition reads it only when the
     * stored server list is missing or is an empty JSON array.
     */
    @JvmField
    var rewardVideoAdPositions: Array<String>? = null
    /** 初始化门闩：标记由 false 变为 true 时 countDown()，更新 cdid 前等待数盟结果 */
    @JvmField
    val initLatch = InitGate(2)

    /**
     * 初始化广告网盟
     *
     * @param application      全局上下文
     * @param sceneAdParams    广告网盟参数
     * @param shuMengCallback  数盟SDK初始化结果回调
     */
    @JvmStatic
    fun init(application: Application,
                   sceneAdParams: SceneAdParams,
                   shuMengCallback: ShuMengDeviceStateListener?) {
        // Passes null RiskParams, so risk control is always enabled on this path.
        init(application, sceneAdParams, null, shuMengCallback)
    }

    /**
     * 初始化广告网盟
     *
     * @param application      全局上下文
     * @param sceneAdParams    广告网盟参数
     * @param riskParams       风控参数
     * @param shuMengCallback  数盟SDK初始化结果回调
     */
    @JvmStatic
    fun init(application: Application,
                   sceneAdParams: SceneAdParams,
                   riskParams: RiskParams?,
                   shuMengCallback: ShuMengDeviceStateListener?) {
        // 非主进程直接返回
        if (!TextUtils.equals(com.xm.ark.base.utils.device.AppUtils.getCurProcessName(application), application.getPackageName())) {
            // Any other process returns before AdSdkEntry.init, so nothing in the SDK is set up
            // there.
            return
        }
        // 初始化广告网盟
        AdSdkEntry.init(application, sceneAdParams)

        val spUtils = SPUtils.getInstance()
        // 全局应用缓存的DeviceID
        // 隐藏的键名为空串，同一个键下可能存着别的类型：只取字符串
        val globalDeviceId = spUtils.all[StringDecoder.decode("")] as? String
        // The cached id replaces the device id only in debug builds. An empty or non-string value
        // is ignored.
        if (sceneAdParams.isDebug && !TextUtils.isEmpty(globalDeviceId)) {
            AdSdkEntry.setDeviceId(globalDeviceId)
        }

        // 初始化App防刷
        if (riskParams == null || riskParams.isRiskEnabled()) {
            // 默认启用App防刷（除非用户显式配置 RiskParams 且设置 riskEnabled=false）
            riskEnabled = true
            
            // 设置进入应用前后台监听
            setupProcessListeners(application)
            // 数盟初始化
            initShuMeng(application, sceneAdParams, shuMengCallback)
            // Runs after initShuMeng starts its query, and before fingerprinting.
            ProgressWebChromeClient.instance.init(sceneAdParams.getPrdid(), sceneAdParams.isSupportGroupPackages())
            // 获取设备指纹
            initFingerprintAgent(application)
        } else {
            // 用户显式配置关闭App防刷
            riskEnabled = false
            StringDecoder.decode("")
            StringDecoder.decode("")
        }
    }

    /**
     * 返回带当前日期的键
     */
    @JvmStatic
    fun getDateTimeKey(): String {
        // Joins a decoded prefix with today's date, formatted in the default locale and time zone.
        // Calls on the same day return the same key, so it can serve as a per-day key.
        return StringDecoder.decode("") + SimpleDateFormat(StringDecoder.decode("")).format(Date(System.currentTimeMillis()))
    }

    /**
     * cdid更新
     */
    @JvmStatic
    fun updateCdidIfChanged(oldCdId: String?, application: Application) {
        // Runs on a background thread from initShuMeng. Blocking here keeps the comparison from
        // reading the cdid before onQueryIdResult has set it.
        try {
            // The boolean result is ignored. After 20 seconds, or after an interrupt, the check
            // goes on with whatever cdid AdSdkEntry holds at that moment.
            initLatch.latch.await(20, TimeUnit.SECONDS)
        } catch (e: Exception) {
            StringDecoder.decode("")
            StringDecoder.decode("")
        }
        // If the query was still pending or failed, this is null or empty and nothing is updated.
        val newCdId = AdSdkEntry.getMdidInfo()?.cdid
        if (newCdId != null && !TextUtils.isEmpty(newCdId)) {
            // Example: stored null and new "abc" count as changed, while stored "abc" and new
            // "abc" do not.
            val changed = newCdId != oldCdId
            StringDecoder.decode("")
            if (changed) {
                StringDecoder.decode("")
                ModuleService.getService(IUserService::class.java).updateUserCdid(newCdId,
                    {
                        // The new cdid is stored only after the server accepts it. A failed update
                        // leaves the old value, so the next launch compares again.
                        SharePrefenceUtils(application, StringDecoder.decode("")).putString(StringDecoder.decode(""), newCdId)
                        StringDecoder.decode("")
                        StringDecoder.decode("")
                    }, { error ->
                        StringDecoder.decode("") + error.networkResponse
                        StringDecoder.decode("")
                    })
                return
            }
        } else {
            StringDecoder.decode("")
        }
        StringDecoder.decode("")
    }

    /**
     * 数盟设备信息查询返回
     */
    @JvmStatic
    fun onQueryIdResult(application: Application, shuMengCallback: ShuMengDeviceStateListener?, sceneAdParams: SceneAdParams, mdId: String?) {
        // Counts as valid only if the trimmed id has at least one character other than '0'. So
        // "0000" fails and " 00a0 " passes. Null or empty also fails.
        var conditionMet = false // 空直接不通过
        if (!TextUtils.isEmpty(mdId)) {
            for (ch in mdId!!.trim().toCharArray()) {
                if (ch != '0') {
                    conditionMet = true
                    break
                }
            }
        }
        StringDecoder.decode("") + mdId
        StringDecoder.decode("")

        // 统一调用回调方法
        dispatchDeviceState(application, conditionMet, mdId, shuMengCallback)
        StringDecoder.decode("")
        if (!conditionMet) {
            StringDecoder.decode("")
            // An id made only of zeros is cleared rather than stored as the cdid.
            AdSdkEntry.setCdid(null)
        } else {
            StringDecoder.decode("")
            AdSdkEntry.setCdid(mdId)
        }
        // 无论条件是否满足都必须唤醒等待线程，否则等待线程将卡住 20 秒
        synchronized(initLatch) {
            // Flag key 2 makes sure the latch is counted down only once, even if this callback
            // fires more than once. The lock on initLatch keeps the check and the set together.
            if (!initLatch.flags.get(2)) {
                initLatch.flags.put(2, true)
                initLatch.latch.countDown()
            }
        }
        // 触发初始化回调
        sceneAdParams.shumengInitListener?.onResult(conditionMet, AdSdkEntry.getMdidInfo().getCdid())
    }

    /**
     * 校验返回条件：有回调且条件不满足时直接回调失败，否则在工作线程查询设备状态
     */
    @JvmStatic
    fun dispatchDeviceState(context: Context, conditionMet: Boolean, mdId: String?, shuMengCallback: ShuMengDeviceStateListener?) {
        // Fails fast only when a listener exists. With no listener, an all-zero id still goes to
        // fetchDeviceState, which returns early only for an empty id.
        if (shuMengCallback != null && (!conditionMet || TextUtils.isEmpty(mdId))) {
            shuMengCallback.onDeviceStateResult(false, -1, null)
            // Marks the device check as done even though no request was sent.
            RiskEventRecorder(context).setChecked(true)
            return
        }
        // The HTTP lookup blocks, so it runs off the caller's thread.
        ThreadUtils.runInGlobalWorkThread({ fetchDeviceState(mdId, context, shuMengCallback) })
    }

    /**
     * 查询数盟设备状态并上报结果
     * @param mdId 数盟设备id
     */
    @JvmStatic
    fun fetchDeviceState(mdId: String?, context: Context, shuMengCallback: ShuMengDeviceStateListener?) {
        // Catches only IOException, which includes a malformed URL, and JSONException. Other
        // runtime exceptions reach the worker thread.
        try {
            if (TextUtils.isEmpty(mdId)) {
                StringDecoder.decode("")
                StringDecoder.decode("")
                return
            }
            // The check is marked done before the request, so it stays marked even if the network
            // call fails.
            RiskEventRecorder(context).setChecked(true)
            val requestUrl = URL(String.format(StringDecoder.decode(""), mdId, context.getPackageName()))
            val connection = requestUrl.openConnection() as HttpURLConnection
            connection.requestMethod = StringDecoder.decode("")
            connection.setRequestProperty(StringDecoder.decode(""), StringDecoder.decode(""))
            // Connecting may take up to 5 s and reading up to 10 s. A timeout is an IOException
            // and is only printed.
            connection.connectTimeout = 5000
            connection.readTimeout = 10000
            connection.connect()
            val responseCode = connection.responseCode
            // Any status other than 200 ends silently, with no callback and no report.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                val responseText = StringBuilder()
                try {
                    BufferedReader(InputStreamReader(connection.getInputStream())).use { reader ->
                        var line = reader.readLine()
                        while (line != null) {
                            // Lines are joined without separators. This is harmless for JSON but
                            // would merge multi-line text.
                            responseText.append(line)
                            line = reader.readLine()
                        }
                    }
                } finally {
                    connection.disconnect()
                }
                // 解析 JSON 响应
                StringDecoder.decode("")
                StringDecoder.decode("")
                val jsonObject = JSONObject(responseText.toString())
                // A missing code gives -1, which the listener still receives but which is never
                // reported.
                val jsResponseCode = jsonObject.optInt(StringDecoder.decode(""), -1)
                val jsMessage = jsonObject.optString(StringDecoder.decode(""), "")

                // 每次 API 调用成功后触发回调
                shuMengCallback?.onDeviceStateResult(true, jsResponseCode, jsMessage)
                // 结果码非负时上报后端
                if (jsResponseCode >= 0) {
                    val innerJson = JSONObject()
                    innerJson.put(StringDecoder.decode(""), jsResponseCode)
                    if (!TextUtils.isEmpty(jsMessage)) {
                        innerJson.put(StringDecoder.decode(""), jsMessage)
                    }
                    StringDecoder.decode("")
                    StringDecoder.decode("") + innerJson
                    // Among the flag-type arguments, only the first is true in the
                    // setupProcessListeners IP report. Here none is true, so this report carries
                    // only the JSON payload.
                    RewardRiskChecker(context).report(false, innerJson.toString(), false, null, false, false, null, null)
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 监听进入应用前后台状态变更提供方法回调使用
     */
    @JvmStatic
    fun setupProcessListeners(application: Application) {
        // Uses a different process-name helper from init, so the two checks can disagree.
        if (application.getPackageName() != ProcessUtils.getCurrentProcessName()) {
            return
        }
        val spUtils = SharePrefenceUtils(application, StringDecoder.decode(""))
        // This flag is reset to false at every start, before the receiver is registered.
        spUtils.putBoolean(StringDecoder.decode(""), false)
        val appStateReceiver = AppStateReceiver(application)
        val intentFilter = IntentFilter()
        intentFilter.addAction(StringDecoder.decode(""))
        appStateReceiver.application.registerReceiver(appStateReceiver, intentFilter)
        com.blankj.utilcode.util.AppUtils.registerAppStatusChangedListener(object : Utils.OnAppStatusChangedListener {
            override fun onForeground(activity: Activity) {
                try {
                    val foregroundFilter = IntentFilter()
                    foregroundFilter.addAction(StringDecoder.decode(""))
                    // Registers again on each foreground event. Any failure is caught and only a
                    // message string is built.
                    appStateReceiver.application.registerReceiver(appStateReceiver, foregroundFilter)
                } catch (e: Exception) {
                    StringDecoder.decode("") + e.getLocalizedMessage()
                    StringDecoder.decode("")
                }
            }

            override fun onBackground(activity: Activity) {
                try {
                    // Unregistering a receiver that is not registered throws. The catch keeps
                    // repeated background events from crashing.
                    appStateReceiver.application.unregisterReceiver(appStateReceiver)
                } catch (e: Exception) {
                    StringDecoder.decode("") + e.getLocalizedMessage()
                    StringDecoder.decode("")
                }
            }
        })

        // IP发生变化
        ThreadUtils.runInGlobalWorkThread({
            // true asks for an IPv4 address. The lookup returns through the callback, not on this
            // thread.
            NetworkUtils.getIPAddressAsync(true, Utils.Consumer { ipAddress ->
                var isChanged = false
                val oldIP = spUtils.getString(StringDecoder.decode(""))
                if (!TextUtils.isEmpty(ipAddress) && !(!TextUtils.isEmpty(oldIP) && oldIP == ipAddress)) {
                    isChanged = true
                    spUtils.putString(StringDecoder.decode(""), ipAddress)
                }

                StringDecoder.decode("") + isChanged
                StringDecoder.decode("")

                // Reported on every lookup, whether or not the IP changed.
                RewardRiskChecker(application).report(true, null, isChanged, null, false, false, null, null)
            })

            // 多开检测
            spUtils.putBoolean(StringDecoder.decode(""), false)
            // The flag was reset just before, so the once-only guard holds within one run of this
            // method, not across app starts.
            VirtualApkCheckUtil.getSingleInstance().checkByCreateLocalServerSocket { // 检测状态只上报一次
                val isSend = spUtils.getBoolean(StringDecoder.decode(""), false)
                if (!isSend) {
                    StringDecoder.decode("")
                    StringDecoder.decode("")
                    spUtils.putBoolean(StringDecoder.decode(""), true)
                    RewardRiskChecker(application).report(false, null, false, null, true, false, null, null)
                    // A detection also sends the abnormal-only device report, in addition to the
                    // normal report below.
                    reportDeviceInfo(application, true)
                }
            }
            // Runs right after the multi-open check is started, without waiting for it.
            reportDeviceInfo(application, false)
        })
    }

    /**
     * 数盟SDK初始化
     */
    @JvmStatic
    fun initShuMeng(application: Application, sceneAdParams: SceneAdParams, callback: ShuMengDeviceStateListener?) {
        // An empty configured key falls back to a built-in default key.
        val appKey = if (TextUtils.isEmpty(sceneAdParams.getShuMengAppKey())) StringDecoder.decode("") else sceneAdParams.getShuMengAppKey()
        val spUtils = SharePrefenceUtils(application, StringDecoder.decode(""))
        // Read before the query starts, so the stored cdid from earlier runs is what
        // updateCdidIfChanged compares against.
        val oldCdId = spUtils.getString(StringDecoder.decode(""))
        Main.init(application, appKey)
        Main.setConfig(StringDecoder.decode(""), StringDecoder.decode(""))
        Main.setConfig(StringDecoder.decode(""), StringDecoder.decode(""))

        // The query answers through onQueryIdResult, which opens the latch that the task below
        // waits on.
        Main.getQueryID(application, sceneAdParams.getActivityChannel(), null, 1) { mdId -> onQueryIdResult(application, callback, sceneAdParams, mdId) }

        // 等待数盟结果（最多20秒）后判断cdid是否变化
        CommonCachedExecutors.runInThread({ updateCdidIfChanged(oldCdId, application) })
    }

    /**
     * 获取设备指纹
     */
    @JvmStatic
    fun initFingerprintAgent(context: Context) {
        // Uses the production environment, with installed-package and sensor collection turned
        // off.
        val env = FMAgent.ENV_PRODUCTION
        val options = HashMap<String, Boolean>()
        options.put(FMAgent.OPTION_INSTALLPACKAGES_ENABLE, false)
        options.put(FMAgent.OPTION_SENSOR_ENABLE, false)

        // The callback can come later on another thread. uploadFingerprint skips empty results.
        FMAgent.initWithCallback(context, env, options) { data -> uploadFingerprint(data) }

        StringDecoder.decode("")
        StringDecoder.decode("")
    }

    /**
     * 上报设备指纹信息
     */
    @JvmStatic
    fun uploadFingerprint(fingerprint: String?) {
        StringDecoder.decode("") + fingerprint
        StringDecoder.decode("")
        if (TextUtils.isEmpty(fingerprint)) {
            return
        }
        // Created before the upload, but its result is not used here.
        ConfigCache(AdSdkEntry.getApplication())
        val json = JSONObject()
        json.put(StringDecoder.decode(""), 2)
        json.put(StringDecoder.decode(""), fingerprint)
        // Net mode 1 picks one base address and any other mode picks the other. The same path
        // pieces are used in both cases.
        val requestUrl = NetSeverUtils.getUrl(if ((ModuleService.getService(IModuleSceneAdService::class.java) as IModuleSceneAdService).getNetMode() == 1) StringDecoder.decode("") else StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""))
        // Method 1 is passed to SecurityNetRequest together with a JSON body that includes the
        // fingerprint. No response is handled here.
        SecurityNetRequest.requestBuilder(AdSdkEntry.getApplication()).Url(requestUrl).Json(json).Method(1).build().request()
    }

    /**
     * 上报设备环境信息
     */
    @JvmStatic
    fun reportDeviceInfo(context: Context, abnormal: Boolean) {
        try {
            val json = JSONObject()
            // An abnormal report carries only the multi-open flag. A normal one carries SIM
            // readiness, USB debugging and the SDK version.
            if (abnormal) {
                // 多开检测异常
                json.put(StringDecoder.decode(""), true)
            } else {
                // SIM卡是否就绪
                json.put(StringDecoder.decode(""), WCUtils.isSimCardReady())
                // 是否开启USB调试
                json.put(StringDecoder.decode(""), WCUtils.isUSBDebugSetting(context))
                // sdk版本
                json.put(StringDecoder.decode(""), getVersion())
            }
            // Goes out as sensor tracking data, not through a separate request.
            AdSdkEntry.trackSensorData(json)
            StringDecoder.decode("")
            StringDecoder.decode("") + json
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 获取用户风控信息
     *
     * @param context 上下文
     * @return 返回数据为字符串，一串 JSON 格式的数据
     */
    @JvmStatic
    fun getUserRiskInfo(context: Context): String? {
        // Returns null or empty when nothing has been stored.
        val userRiskInfo = SharePrefenceUtils(context, StringDecoder.decode("")).getString(StringDecoder.decode(""))
        return userRiskInfo
    }

    /**
     * 获取当前版本号
     */
    @JvmStatic
    fun getVersion(): String {
        return StringDecoder.decode("")
    }

    /**
     * 判断当前广告位是否支持激励视频
     *
     */
    @JvmStatic
    fun isRewardVideoAdPosition(positionId: String?): Boolean {
        // Holds the server reward-video config as a JSON array of objects, each with a position
        // field.
        val args = SharePrefenceUtils(AdSdkEntry.getApplication(), StringDecoder.decode("")).getString(StringDecoder.decode(""))
        StringDecoder.decode("") + positionId
        StringDecoder.decode("")
        StringDecoder.decode("") + args
        StringDecoder.decode("")
        StringDecoder.decode("")
        StringDecoder.decode("") + (if (rewardVideoAdPositions != null) Arrays.toString(rewardVideoAdPositions) else null).toString()
        var isRewardPosInConfig = false
        try {
            // Only a missing string or an empty array falls back to rewardVideoAdPositions.
            // Invalid JSON goes to the catch and returns false without trying the fallback.
            if (!TextUtils.isEmpty(args)) {
                val ja = JSONArray(args)
                // With a non-empty server list, the fallback is never checked. Example: server
                // list ["p2"] and fallback ["p1"] give false for "p1", but an empty server list
                // "[]" gives true.
                if (ja.length() > 0) { // 后台激励视频数据存在
                    for (i in 0 until ja.length()) {
                        val jo = ja.getJSONObject(i)
                        val positionode = jo.optString(StringDecoder.decode(""))
                        // A null positionId never matches, because empty entries are skipped.
                        if (!TextUtils.isEmpty(positionode) && positionode == positionId) {
                            isRewardPosInConfig = true
                            break
                        }
                    }
                } else { // 后台激励视频数据不存在，判断补充配置方案
                    if (rewardVideoAdPositions != null && rewardVideoAdPositions!!.size > 0) { // 补充配置的激励视频配置不为空
                        for (reward in rewardVideoAdPositions!!) {
                            if (!TextUtils.isEmpty(reward) && reward == positionId) {
                                isRewardPosInConfig = true
                                break
                            }
                        }
                    }
                }
            } else { // 激励视频配置为空，判断补充配置方案
                if (rewardVideoAdPositions != null && rewardVideoAdPositions!!.size > 0) { // 补充配置的激励视频配置不为空
                    for (reward in rewardVideoAdPositions!!) {
                        if (!TextUtils.isEmpty(reward) && reward == positionId) {
                            isRewardPosInConfig = true
                            break
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return isRewardPosInConfig
    }

    /**
     * 是否启用App防刷
     */
    @JvmStatic
    fun isRiskEnabled(): Boolean {
        return riskEnabled
    }

    /**
     * 外部补充激励视频配置方案
     * @param defaultRewardVideoAdPositions 激励视频广告位数组
     */
    @JvmStatic
    fun setDefaultRewardVideoAdPosition(defaultRewardVideoAdPositions: Array<String>?) {
        // Takes effect on the next isRewardVideoAdPosition call. Null turns the fallback off.
        this.rewardVideoAdPositions = defaultRewardVideoAdPositions
    }
}
