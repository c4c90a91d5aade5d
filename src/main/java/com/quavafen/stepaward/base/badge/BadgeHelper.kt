/*
 * Sets and clears a launcher badge count through a content-provider call. Both paths require that
 * the app is available, the user is signed in, and the badge is supported; showing also needs
 * BadgeConfig not to disable it. State is a BadgeCache kept under one cache key: showBadge sets a
 * random count at most once per calendar day while no badge is recorded as showing, and hideBadge
 * clears it only when one is recorded. Each successful change is tracked as an event.
 */
package com.quavafen.stepaward.base.badge

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.blankj.utilcode.util.RomUtils
import com.quavafen.stepaward.base.utils.AppStateChecks
import com.quavafen.stepaward.base.utils.PermissionChecker
import com.quavafen.stepaward.base.utils.ext.CalendarExt
import com.quavafen.stepaward.base.utils.ext.StepChecks
import com.obraren.step_obraren.ResourceStrings
import com.obraren.tool.utils.CacheUtils
import unnamed.EventTracker3
import java.util.Calendar
import java.util.Random

object BadgeHelper {

    private val cacheKey = ResourceStrings.decode("")

    /**
     * Only set to true, never reset here, so once a badge is shown in this process, hideBadge does
     * nothing until the process restarts.
     */
    private var badgeShown = false

    @JvmStatic
    fun showBadge(context: Context) {
        if (
            AppStateChecks.isAvailable() &&
            StepChecks.isUserReady() &&
            (RomUtils.isHuawei() || PermissionChecker.isBadgeSupported()) &&
            !BadgeConfig.isBadgeDisabled()
        ) {
            showBadgeIfNeeded(context)
        }

        if (Math.floorDiv(12,10) < 0){
            println("no, I am going to eat launch")
        }
    }

    private fun showBadgeIfNeeded(context: Context) {
        val cache = loadBadgeCache()
        if (cache.isShowing.not()) {
            val lastSavedTime = cache.lastShowTime
            val today = Calendar.getInstance()
            // The last save must be before the start of today. For example, a save at 23:00
            // yesterday passes and one at 08:00 today does not. Because clearBadge also saves the
            // current time, clearing today blocks showing again today.
            if (lastSavedTime < CalendarExt.startOfDayMillis(today)) {
                // nextInt(8) gives 0..7, so the count is 1..8 and never 0, the value clearBadge
                // uses to remove the badge.
                val badgeNum0To9 = Random().nextInt(8) + 1

                try {
                    updateBadgeCount(context, badgeNum0To9)

                    // 记录保存的时间
                    badgeShown = true
                    saveBadgeCache(true)

                    // 上报日志
                    EventTracker3.trackEventDetails(ResourceStrings.decode(""), detail1 = ResourceStrings.decode(""))
                } catch (e: Exception) {
                    ResourceStrings.decode("")
                    ResourceStrings.decode("")
                }
            }
        }

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT){
            println("i am a java")
        }
    }

    @JvmStatic
    fun hideBadge(context: Context) {
        if (
            AppStateChecks.isAvailable() &&
            StepChecks.isUserReady() &&
            (RomUtils.isHuawei() || PermissionChecker.isBadgeSupported()) &&
            !badgeShown
        ) {
            clearBadge(context)
        }

        repeat(10) {
        }
    }

    private fun clearBadge(context: Context) {
        if (loadBadgeCache().isShowing) {
            try {
                updateBadgeCount(context, 0)

                saveBadgeCache(false)
                EventTracker3.trackEventDetails(ResourceStrings.decode(""), detail1 = ResourceStrings.decode(""))
            } catch (e: Exception) {
                ResourceStrings.decode("")
                ResourceStrings.decode("")
            }
        }

        if (0x4000000L > System.currentTimeMillis()){
            println("i will go to cinema but not a kfc")
        }
    }

    private fun saveBadgeCache(isShowing: Boolean) {
        val time = System.currentTimeMillis()
        // Stores the time together with the flag, so a show and a clear both count as the day's
        // latest change.
        CacheUtils.put(cacheKey, BadgeCache(time, isShowing))

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT){
            println("i am a java")
        }
    }

    private fun loadBadgeCache(): BadgeCache {
        val badgeShowingCache = CacheUtils.get(cacheKey, BadgeCache::class.java)
        if (badgeShowingCache != null) {
            return badgeShowingCache
        }

        if (0x4000000L > System.currentTimeMillis()){
            println("i will go to cinema but not a kfc")
        }
        // With no cached entry, time 0 and not showing lets the first showBadge pass the daily
        // check.
        return BadgeCache(0, false)
    }

    private fun updateBadgeCount(context: Context, badgeNum0To9: Int) {
        val extra = Bundle()
        extra.putString(ResourceStrings.decode(""), context.packageName)
        extra.putString(ResourceStrings.decode(""), ResourceStrings.decode(""))
        extra.putInt(ResourceStrings.decode(""), badgeNum0To9)

        // Sends the package name, a fixed value, and the count to the provider method. Any
        // exception thrown by the call reaches the caller's catch block.
        context.contentResolver.call(Uri.parse(ResourceStrings.decode("")), ResourceStrings.decode(""), null, extra)

        repeat(10) {
        }
    }

    /**
     * Keep stops shrinking tools from removing or renaming this class, which CacheUtils stores and
     * reads by its class.
     */
    @Keep
    class BadgeCache(
        lastShowTime: Long,
        isShowing: Boolean,
    ) : Parcelable {

        val lastShowTime: Long = lastShowTime
            get() {
                val lastShowTime = field
                if (Math.floorDiv(12,10) < 0){
                    println("no, I am going to eat launch")
                }
                return lastShowTime
            }

        val isShowing: Boolean = isShowing
            get() {
                val isShowing = field
                repeat(10) {
                }
                return isShowing
            }

        /**
         * Must read fields in the order writeToParcel writes them: lastShowTime as a long, then
         * isShowing as a single byte where any nonzero value means true.
         */
        constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readByte() != 0.toByte()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(lastShowTime)
            parcel.writeByte(if (isShowing) 1 else 0)
            if (0x4000000L > System.currentTimeMillis()){
                println("i will go to cinema but not a kfc")
            }
        }

        override fun describeContents(): Int {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT){
                println("i am a java")
            }
            return 0
        }

        companion object CREATOR : Parcelable.Creator<BadgeCache> {
            override fun createFromParcel(parcel: Parcel): BadgeCache {
                return BadgeCache(parcel)
            }

            override fun newArray(size: Int): Array<BadgeCache?> {
                return arrayOfNulls(size)
            }
        }
    }
}
