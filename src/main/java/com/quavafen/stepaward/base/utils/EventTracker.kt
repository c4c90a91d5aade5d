/*
 * Sends analytics events through SensorsDataAPI, either with a JSONObject of properties or built
 * from a flat list of alternating keys and values.
 */
package com.quavafen.stepaward.base.utils

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.obraren.step_obraren.StringDecoder
import kotlin.jvm.JvmStatic
import org.json.JSONObject

object EventTracker {

    @JvmField
    val TAG = StringDecoder.decode("")

    private const val DEFAULT_VALUE = ""

    /**
     * Arguments are read as key, value, key, value. An odd count gets DEFAULT_VALUE appended, so
     * trackPairs(e, "a", "b", "c") sends {"a":"b","c":""}. Any exception drops the event silently.
     */
    @JvmStatic
    fun trackPairs(event: String, vararg pairs: String) { val list = pairs.toMutableList()
        if (list.size % 2 != 0) { list.add(DEFAULT_VALUE) }
        try {
            val json = JSONObject()
            for (i in 0 until list.size step 2) { json.put(list[i], list[i + 1]) }
            track3(event, json)
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun track3(event: String, json: JSONObject?) {
        // 拼接的日志内容未被使用
        StringDecoder.decode("")
        "$event${StringDecoder.decode("")}${json?.toString()}"
        // A null json sends the event with no properties at all.
        if (json == null) { SensorsDataAPI.sharedInstance().track(event)
        } else { SensorsDataAPI.sharedInstance().track(event, json) }
    }

    private var eventPrefix = StringDecoder.decode("")
}
