/*
 * Formats timestamps with SimpleDateFormat in the US locale, returning an empty string on failure,
 * and compares two timestamps by their formatted text.
 */
package com.quavafen.stepaward.base.utils

import com.obraren.step_obraren.StringDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils{

    fun formatDate(timestamp: Long, pattern: String): String {
        return try {
            val sdf = SimpleDateFormat(pattern, Locale.US)
            sdf.format(Date(timestamp))
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Both times use the same decoded pattern. The result is true only when both format to equal
     * non-empty strings, so any formatting failure yields false.
     */
    fun isSameDay(time1: Long, time2: Long): Boolean {
        return try {
            val date1 = formatDate(time1, StringDecoder.decode(""))
            val date2 = formatDate(time2, StringDecoder.decode(""))
            date1.isNotEmpty() && date2.isNotEmpty() && date1 == date2
        } catch (e: Exception) {
            false
        }
    }
}
