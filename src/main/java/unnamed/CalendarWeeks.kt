/*
 * Calendar extensions for the week, starting on Monday, that contains the calendar's time. They
 * work on clones, so the receiver is never changed.
 */
package unnamed

import java.util.Calendar

/**
 * 本周（周一 0 点起，周日为一周最后一天）的开始毫秒数
 */
fun Calendar.weekStartMillis(): Long {
    val c = clone() as Calendar
    c.set(Calendar.HOUR_OF_DAY, 0)
    c.set(Calendar.MINUTE, 0)
    c.set(Calendar.SECOND, 0)
    c.set(Calendar.MILLISECOND, 0)
    // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so Monday (2) gives 0 and Sunday (1) gives 6.
    val daysFromMonday = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7
    c.add(Calendar.DAY_OF_MONTH, -daysFromMonday)
    return c.timeInMillis
}

/**
 * 本周结束（下周一 0 点）的毫秒数
 */
fun Calendar.weekEndMillis(): Long {
    val c = clone() as Calendar
    c.timeInMillis = weekStartMillis()
    // Adding 7 days, not a fixed number of milliseconds, keeps the result at midnight across
    // daylight-saving changes.
    c.add(Calendar.DAY_OF_MONTH, 7)
    return c.timeInMillis
}
