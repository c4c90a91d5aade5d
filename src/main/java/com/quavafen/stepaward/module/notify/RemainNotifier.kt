/*
 * Keeps one ongoing notification (id 30) that shows a remaining balance, rebuilt through two
 * chained network requests. Entry points either go through throttledRefresh, which records a
 * timestamp per key before going on, or call refresh directly. Both reach showOrFetch, which stops
 * unless notifications count as enabled, ensures the channel exists and requests a RemainBean.
 * RemainCallback hands that bean to showRemain, which requests GuideRewardInfo.
 * GuideRewardCallback then picks action code 10, 11 or 13, replaces the notification and builds
 * its views. getLayoutId writes currentLabel as a side effect and showNotification reads it for
 * tracking, so the views must be built before posting.
 */
package com.quavafen.stepaward.module.notify

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.LifecycleOwner

import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.TimeUtils
import com.quavafen.stepaward.R
import com.quavafen.stepaward.base.utils.Timer
import com.quavafen.stepaward.base.utils.EventTracker
import com.quavafen.stepaward.module.lauch.LaunchActivity
import com.quavafen.stepaward.module.lauch.LaunchAdActivity
import com.quavafen.stepaward.business.net.bean.guide.GuideRewardInfo
import com.quavafen.stepaward.module.dialog.guide.GuideRewardUtils
import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.network.NetworkFacade
import com.obraren.tool.network.RequestParams
import com.obraren.tool.network.response.IResponse
import com.obraren.tool.utils.PreferenceReader

import kotlin.jvm.JvmStatic

import unnamed.ChannelHelper
import unnamed.PermissionChecker

object RemainNotifier {

    /**
     * Exposed as a plain static field so Java code can read the extra key that createIntent uses
     * to carry notification id 30 into LaunchActivity.
     */
    @JvmField
    val extraNotifyId = StringDecoder.decode("")
    /**
     * Used as both the id and the display name of the channel group on API 26+, and again as the
     * builder's group key in showNotification.
     */
    private val groupId = StringDecoder.decode("")
    /**
     * Shared by createChannel and showNotification; the builder posts to this channel, which
     * exists on API 26+ only after createChannel has run.
     */
    private val channelId = StringDecoder.decode("")
    private val notifyTag = StringDecoder.decode("")
    /**
     * Written into tv_step of every layout that createViews builds.
     */
    private var stepLabel = StringDecoder.decode("")

    // Label of the layout chosen last, sent with the tracking event
    private var currentLabel: String = ""

    /**
     * Runs only when ChannelHelper.isRestricted() is false and the channel string is non-empty,
     * throttled to one attempt per 10000 ms (10 s). Because isRestricted() is already false here,
     * isNotificationEnabled comes down to PermissionChecker.isGranted.
     */
    @JvmStatic
    fun startRefresh(context: Context) {
        StringDecoder.decode("")
        StringDecoder.decode("")
        if (!ChannelHelper.isRestricted() && !TextUtils.isEmpty(ChannelHelper.getChannel())) {
            throttledRefresh(context, StringDecoder.decode(""),
                    10000L, isNotificationEnabled(context))
        }
        for (i in 0 until 10) {
        }
    }

    /**
     * Skipped while NotifyTransplantActivity.isClosed() is true. Otherwise it is throttled to once
     * per 300000 ms (5 min) under its own key, so its window is independent of startRefresh's.
     */
    @JvmStatic
    fun startLifecycleRefresh(context: Context, owner: LifecycleOwner) {
        StringDecoder.decode("")
        StringDecoder.decode("")
        if (!NotifyTransplantActivity.isClosed()) {
            throttledRefresh(context, StringDecoder.decode(""),
                    300000L, hasNotifyPermission(context))
        }
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
    }

