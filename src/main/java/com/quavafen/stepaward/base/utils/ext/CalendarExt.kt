/*
 * Computes local midnight for a given date.
 */
package com.quavafen.stepaward.base.utils.ext

import java.util.Calendar

/**
 * 日期的计算
 */
object CalendarExt {

    /**
     * 给定日期当天 0 点的时间（毫秒），不改动传入的日期
     */
    @JvmStatic
    fun startOfDayMillis(calendar: Calendar): Long {
        val start = calendar.clone() as Calendar
        // Works on a clone, so the caller's Calendar keeps its time; for example, 14:30:05.250
        // becomes 00:00:00.000 of the same day in that calendar's time zone.
        start.set(Calendar.HOUR_OF_DAY, 0)
        start.set(Calendar.MINUTE, 0)
        start.set(Calendar.SECOND, 0)
        start.set(Calendar.MILLISECOND, 0)
        return start.timeInMillis
    }
}
