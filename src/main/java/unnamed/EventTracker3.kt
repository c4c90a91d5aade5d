/*
 * Sends analytics events to the Sensors Data SDK, each as a JSON object holding the event name and
 * up to three optional details. Every public method builds a fresh JSONObject, fills it, passes it
 * with a tag to logPayload, and then hands it to SensorsDataAPI.sharedInstance().track under a
 * decoded event name. A JSONException while filling is caught and printed, so no event is sent for
 * that call; other exceptions reach the caller.
 */
package unnamed

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.obraren.step_obraren.StringDecoder
import org.json.JSONException
import org.json.JSONObject

object EventTracker3 {
    private val EVENT_PREFIX = StringDecoder.decode("")
    
    /**
     * 事件跟踪核心方法
     * @param eventName 事件名称
     * @param detail1 事件详情1
     * @param detail2 事件详情2
     * @param detail3 事件详情3
     */
    @JvmStatic
    @JvmOverloads
    fun trackEventDetails(
        eventName: String,
        detail1: String? = null,
        detail2: String? = null,
        detail3: String? = null
    ) {
        // @JvmOverloads gives Java callers versions with one, two, three or four arguments, and
        // omitted details default to null.
        try {
            val properties = JSONObject()
            
            // 添加标准事件属性
            properties.put(StringDecoder.decode(""), eventName)
            
            // Null details are skipped rather than stored, so the JSON holds only the fields
            // actually given; for example, trackEventDetails("x", null, "b") adds the name and
            // detail2 only.
            detail1?.let {
                properties.put(StringDecoder.decode(""), it)
            }
            
            detail2?.let {
                properties.put(StringDecoder.decode(""), it)
            }
            
            detail3?.let {
                properties.put(StringDecoder.decode(""), it)
            }
            
            // 提取日志信息
            logPayload(properties, StringDecoder.decode(""))
            
            // 上报到分析平台
            SensorsDataAPI.sharedInstance().track(
                StringDecoder.decode(""),
                properties
            )
            
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
    
    /**
     * 拼接日志信息（不输出）
     */
    private fun logPayload(properties: JSONObject, tag: String) {
        val message = "$tag:$properties"
    }
    
    /**
     * 便捷方法：只传事件名
     */
    @JvmStatic
    @JvmOverloads
    fun trackEvent(eventName: String) {
        // Same as calling trackEventDetails with only the name, so no detail keys are added.
        trackEventDetails(eventName)
    }
    
    /**
     * 便捷方法：只传事件名（单独的事件）
     */
    @JvmStatic
    fun trackTitle(eventName: String) {
        try {
            val properties = JSONObject()
            properties.put(StringDecoder.decode(""), eventName)
            
            logPayload(properties, StringDecoder.decode(""))
            SensorsDataAPI.sharedInstance().track(
                StringDecoder.decode(""),
                properties
            )
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
    
    /**
     * 便捷方法：传事件名和一个详情
     */
    @JvmStatic
    fun trackEventPair(eventName: String, detail1: String) {
        try {
            val properties = JSONObject()
            properties.put(StringDecoder.decode(""), eventName)
            properties.put(StringDecoder.decode(""), detail1)
            
            logPayload(properties, StringDecoder.decode(""))
            SensorsDataAPI.sharedInstance().track(
                StringDecoder.decode(""),
                properties
            )
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
