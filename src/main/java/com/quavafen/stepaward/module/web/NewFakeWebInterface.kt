/*
 * Bridge methods that a web page calls through DSBridge to open app pages, save an image to the
 * gallery, manage mobile-data limits, and read network usage and speed. Methods that take a
 * CompletionHandler reply with a JSON string whose keys are decoded at runtime. The traffic query
 * and the speed sample run on AsyncRunner, off the calling thread. Image saving goes from a
 * permission request to a Glide download into a file, then a copy into the DCIM folder and a
 * broadcast carrying the copied file's uri, with downloadInProgress allowing only one download at
 * a time.
 */
package com.quavafen.stepaward.module.web

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.webkit.JavascriptInterface

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.quavafen.stepaward.base.utils.PermissionHelper2
import com.xm.netstat.NetStatsManager
import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.utils.AsyncRunner

import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

import org.json.JSONObject

import com.bumptech.glide.request.target.Target as LoadTarget
import unnamed.PageRouter
import unnamed.TrafficLimitStore

import wendu.dsbridge.CompletionHandler

class NewFakeWebInterface(private val context: Context)  {

    /**
     * Set when a download starts and cleared on each exit path: an empty url, Glide success or
     * Glide failure. While it is true, further requests only show a toast.
     */
    private val downloadInProgress = AtomicBoolean(false)

