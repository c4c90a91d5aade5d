/*
 * Stores the monthly and daily data limits as longs in a private SharedPreferences file. The
 * getters return 0 when nothing has been saved.
 */
package unnamed

import android.content.Context

/**
 * 手机流量限额（字节）：月限额与日限额，0 为未设置
 */
object TrafficLimitStore {

    private const val PREFS_NAME = "traffic_limit"
    private const val KEY_MONTH_LIMIT = "month_limit"
    private const val KEY_DAY_LIMIT = "day_limit"

    private fun prefs(context: Context) = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    @JvmStatic
    fun getMonthLimit(context: Context): Long = prefs(context).getLong(KEY_MONTH_LIMIT, 0L)

    @JvmStatic
    fun setMonthLimit(context: Context, limit: Long) {
        // apply updates memory at once and writes to disk later, so a get right after a set
        // already sees the new limit.
        prefs(context).edit().putLong(KEY_MONTH_LIMIT, limit).apply()
    }

    @JvmStatic
    fun getDayLimit(context: Context): Long = prefs(context).getLong(KEY_DAY_LIMIT, 0L)

    @JvmStatic
    fun setDayLimit(context: Context, limit: Long) {
        prefs(context).edit().putLong(KEY_DAY_LIMIT, limit).apply()
    }
}
