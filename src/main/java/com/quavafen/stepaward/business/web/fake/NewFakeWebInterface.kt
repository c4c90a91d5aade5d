/*
 * Exposes native features to a web page through DSBridge: each @JavascriptInterface method reads a
 * JSONObject from the page and, where it gets a CompletionHandler, answers with a JSON string. The
 * traffic and current-speed queries go to NetStatsManager inside TaskRunner tasks, and the handler
 * is completed from there. The speed test keeps its latest results in instance fields:
 * SpeedMonitor callbacks write them and buildStateJson reads them on each poll. Saving an image
 * runs a permission request, then a Glide file download, then a copy into DCIM and a broadcast.
 * The downloading flag and loadState are shared across calls, so a poll can report a finished test
 * only after a test has been started.
 */
package com.quavafen.stepaward.business.web.fake

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.webkit.JavascriptInterface
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.quavafen.stepaward.base.utils.PermissionRequester
import com.xm.ark.support.functions.FunctionEntrance
import com.xm.netstat.NetStatsManager
import com.obraren.step_obraren.ResourceStrings
import com.obraren.tool.utils.TaskRunner
import org.json.JSONObject
import unnamed.ImageTarget
import unnamed.NumberFormatter
import unnamed.SettingsNavigator
import unnamed.SpeedFormatter
import unnamed.SpeedMonitor
import unnamed.TrafficLimitStore
import wendu.dsbridge.CompletionHandler
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 假 WebView 的 JS 桥接
 *
 * 原生能力通过 DSBridge 暴露给页面使用
 */
class NewFakeWebInterface(private val context: Context) {

    /**
     * The two range helpers take the owning instance only to reach its context, so they can be
     * called from TaskRunner lambdas.
     */
    companion object {
        /**
         * 通过时间戳区间查询应用流量使用情况
         */
        private fun queryTrafficByTimestamp(
            jsonObject: JSONObject?,
            page: NewFakeWebInterface,
            handle: CompletionHandler
        ) {
            // Both timestamps must be present and numeric, because JSONObject.getLong throws
            // otherwise and the exception leaves the method before handle.complete. A null request
            // is still answered, with an empty string under the result key.
            val data = JSONObject()
            if (jsonObject != null) {
                val startTimestamp = jsonObject.getLong(ResourceStrings.get(""))
                val endTimestamp = jsonObject.getLong(ResourceStrings.get(""))
                val trafficRecords = NetStatsManager.getAppTraffic(
                    page.context,
                    startTimestamp,
                    endTimestamp
                )
                // The records are serialised with fastjson into a string, so the page receives a
                // JSON string nested inside the outer JSON reply and must parse it a second time.
                data.put(ResourceStrings.get(""), JSON.toJSONString(trafficRecords))
            } else {
                data.put(ResourceStrings.get(""), "")
            }
            handle.complete(data.toString())
        }

        /**
         * 查询当前网速
         */
        private fun queryCurrentNetSpeed(handle: CompletionHandler) {
            val data = JSONObject()
            val trafficInfo = NetStatsManager.getCurrentNetSpeed()
            data.put(ResourceStrings.get(""), trafficInfo.downloadSpeed())
            data.put(ResourceStrings.get(""), trafficInfo.uploadSpeed())
            handle.complete(data.toString())
        }

        /**
         * 通过时间戳区间查询手机流量使用情况
         */
        private fun queryMobileTrafficByTimestamp(
            jsonObject: JSONObject?,
            page: NewFakeWebInterface,
            handle: CompletionHandler
        ) {
            val data = JSONObject()
            if (jsonObject != null) {
                val startTimestamp = jsonObject.getLong(ResourceStrings.get(""))
                val endTimestamp = jsonObject.getLong(ResourceStrings.get(""))
                val traffic = NetStatsManager.getMobileTraffic(
                    page.context,
                    startTimestamp,
                    endTimestamp
                )
                data.put(ResourceStrings.get(""), traffic)
            } else {
                // A null request is answered with the number 0, while the app-traffic helper
                // answers a null request with an empty string.
                data.put(ResourceStrings.get(""), 0)
            }
            handle.complete(data.toString())
        }
    }

    /**
     * At most one monitor is held at a time, because startSpeedMonitor stops the previous one
     * before replacing it.
     */
    private var speedMonitor: SpeedMonitor? = null
    /**
     * Takes the value 0 before any test, 1 after each start and 2 once the monitor's onComplete
     * fires. Volatile makes a write from a monitor callback visible to a later poll, whichever
     * thread each of them runs on.
     */
    @Volatile
    private var loadState: Int = 0
    /**
     * Blocks overlapping image downloads. It is set by compareAndSet in downloadImageInPhoto and
     * cleared on each later exit: empty source, load failure and resource ready.
     */
    private val downloading = AtomicBoolean(false)
    /**
     * These three texts hold the last formatted values. They are reset on each start and returned
     * by every buildStateJson call.
     */
    private var downSpeed: String = ResourceStrings.get("")
    private var upSpeed: String = ResourceStrings.get("")
    private var sizeText: String = ResourceStrings.get("")