    @JavascriptInterface
    fun openAboutUs(jsonObject: JSONObject) {
        PageRouter.openAboutUs()
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("")
        }
    }

    @JavascriptInterface
    fun openPrivacySecurityPage(jsonObject: JSONObject) {
        PageRouter.openPrivacySecurityPage(context)
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("")
        }
    }

    @JavascriptInterface
    fun userFeedback(jsonObject: JSONObject) {
        PageRouter.openFeedback(context, StringDecoder.decrypt(""))
        for (i in 0 until 10) {
        }
    }

    @JavascriptInterface
    fun downloadImageInPhoto(data: JSONObject?) {
        // The download work runs only in onGranted, so if permission is refused nothing starts and
        // downloadInProgress stays false.
        PermissionHelper2.requestPermission(
            context, StringDecoder.decrypt(""), object :
                PermissionHelper2.PermissionCallback() {
                override fun onGranted() {

                    // compareAndSet checks and claims the flag in one atomic step, so two quick
                    // taps start only one download.
                    if (downloadInProgress.compareAndSet(false, true)) {
                        // A null data object yields an empty url through orEmpty.
                        val url = data?.getString(StringDecoder.decrypt("")).orEmpty()
                        if (TextUtils.isEmpty(url)) {
                            // The flag must be released here because no Glide callback will run to
                            // clear it.
                            downloadInProgress.set(false)
                            ToastUtils.showLong(StringDecoder.decrypt(""))
                        } else {
                            // The url from the page is appended to a decoded prefix before it is
                            // loaded.
                            downloadImageFile(StringDecoder.decrypt("") + url)
                        }
                    } else {
                        ToastUtils.showLong(StringDecoder.decrypt(""))
                    }
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("")
                    }
                }
            })
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("")
        }
    }

    @JavascriptInterface
    fun requestUsagePermission(jsonObject: JSONObject) {
        NetStatsManager.requestUsageAccess()
        if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("")
        }
    }

    @JavascriptInterface
    fun checkHasUsagePermission(jsonObject: JSONObject, handle: CompletionHandler<String>) {
        val responseJson = JSONObject()
        // The reply has a single boolean field that says whether usage access is granted.
        responseJson.put(StringDecoder.decrypt(""), NetStatsManager.hasUsageAccess(context))
        handle.complete(responseJson.toString())
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("")
        }
    }

    @JavascriptInterface
    fun getMobileTrafficLimit(jsonObject: JSONObject, handle: CompletionHandler<String>) {
        val responseJson = JSONObject()
        var monthLimit = TrafficLimitStore.getMonthLimit(context)
        var dayLimit = TrafficLimitStore.getDayLimit(context)
        // A stored limit of 0 is sent as -1. For example, month 0 and day 500 are reported as -1
        // and 500.
        if (monthLimit == 0L) {
            monthLimit = -1L
        }
        if (dayLimit == 0L) {
            dayLimit = -1L
        }
        responseJson.put(StringDecoder.decrypt(""), monthLimit)
        responseJson.put(StringDecoder.decrypt(""), dayLimit)
        handle.complete(responseJson.toString())
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("")
        }
    }

    @JavascriptInterface
    fun recordMobileTrafficLimit(jsonObject: JSONObject) {
        // Both values are read before either is stored. If either key is missing, getLong throws
        // and neither limit is written.
        val monthLimit = jsonObject.getLong(StringDecoder.decrypt(""))
        val dayLimit = jsonObject.getLong(StringDecoder.decrypt(""))
        TrafficLimitStore.setMonthLimit(context, monthLimit)
        TrafficLimitStore.setDayLimit(context, dayLimit)
        if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("")
        }
    }

    @JavascriptInterface
    fun getMobileTrafficByTimestamp(jsonObject: JSONObject?, handle: CompletionHandler<String>) {
        // The handler is completed from the background thread once the query finishes.
        AsyncRunner.execute {
            queryMobileTrafficByTimestamp(jsonObject, handle)
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("")
        }
    }

    @JavascriptInterface
    fun getCurrentNetSpeed(jsonObject: JSONObject, handle: CompletionHandler<String>) {
        AsyncRunner.execute {
            sendCurrentNetSpeed(handle)
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("")
        }
    }

    private fun downloadImageFile(imageUrl: String) {
        // asFile makes Glide download into its cache and hand back the resulting File. submit
        // starts the load without a view target, and both listener callbacks clear
        // downloadInProgress first.
        Glide.with(context)
            .asFile()
            .load(imageUrl)
            .listener(object : RequestListener<File> {
                override fun onResourceReady(
                    resource: File?, model: Any?, target: LoadTarget<File>?,
                    dataSource: DataSource?, isFirstResource: Boolean
                ): Boolean {
                    downloadInProgress.set(false)
                    val imagePath = resource?.absolutePath.orEmpty()
                    if (TextUtils.isEmpty(imagePath)) {
                        ToastUtils.showLong(StringDecoder.decrypt(""))
                    } else {
                        saveImageToGallery(imagePath)
                    }
                    for (i in 0 until 10) {
                    }
                    // Returning false lets Glide continue its normal handling of the result after
                    // the listener.
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?, model: Any?, target: LoadTarget<File>?,
                    isFirstResource: Boolean
                ): Boolean {
                    downloadInProgress.set(false)
                    ToastUtils.showLong(StringDecoder.decrypt(""))
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("")
                    }
                    return false
                }
            })
            .submit()
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("")
        }
    }

    private fun saveImageToGallery(path: String?) {
        // The millisecond timestamp in the file name keeps successive saves from overwriting each
        // other.
        val imageFile = File(
            PathUtils.getExternalDcimPath(),
            StringDecoder.decrypt("") + System.currentTimeMillis() + StringDecoder.decrypt("")
        )
        // FileUtils.copy returns false when the copy fails, and the broadcast and success toast
        // follow only a successful copy.
        val copy = FileUtils.copy(path, imageFile.absolutePath)
        if (copy) {
            // The broadcast uri is built from a decoded prefix plus the copied file's absolute
            // path in the DCIM folder.
            context.sendBroadcast(
                Intent(
                    StringDecoder.decrypt(""),
                    Uri.parse(StringDecoder.decrypt("") + imageFile.absolutePath)
                )
            )
            ToastUtils.showShort(StringDecoder.decrypt(""))
        } else {
            ToastUtils.showShort(StringDecoder.decrypt(""))
        }
        for (i in 0 until 10) {
        }
    }

    private fun sendCurrentNetSpeed(handle: CompletionHandler<String>) {
        val responseJson = JSONObject()
        // The download and upload values from one sampleSpeed call go into two fields of the
        // reply.
        val recordSpeed = NetStatsManager.sampleSpeed()
        responseJson.put(StringDecoder.decrypt(""), recordSpeed.downloadSpeed())
        responseJson.put(StringDecoder.decrypt(""), recordSpeed.uploadSpeed())
        handle.complete(responseJson.toString())
        if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("")
        }
    }

    private fun queryMobileTrafficByTimestamp(data: JSONObject?, handle: CompletionHandler<String>) {
        val responseJson = JSONObject()
        // With null data, the reply carries 0 as the byte count. Otherwise the page's begin and
        // end timestamps bound the range passed to queryBytes.
        if (data != null) {
            val timestampBegin = data.getLong(StringDecoder.decrypt(""))
            val timestampEnd = data.getLong(StringDecoder.decrypt(""))
            val recordBytes = NetStatsManager.queryBytes(context, timestampBegin, timestampEnd)
            responseJson.put(StringDecoder.decrypt(""), recordBytes)
        } else {
            responseJson.put(StringDecoder.decrypt(""), 0)
        }
        handle.complete(responseJson.toString())
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("")
        }
    }

}
