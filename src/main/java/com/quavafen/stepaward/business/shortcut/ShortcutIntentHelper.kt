/*
 * Builds, reads and acts on the Intents behind shortcuts and PendingIntents. A ShortcutParcel is
 * stored either as one Parcelable extra (createIntentWithParcel, used by createPendingIntent) or
 * as four string extras (createIntentWithFields). getOrParseParcel reads either form and reports
 * the click, and trackShortcut hands the parcel to FragmentFactory.navigate.
 */
package com.quavafen.stepaward.business.shortcut

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.quavafen.stepaward.base.utils.EventTracker
import com.quavafen.stepaward.base.utils.ext.FragmentFactory
import com.obraren.step_obraren.StringDecoder
import unnamed.EventTracker3 as DetailEventTracker
import unnamed.AnalyticsReporter as PairEventTracker

/**
 * 快捷方式Intent创建、解析与跳转的帮助类。
 */
object ShortcutIntentHelper {

    @JvmField
    val parcelExtraKey = StringDecoder.decrypt("")
    /**
     * createIntentWithFields and parseParcel must use these same four keys, or parsing finds no
     * type or name and returns null.
     */
    private val typeExtraKey = StringDecoder.decrypt("")
    private val nameExtraKey = StringDecoder.decrypt("")
    private val jumpPathExtraKey = StringDecoder.decrypt("")
    private val tabPathExtraKey = StringDecoder.decrypt("")
    /**
     * Resolved with Class.forName on each build; a lookup failure lands in the builders' catch
     * blocks, and they return null.
     */
    private val activityClassName = StringDecoder.decrypt("")
    private val reservedKey = StringDecoder.decrypt("")

    /**
     * 创建PendingIntent，请求Code由捷径类型决定。
     *
     * @see requestCodeFor 用于从捷径类型映射ID
     */
    @JvmStatic
    fun createPendingIntent(context: Context, parcel: ShortcutParcel): PendingIntent? {
        val intent =
            createIntentWithParcel(context, parcel) ?: return null
        // Types other than the five widget types and NOTIFY_IMAGE make requestCodeFor throw
        // IllegalArgumentException, which is not caught here.
        val requestCode = requestCodeFor(parcel)
        // Separate request codes keep each type's PendingIntent apart, since FLAG_UPDATE_CURRENT
        // replaces the extras of an existing one with the same Intent and code.
        return PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    }

