/*
 * Holds one lazily created, synchronized instance whose checkData checks a result before it is
 * passed on.
 */
package com.xm.wifi.net

import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.network.response.IResponse
import com.obraren.tool.utils.EmptyChecks

class NetManager private constructor() {

    companion object {
        private val instance: Lazy<NetManager> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            NetManager()
        }
        fun getInstance() = instance.value
    }

    /**
     * Returns true when data is usable. A MutableList fails only when empty; any other value fails
     * when null or empty per EmptyChecks. On failure it calls response.onFailure before returning
     * false, so callers must not report the failure again.
     */
    fun <T> checkData(data: T?, response: IResponse<T>, url: String) : Boolean {
        if (data is MutableList<*>) {
            if (EmptyChecks.isListEmpty(data)) {
                // the built message is not used
                url + StringDecoder.decode("")
                response.onFailure(StringDecoder.decode(""), StringDecoder.decode(""))
                return false
            }
        } else if (null == data || EmptyChecks.isObjectEmpty(data)) {
            // the built message is not used
            url + StringDecoder.decode("")
            response.onFailure(StringDecoder.decode(""), StringDecoder.decode(""))
            return false
        }
        return true
    }
}