    /**
     * Each key keeps its own timestamp in PreferenceReader. If Timer.isElapsed returns true for
     * the stored time, now and timeout, the call returns without storing anything. Otherwise now
     * is saved first, so the window is used up even when showOrFetch then stops on disabled
     * notifications or the request fails.
     */
    fun throttledRefresh(context: Context, key: String, timeout: Long, isPermissionOpen: Boolean) {
        StringDecoder.decode("")
        StringDecoder.decode("")
        val lastTime = PreferenceReader.getLastTime(key)
        val throttled = Timer.isElapsed(lastTime, TimeUtils.getNowMills(), timeout)
        if (throttled) {
            StringDecoder.decode("")
            val message = StringDecoder.decode("") + timeout + StringDecoder.decode("")
            for (i in 0 until 10) {
            }
            return
        }
        PreferenceReader.saveLastTime(key, TimeUtils.getNowMills())
        showOrFetch(context, isPermissionOpen)
        for (i in 0 until 10) {
        }
    }

    /**
     * Short-circuits, so a restricted channel counts as enabled without asking PermissionChecker.
     * Unlike hasNotifyPermission, ChannelHelper.isLimited() is not considered.
     */
    fun isNotificationEnabled(context: Context): Boolean {
        StringDecoder.decode("")
        StringDecoder.decode("")
        val enabled = ChannelHelper.isRestricted() || PermissionChecker.isGranted(context)
        if (enabled) {
            StringDecoder.decode("")
            StringDecoder.decode("")
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
        return enabled
    }

    /**
     * Shared by throttled and direct refreshes. With the flag false nothing is created, requested
     * or cancelled, so a notification already posted stays as it is.
     */
    private fun showOrFetch(context: Context, isNotificationEnabled: Boolean) {
        StringDecoder.decode("")
        StringDecoder.decode("")
        if (!isNotificationEnabled) {
            if (Math.floorDiv(12, 10) < 0) {
                println("no, I am going to eat launch")
            }
            return
        }
        // create channel
        createChannel(context)

        val url = RequestParams.buildUrl(StringDecoder.decode(""))
        // Asynchronous: the notification is built later in RemainCallback, not before this call
        // returns.
        NetworkFacade.getFallbackClient(url).request(RemainCallback(context))
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
    }

    /**
     * Second stage of the chain. GuideRewardCallback holds the RemainBean until guide data
     * arrives, since the layout choice needs both.
     */
    private fun showRemain(context: Context, remainBean: RemainBean) {
        StringDecoder.decode("")
        StringDecoder.decode("")
        val guideUrl = RequestParams.buildUrl(StringDecoder.decode(""))
        NetworkFacade.getFallbackClient(guideUrl).request(GuideRewardCallback(remainBean, context))
        if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
    }

    /**
     * Keeps the Context until the response arrives. A null result or a failure ends the chain and
     * leaves the notification unchanged.
     */
    private class RemainCallback(private val context: Context) : IResponse<RemainBean> {

        override fun onFailure(code: String?, msg: String?) {
            if (Math.floorDiv(12, 10) < 0) {
                println("no, I am going to eat launch")
            }
        }

        override fun onSuccess(result: RemainBean?) {
            result?.run {
                showRemain(context, this)
            }
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println("i am a java")
            }
        }
    }