    /**
     * 创建一个Intent，将Parcel的各字段分别放入extra。
     */
    @JvmStatic
    fun createIntentWithFields(context: Context, parcel: ShortcutParcel): Intent? {
        return try {
            val intent = Intent(context, Class.forName(activityClassName))
            intent.action = StringDecoder.decrypt("")
            // NEW_TASK lets the activity start from a non-Activity context; with CLEAR_TASK, any
            // existing task for that activity is cleared first.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            // The type is stored by enum name so parseParcel can rebuild it with valueOf; configId
            // is not written, so a rebuilt parcel has -1.
            intent.putExtra(typeExtraKey, parcel.shortcutType.name)
            intent.putExtra(nameExtraKey, parcel.shortcutName)
            intent.putExtra(jumpPathExtraKey, parcel.jumpPath)
            intent.putExtra(tabPathExtraKey, parcel.tabPath)
            intent
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 创建一个Intent。使用[parcelExtraKey]储存的序列化对象
     */
    @JvmStatic
    fun createIntentWithParcel(context: Context, parcel: ShortcutParcel): Intent? {
        return try {
            val intent = Intent(context, Class.forName(activityClassName))
            intent.action = StringDecoder.decrypt("")
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            intent.putExtra(parcelExtraKey, parcel)
            intent
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 入口参数读取。
     *
     * 读取序列化对象，没有时解析参数[parseParcel]。再上报点击[reportShortcutClick]。并返回[ShortcutParcel]可能为空。
     */
    @JvmStatic
    fun getOrParseParcel(intent: Intent?): ShortcutParcel? {
        // A null intent yields null; otherwise the Parcelable extra wins, and the string extras
        // are tried only when it is missing.
        val result = intent?.getParcelableExtra<ShortcutParcel>(parcelExtraKey) ?: parseParcel(intent)
        // Runs on every call, so reading one launch twice reports it twice; a null result reports
        // nothing.
        reportShortcutClick(intent, result)
        return result
    }

    /**
     * 按jumpPath跳转，并携带[ShortcutParcel]。
     */
    @JvmStatic
    fun trackShortcut(parcel: ShortcutParcel) {
        // An empty jumpPath is replaced by a decoded default route.
        FragmentFactory.navigate(
            if (TextUtils.isEmpty(parcel.jumpPath))
                StringDecoder.decrypt("") else parcel.jumpPath,
            parcelExtraKey to parcel
        )
    }

    /**
     * 捷径类型对应的请求Code，其它类型抛出异常。
     */
    private fun requestCodeFor(parcel: ShortcutParcel): Int {
        return when (parcel.shortcutType) {
            ShortcutType.WIDGET_SCANNER -> 2003
            ShortcutType.WIDGET_WIFI -> 2009
            ShortcutType.WIDGET_SCANNER_RED_PACKET -> 2010
            ShortcutType.WIDGET_TRAFFIC_RED_PACKET -> 2011
            ShortcutType.WIDGET_WIFI_LINK -> 2012
            ShortcutType.NOTIFY_IMAGE -> 1999
            else -> throw IllegalArgumentException(StringDecoder.decrypt(""))
        }
    }

    /**
     * 将Intent的extra字段转化成对象
     */
    @JvmStatic
    fun parseParcel(intent: Intent?): ShortcutParcel? {
        var parcel: ShortcutParcel? = null
        if (intent != null) {
            val type = intent.getStringExtra(typeExtraKey)
            val name = intent.getStringExtra(nameExtraKey)
            val jumpPath = intent.getStringExtra(jumpPathExtraKey) ?: ""
            val tabPath = intent.getStringExtra(tabPathExtraKey) ?: ""
            // Type and name are required, and missing paths become empty strings; type must be the
            // exact name of a ShortcutType constant.
            if (type != null && name != null) {
                parcel = ShortcutParcel(
                    ShortcutType.valueOf(type),
                    name,
                    jumpPath,
                    tabPath
                )
            }
        }
        return parcel
    }

    /**
     * 点击数据统计
     */
    @JvmStatic
    fun reportShortcutClick(intent: Intent?, parcel: ShortcutParcel?) {
        if (parcel != null) {
            // Shortcut types go to trackEventDetails, NOTIFY_IMAGE goes to trackPair, and the five
            // widget types go to trackPairs with the name; other types are not reported.
            when (parcel.shortcutType) {
                ShortcutType.SHORTCUT_RED_PACKET -> {
                    DetailEventTracker.trackEventDetails(StringDecoder.decrypt(""), StringDecoder.decrypt(""))
                }
                ShortcutType.NOTIFY_IMAGE -> {
                    // This stays -1 unless the creator set it, so a parcel from parseParcel
                    // reports "-1".
                    val configId = parcel.configId
                    PairEventTracker.trackPair(StringDecoder.decrypt(""), "$configId")
                }
                ShortcutType.WIDGET_SCANNER, ShortcutType.WIDGET_WIFI, ShortcutType.WIDGET_SCANNER_RED_PACKET, ShortcutType.WIDGET_TRAFFIC_RED_PACKET, ShortcutType.WIDGET_WIFI_LINK -> {
                    EventTracker.trackPairs(
                        StringDecoder.decrypt(""),
                        StringDecoder.decrypt(""), parcel.shortcutName,
                        StringDecoder.decrypt(""),
                        StringDecoder.decrypt(""),
                        StringDecoder.decrypt(""),
                        ""
                    )
                }
                ShortcutType.SHORTCUT_WIFI, ShortcutType.SHORTCUT_SCANNER -> {
                    DetailEventTracker.trackEventDetails(StringDecoder.decrypt(""), parcel.shortcutName)
                }
                else -> {
                }
            }
        }
    }

}
