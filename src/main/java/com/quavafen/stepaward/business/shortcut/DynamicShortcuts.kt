/*
 * Publishes the app's dynamic launcher shortcuts, but only while AdCloseState.isClosed() returns
 * true. Position i in the private ID, label, type, jump path and tab path lists together describes
 * one shortcut. refreshShortcuts picks an icon for each ID and gets a launch Intent from
 * ShortcutIntentHelper for a ShortcutParcel. It then adds every built shortcut in one call and
 * removes the IDs in removedShortcutIds.
 */
package com.quavafen.stepaward.business.shortcut

import android.content.Context
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import com.quavafen.stepaward.base.utils.ext.AdCloseState
import com.obraren.stepaward.business.R
import com.obraren.step_obraren.StringDecoder

object DynamicShortcuts {

    /**
     * 对应红包图标的捷径ID
     */
    private val redPacketKey = StringDecoder.decrypt("")

    /**
     * 对应流量查询图标的捷径ID
     */
    private val trafficKey = StringDecoder.decrypt("")

    /**
     * 需要移除的动态捷径
     */
    private val removedShortcutIds: ArrayList<String> = arrayListOf(StringDecoder.decrypt(""), StringDecoder.decrypt(""))

    /**
     * 要添加的动态捷径ID
     */
    private val shortcutIds: ArrayList<String> = arrayListOf(StringDecoder.decrypt(""), StringDecoder.decrypt(""))

    /**
     * 捷径ID对应的图标，未知ID返回null
     */
    private fun iconResource(key: String): Int? {
        // Matches by equality with the two decoded keys; any other ID gives null, and
        // refreshShortcuts skips that ID.
        return when (key) {
            redPacketKey -> R.drawable.traffic_ic_red_packet

            trafficKey -> R.drawable.traffic_ic_query

            else -> null
        }
    }

    /**
     * 捷径名称
     */
    private val shortcutLabels: ArrayList<String> = arrayListOf(StringDecoder.decrypt(""), StringDecoder.decrypt(""))

    /**
     * Tab路径
     */
    private val tabPaths: ArrayList<String> = arrayListOf("", StringDecoder.decrypt(""))

    /**
     * 地址到应用的路由路径
     */
    private val jumpPaths: ArrayList<String> = arrayListOf(StringDecoder.decrypt(""), StringDecoder.decrypt(""))

    /**
     * 捷径的类型
     */
    private val shortcutTypes = arrayListOf(
        ShortcutType.SHORTCUT_RED_PACKET,
        ShortcutType.SHORTCUT_WIFI
    )

    @JvmStatic
    fun refreshShortcuts(context: Context) {
        if (!AdCloseState.isClosed()) {
            return
        }
        val infos = mutableListOf<ShortcutInfoCompat>()
        // The index links each ID to the same position in the other lists; for example, index 1
        // builds a SHORTCUT_WIFI parcel from shortcutLabels[1], jumpPaths[1] and tabPaths[1].
        shortcutIds.forEachIndexed { index, key ->
            // 如果找不到资源，不可能加载捷径
            val resourceId = iconResource(key) ?: return@forEachIndexed
            val parcel = ShortcutParcel(
                shortcutTypes[index],
                shortcutLabels[index],
                jumpPaths[index],
                tabPaths[index]
            )
            // 无法创建Intent时跳过该捷径
            val redPacketIntent = ShortcutIntentHelper.createIntentWithFields(context, parcel)
                ?: return@forEachIndexed
            // One label serves as both the short and the long label; the ID given to the builder
            // decides which existing dynamic shortcut an add updates.
            infos.add(
                ShortcutInfoCompat.Builder(context, key)
                    .setShortLabel(shortcutLabels[index])
                    .setLongLabel(shortcutLabels[index])
                    .setIcon(IconCompat.createWithResource(context, resourceId))
                    .setIntent(redPacketIntent)
                    .build()
            )
        }
        // Adding and removing are both skipped when no shortcut was built, such as when every ID
        // lacks an icon or every Intent build failed.
        if (infos.size > 0) {
            ShortcutManagerCompat.addDynamicShortcuts(context, infos)
            ShortcutManagerCompat.removeDynamicShortcuts(context, removedShortcutIds)
        }
    }
}
