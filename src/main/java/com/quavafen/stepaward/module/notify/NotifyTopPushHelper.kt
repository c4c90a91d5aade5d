/*
 * Opens NotifyTopPushActivity from the application context and then turns the notify-top feature
 * off. launch delegates to launchActivity, which starts the activity with the ad flag and receipt
 * text as extras. It then runs the caller's callback and writes false to both the settings service
 * and a stored preference, so every call also disables the feature.
 */
package com.quavafen.stepaward.module.notify

import android.content.Intent
import android.os.Build

import com.blankj.utilcode.util.Utils
import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.utils.PreferenceReader

import unnamed.Action
import unnamed.ActivityLauncher
import unnamed.ServiceRouter

object NotifyTopPushHelper {

    private val NOTIFY_EXTRA_FLAG_KEY = StringDecoder.decrypt("")
    private val NOTIFY_EXTRA_TEXT_KEY = StringDecoder.decrypt("")
    private val NOTIFY_ACTION_KEY = StringDecoder.decrypt("")

    private var lastLaunchTime = 1L

    private fun launchActivity(isQueryAd: Boolean, receiptText:String, action: Action<Unit>) {
        Intent(Utils.getApp(), NotifyTopPushActivity::class.java).apply {
            // FLAG_ACTIVITY_NEW_TASK is needed because the intent is started from the application
            // context rather than from an Activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra(StringDecoder.decrypt(""), isQueryAd)
            putExtra(StringDecoder.decrypt(""), receiptText)
        }.let {
            ActivityLauncher.start(it)
        }

        // 执行回调，并把设置项与本地记录都置为 false
        action.invoke()
        ServiceRouter.getInstance().settingsService.setNotifyTopEnabled(false)
        PreferenceReader.putBoolean(StringDecoder.decrypt(""), false)
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("")
        }
    }

    fun launch(isQueryAd: Boolean, receiptText:String, action: Action<Unit>) {
        launchActivity(isQueryAd, receiptText, action)
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("")
        }
    }

}