    /**
     * Builds a snapshot of the current texts plus a finished flag that the caller decides, so
     * repeated polls return whatever the callbacks last wrote.
     */
    private fun buildStateJson(isFinished: Boolean): String {
        val data = JSONObject()
        data.put(ResourceStrings.get(""), downSpeed)
        data.put(ResourceStrings.get(""), upSpeed)
        data.put(ResourceStrings.get(""), sizeText)
        data.put(ResourceStrings.get(""), isFinished)
        return data.toString()
    }

    /**
     * The file name joins a prefix, the current time in milliseconds and a suffix, so saves made
     * in different milliseconds get different files.
     */
    private fun saveToGallery(imagePath: String) {
        val dcimPath = PathUtils.getExternalDcimPath()
        val target = File(
            dcimPath,
            ResourceStrings.get("") + System.currentTimeMillis() + ResourceStrings.get("")
        )
        // The broadcast is sent only after a successful copy. Its Uri is a prefix plus the
        // target's absolute path, and a toast reports either outcome.
        if (FileUtils.copy(imagePath, target.absolutePath)) {
            context.sendBroadcast(
                Intent(
                    ResourceStrings.get(""),
                    Uri.parse(ResourceStrings.get("") + target.absolutePath)
                )
            )
            ToastUtils.showShort(ResourceStrings.get(""))
        } else {
            ToastUtils.showShort(ResourceStrings.get(""))
        }
    }

    private fun startSpeedMonitor() {
        // The texts are reset first so that polls after a restart do not report the previous
        // test's values.
        downSpeed = ResourceStrings.get("")
        upSpeed = ResourceStrings.get("")
        sizeText = ResourceStrings.get("")
        speedMonitor?.stop()
        speedMonitor = SpeedMonitor.Builder()
            .setSizeCallback { size -> updateSizeText(size) }
            .setListener(object : SpeedMonitor.Listener {
                override fun onStart() {
                }

                // Progress updates only the speeds, and loadState stays 1, so polls keep replying
                // that the test is unfinished.
                override fun onProgress(down: Long, up: Long) {
                    downSpeed = SpeedFormatter.format(down)
                    upSpeed = SpeedFormatter.format(up)
                }

                override fun onComplete(down: Long, up: Long) {
                    // This is the only place that sets loadState to 2, which is what makes a poll
                    // reply finished.
                    loadState = 2
                    downSpeed = SpeedFormatter.format(down)
                    upSpeed = SpeedFormatter.format(up)
                }
            })
            .setThreshold(100)
            .setIntervalMillis(2_000L)
            .build()
        // loadState is set before start(), so if onComplete ran during start() its 2 would not be
        // overwritten with 1.
        loadState = 1
        speedMonitor?.start()
    }

