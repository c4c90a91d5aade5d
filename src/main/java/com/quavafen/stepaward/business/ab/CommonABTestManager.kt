/*
 * Sends a test id to a backend address and passes the returned group string to the callback,
 * together with the same id.
 */
package com.quavafen.stepaward.business.ab

import com.alibaba.fastjson.JSONObject
import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.network.NetworkFacade
import com.obraren.tool.network.RequestParams
import com.obraren.tool.network.response.IResponse

/**
 * 通用 AB 实验：按实验 id 向后台请求分组值，结果交给回调（实验 id，分组值）
 */
object CommonABTestManager {

    @JvmStatic
    fun requestABTest(testId: Int, callback: (Int, String) -> Unit) {
        NetworkFacade.getFallbackClient(RequestParams.buildUrl(StringDecoder.decode("")))
            .addParam(StringDecoder.decode(""), testId)
            .request(object : IResponse<JSONObject> {
                override fun onSuccess(data: JSONObject?) {
                    // A null body or missing field gives an empty group string.
                    callback(testId, data?.getString(StringDecoder.decode("")) ?: "")
                }

                // Failures are ignored, so the callback runs only on success.
                override fun onFailure(code: String?, msg: String?) {
                }
            })
    }
}