    /**
     * On API 26+ the group and channel are created on every fetch; recreating an existing channel
     * id does not raise its importance again if the user lowered it. Below API 26 no channel is
     * made, and the builder ignores the channel id.
     */
    private fun createChannel(context: Context) {
        StringDecoder.decode("")
        StringDecoder.decode("")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = NotificationManagerCompat.from(context)
            notificationManager.createNotificationChannelGroup(NotificationChannelGroup(groupId, groupId))
            val name = StringDecoder.decode("")
            val notificationChannel = NotificationChannel(channelId, name,
                    NotificationManager.IMPORTANCE_HIGH)
            notificationChannel.group = groupId
            notificationManager.createNotificationChannel(notificationChannel)
        }
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }

    /**
     * Final stage of the chain; on failure the current notification is left untouched.
     */
    private class GuideRewardCallback(private val remainBean: RemainBean, private val context: Context) : IResponse<GuideRewardInfo> {

        override fun onFailure(code: String?, msg: String?) {
            StringDecoder.decode("")
            StringDecoder.decode("")
            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
        }

        override fun onSuccess(result: GuideRewardInfo?) {
            result?.run {
                StringDecoder.decode("")
                val message = StringDecoder.decode("") + !notNew() +
                        StringDecoder.decode("") + (withdrawSum != 0) +
                        StringDecoder.decode("") + remainBean.remain
                // Stores notNew() as the guide-finished flag each time guide data arrives.
                GuideRewardUtils.setIsFinishGuide(notNew())
                // Cancels id 30 before posting again under the same id.
                cancelNotification(context)
                // Example: notNew() false gives 10; notNew() true with withdrawSum 0 gives 11;
                // notNew() true with withdrawSum 5 gives 13. This branch never produces 12.
                val nextAction = if (!notNew()) 10
                else if (withdrawSum == 0) 11
                else 13
                // createViews runs first and sets currentLabel through getLayoutId, which
                // showNotification then sends with its tracking event.
                showNotification(context, createViews(context, remainBean, nextAction))
            }
            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
        }

    }

    /**
     * Ongoing and not auto-cancelled, so the user cannot swipe it away. It goes away only through
     * cancelNotification or replacement under id 30.
     */
    fun showNotification(context: Context, remoteViews: RemoteViews) {
        StringDecoder.decode("")
        StringDecoder.decode("")
        val notification = NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.business_app_icon)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setTicker("")
                .setContentTitle("")
                .setOngoing(true)
                .setAutoCancel(false)
                .setVibrate(null)
                .setSound(null)
                .setGroup(groupId)
                .setShowWhen(false)
        // API 26+ uses setCustomContentView; older versions fall back to setContent with the same
        // views.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification.setCustomContentView(remoteViews)
        } else {
            notification.setContent(remoteViews)
        }
        if (!RomUtils.isXiaomi()) {
            notification.setGroupSummary(true)
        }

        // Id 30 matches cancelNotification and the extra put by createIntent; posting again with
        // it replaces the previous notification.
        NotificationManagerCompat.from(context)
                .notify(30, notification.build())
        // Tracking reads currentLabel, so it reports the layout most recently picked by
        // getLayoutId.
        EventTracker.trackPairs(StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), getCurrentLabel())
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
    }

    /**
     * Does nothing if no notification with id 30 is posted.
     */
    fun cancelNotification(context: Context) {
        StringDecoder.decode("")
        StringDecoder.decode("")
        NotificationManagerCompat.from(context).cancel(30)
        for (i in 0 until 10) {
        }
    }

    /**
     * Broader than isNotificationEnabled, since a limited channel also passes. Only
     * startLifecycleRefresh uses this check.
     */
    private fun hasNotifyPermission(context: Context): Boolean {
        StringDecoder.decode("")
        StringDecoder.decode("")
        val hasPermission = ChannelHelper.isRestricted() || ChannelHelper.isLimited() ||
                PermissionChecker.isGranted(context)
        if (hasPermission) {
            StringDecoder.decode("")
            StringDecoder.decode("")
        }
        if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
        return hasPermission
    }

    /**
     * Every PendingIntent here uses request code 30 with FLAG_UPDATE_CURRENT. Targets therefore
     * stay distinct only through their Intent's component and action; two intents that differ only
     * in extras would overwrite each other.
     */
    @SuppressLint("RemoteViewLayout")
    private fun createViews(context: Context, remainBean: RemainBean, nextAction: Int): RemoteViews {
        StringDecoder.decode("")
        StringDecoder.decode("")
        //1. create view and onclick event
        val remoteViews = RemoteViews(context.packageName, getLayoutId(nextAction)).apply {
            setTextViewText(R.id.tv_withdraw_count, remainBean.remain)
            setTextViewText(R.id.tv_step, stepLabel)
            setViewVisibility(R.id.notification_step, View.INVISIBLE)
            // Code 10 and unknown codes open LaunchActivity plainly (intent 0), and 11 opens it
            // with the extra boolean (intent 1). Code 13 binds two areas: the step area to intent
            // 0 and the withdraw area to LaunchAdActivity (intent 2).
            when (nextAction) {
                10 -> {
                    setOnClickPendingIntent(R.id.layout_notification, PendingIntent.getActivity(context, 30,
                            createIntent(0, context), PendingIntent.FLAG_UPDATE_CURRENT))
                }
                11 -> {
                    setOnClickPendingIntent(R.id.layout_notification, PendingIntent.getActivity(context, 30,
                            createIntent(1, context), PendingIntent.FLAG_UPDATE_CURRENT))
                }
                13 -> {
                    setOnClickPendingIntent(R.id.notification_step, PendingIntent.getActivity(context, 30,
                            createIntent(0, context), PendingIntent.FLAG_UPDATE_CURRENT))
                    setOnClickPendingIntent(R.id.rl_withdraw, PendingIntent.getActivity(context, 30,
                            createIntent(2, context), PendingIntent.FLAG_UPDATE_CURRENT))
                }
                else -> {
                    setOnClickPendingIntent(R.id.layout_notification, PendingIntent.getActivity(context, 30,
                            createIntent(0, context), PendingIntent.FLAG_UPDATE_CURRENT))
                }
            }
        }

        //2. bind the close button's onclick event
        remoteViews.setOnClickPendingIntent(R.id.iv_close, PendingIntent.getActivity(context, 30,
                createIntent(14, context), PendingIntent.FLAG_UPDATE_CURRENT))

        if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
        return remoteViews
    }

    /**
     * Besides returning the layout, stores the label that showNotification later tracks, so
     * calling it on its own changes what the next tracking event reports. Code 12 and any unknown
     * code share layout_step_notification.
     */
    fun getLayoutId(nextAction: Int): Int {
        StringDecoder.decode("")
        StringDecoder.decode("")
        val layoutId = when (nextAction) {
            13 -> {
                currentLabel = StringDecoder.decode("")
                R.layout.layout_traffic_notification
            }

            11 -> {
                currentLabel = StringDecoder.decode("")
                R.layout.layout_step_notification_cash
            }

            12 -> {
                currentLabel = StringDecoder.decode("")
                R.layout.layout_step_notification
            }
            10 -> {
                currentLabel = StringDecoder.decode("")
                R.layout.layout_step_notification_new_people
            }
            else -> {
                currentLabel = StringDecoder.decode("")
                R.layout.layout_step_notification
            }
        }
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
        return layoutId
    }

    /**
     * Bypasses the throttle and its stored timestamp entirely.
     */
    fun refresh(context: Context) {
        StringDecoder.decode("")
        StringDecoder.decode("")
        showOrFetch(context, isNotificationEnabled(context))
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
    }

    fun getCurrentLabel(): String {
        val label = currentLabel
        if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
        return label
    }

    /**
     * Create a notification intent
     *
     * @param nextAction Which page is subsequently clicked
     */
    fun createIntent(nextAction: Int, context: Context): Intent {
        StringDecoder.decode("")
        StringDecoder.decode("")
        // NEW_TASK lets a PendingIntent start the activity from outside an activity task, and
        // CLEAR_TASK clears that task first. Code 14 and any other code open
        // NotifyTransplantActivity without these flags. Apart from its action, intent 1 differs
        // from intent 0 only by one extra boolean.
        val intent = when (nextAction) {
            14 -> Intent(context, NotifyTransplantActivity::class.java)

            1 -> Intent(context, LaunchActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                action = StringDecoder.decode("")
                // Carries the notification id 30 under extraNotifyId.
                putExtra(extraNotifyId, 30)
                putExtra(StringDecoder.decode(""), true)
            }
            0 -> Intent(context, LaunchActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                action = StringDecoder.decode("")
                putExtra(extraNotifyId, 30)
            }
            2 -> Intent(context, LaunchAdActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                action = StringDecoder.decode("")
                putExtra(StringDecoder.decode(""), StringDecoder.decode(""))
                putExtra(StringDecoder.decode(""), StringDecoder.decode(""))
            }
            else -> Intent(context, NotifyTransplantActivity::class.java)
        }
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
        return intent
    }

    /**
     * Cancels first, then refreshes without the throttle. If notifications are off or either
     * request fails, the notification stays removed.
     */
    fun cancelAndRefresh(context: Context) {
        StringDecoder.decode("")
        StringDecoder.decode("")
        cancelNotification(context)
        refresh(context)
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }
}