    /**
     * Both listener methods return false, which in Glide's RequestListener contract leaves the
     * normal result handling to run after the callback.
     */
    private fun downloadImage(src: String) {
        Glide.with(context)
            .o0oOo0O0()
            .load(src)
            .o0O0o00(object : RequestListener<File> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: ImageTarget<File>?,
                    isFirstResource: Boolean
                ): Boolean {
                    downloading.set(false)
                    ToastUtils.showLong(ResourceStrings.get(""))
                    return false
                }

                override fun onResourceReady(
                    resource: File?,
                    model: Any?,
                    target: ImageTarget<File>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    downloading.set(false)
                    // A null resource becomes an empty path, which is reported with a toast
                    // instead of being copied.
                    val path = resource?.absolutePath ?: ""
                    if (TextUtils.isEmpty(path)) {
                        ToastUtils.showLong(ResourceStrings.get(""))
                    } else {
                        saveToGallery(path)
                    }
                    return false
                }
            })
            .ooOo000()
    }

    /**
     * 判断是否有查看应用使用情况权限
     */
    @JavascriptInterface
    fun checkHasUsagePermission(jsonObject: JSONObject, handle: CompletionHandler) {
        val data = JSONObject()
        data.put(
            ResourceStrings.get(""),
            NetStatsManager.hasUsagePermission(context)
        )
        handle.complete(data.toString())
    }

    /**
     * 下载图片到相册
     */
    @JavascriptInterface
    fun downloadImageInPhoto(jsonObject: JSONObject?) {
        // This call has no CompletionHandler, so the outcome reaches the user only through toasts.
        // The flag is touched only in onGranted, so a denied permission leaves it unchanged.
        PermissionRequester.request(
            context,
            ResourceStrings.get(""),
            object : PermissionRequester.Callback {
                override fun onGranted() {
                    // compareAndSet lets a single download be in flight. A second request made
                    // while the first is pending gets a toast and does nothing else.
                    if (downloading.compareAndSet(false, true)) {
                        // A null request becomes an empty string through orEmpty and is caught by
                        // the empty check below, which also clears the flag it just set.
                        val raw = jsonObject?.getString(ResourceStrings.get("")).orEmpty()
                        if (TextUtils.isEmpty(raw)) {
                            downloading.set(false)
                            ToastUtils.showLong(ResourceStrings.get(""))
                            return
                        }
                        // A source that lacks the marker substring gets a prefix added in front;
                        // otherwise it is used as given.
                        val target = if (raw.contains(ResourceStrings.get(""))) {
                            raw
                        } else {
                            ResourceStrings.get("") + raw
                        }
                        downloadImage(target)
                    } else {
                        ToastUtils.showLong(ResourceStrings.get(""))
                    }
                }
            })
    }

    /**
     * 查询应用流量使用情况
     */
    @JavascriptInterface
    fun getAppTrafficByTimestamp(jsonObject: JSONObject?, handle: CompletionHandler) {
        TaskRunner.execute {
            // Inside this lambda, this refers to the bridge instance, whose context the helper
            // uses.
            queryTrafficByTimestamp(jsonObject, this, handle)
        }
    }

    /**
     * 查询当前网速
     */
    @JavascriptInterface
    fun getCurrentNetSpeed(jsonObject: JSONObject, handle: CompletionHandler) {
        TaskRunner.execute {
            queryCurrentNetSpeed(handle)
        }
    }

    /**
     * 返回时间戳区间内的手机流量使用情况
     */
    @JavascriptInterface
    fun getMobileTrafficByTimestamp(jsonObject: JSONObject?, handle: CompletionHandler) {
        TaskRunner.execute {
            queryMobileTrafficByTimestamp(jsonObject, this, handle)
        }
    }

    /**
     * 获取本地存储的手机流量套餐
     */
    @JavascriptInterface
    fun getMobileTrafficLimit(jsonObject: JSONObject, handle: CompletionHandler) {
        val data = JSONObject()
        var mobileLimit = TrafficLimitStore.getMobileLimit(context)
        var wifiLimit = TrafficLimitStore.getWifiLimit(context)
        // A stored 0 is answered as -1. For example, stored values of 0 for mobile and 1024 for
        // Wi-Fi give replies of -1 and 1024.
        if (mobileLimit == 0L) {
            mobileLimit = -1
        }
        if (wifiLimit == 0L) {
            wifiLimit = -1
        }
        data.put(ResourceStrings.get(""), mobileLimit)
        data.put(ResourceStrings.get(""), wifiLimit)
        handle.complete(data.toString())
    }

    /**
     * 网络测速
     */
    @JavascriptInterface
    fun networkSpeedTest(jsonObject: JSONObject, handle: CompletionHandler) {
        // The command key picks one of three branches. The first starts a new test and replies
        // unfinished, the second polls and replies finished only when loadState is 2, and the
        // third stops the monitor and replies finished. A value that matches none of the branches
        // completes no handler.
        when (jsonObject.getString(ResourceStrings.get(""))) {
            ResourceStrings.get("") -> {
                startSpeedMonitor()
                handle.complete(buildStateJson(false))
            }

            ResourceStrings.get("") -> {
                if (loadState == 2) {
                    handle.complete(buildStateJson(true))
                } else {
                    handle.complete(buildStateJson(false))
                }
            }

            ResourceStrings.get("") -> {
                // Stopping leaves loadState unchanged, so a later poll still reports the state the
                // stopped test had reached.
                speedMonitor?.stop()
                handle.complete(buildStateJson(true))
            }
        }
    }

    /**
     * 跳转关于我们
     */
    @JavascriptInterface
    fun openAboutUs(jsonObject: JSONObject) {
        SettingsNavigator.openAbout()
    }

    /**
     * 打开隐私协议
     */
    @JavascriptInterface
    fun openPrivacyPage(jsonObject: JSONObject?, handler: CompletionHandler?) {
        FunctionEntrance.launchPolicyPage(context)
    }

    /**
     * 跳转隐私与安全
     */
    @JavascriptInterface
    fun openPrivacySecurityPage(jsonObject: JSONObject) {
        SettingsNavigator.openPrivacySecurity(context)
    }

    /**
     * 打开用户协议
     */
    @JavascriptInterface
    fun openUserAgreement(jsonObject: JSONObject?, handler: CompletionHandler?) {
        FunctionEntrance.launchAgreementPage(context)
    }

    /**
     * 记录手机流量套餐到本地
     */
    @JavascriptInterface
    fun recordMobileTrafficLimit(jsonObject: JSONObject) {
        // If either key is missing, getLong throws before anything is stored, so neither limit is
        // written.
        val mobileLimit = jsonObject.getLong(ResourceStrings.get(""))
        val wifiLimit = jsonObject.getLong(ResourceStrings.get(""))
        TrafficLimitStore.setMobileLimit(context, mobileLimit)
        TrafficLimitStore.setWifiLimit(context, wifiLimit)
    }

    /**
     * 申请查看应用使用情况权限
     */
    @JavascriptInterface
    fun requestUsagePermission(jsonObject: JSONObject) {
        NetStatsManager.requestUsagePermission()
    }

    /**
     * 问题反馈
     */
    @JavascriptInterface
    fun userFeedback(jsonObject: JSONObject) {
        SettingsNavigator.openWebPage(context, ResourceStrings.get(""))
    }

    private fun updateSizeText(size: String?) {
        if (size != null) {
            sizeText = NumberFormatter.format(size.toDouble(), 0)
        }
    }
}
