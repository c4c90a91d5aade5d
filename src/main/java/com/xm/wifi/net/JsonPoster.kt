/*
 * Posts a JSON body as a request built with NetRequest2. It builds a signed URL and the device
 * request parameters, nests the body inside those parameters, and wraps them with two numeric
 * flags into a parameter map. NetManager then picks a client by request type, copies the map onto
 * it and runs it. Results pass through checkData before they reach the caller's IResponse.
 */
@file:JvmName("JsonPoster")

package com.xm.wifi.net

import android.app.Application
import com.quavafen.stepaward.base.utils.CommonApp
import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.network.NetworkFacade
import com.obraren.tool.network.RequestParams
import com.obraren.tool.network.response.IResponse
import com.obraren.tool.network.volley.VolleyRequestExecutor
import com.obraren.tool.utils.EmptyChecks
import com.obraren.tool.utils.NetworkFlag
import unnamed.DeviceInfoJson
import unnamed.VolleyNetwork
import org.json.JSONException
import org.json.JSONObject

fun postJson(body: JSONObject, response: IResponse<Boolean>) {
    val url: String = DeviceInfoJson.buildSignedUrl(
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        NetworkFlag.isEnabled()
    )
    val params: JSONObject = DeviceInfoJson.toJsonObject(
        RequestParams.buildParams(CommonApp.getInstance().getContext())
    )
    try {
        // A JSONException here is only printed, so the request still goes out, without the nested
        // body.
        params.put(StringDecoder.decode(""), body)
    } catch (e: JSONException) {
        e.printStackTrace()
    }
    val postBodyMap = mutableMapOf<String, Any>()
    postBodyMap[StringDecoder.decode("")] = 0
    // This flag is 0 when NetworkFlag is enabled and 1 otherwise, the same flag passed to
    // buildSignedUrl above.
    postBodyMap[StringDecoder.decode("")] = if (NetworkFlag.isEnabled()) 0 else 1
    postBodyMap[StringDecoder.decode("")] = params
    NetRequest2.Builder<Boolean>()
        .url(url)
        .requestType(2)
        .host(StringDecoder.decode(""))
        .params(postBodyMap)
        .response(response)
        .build().apply {
            NetManager.getInstance().apply {
                val url = getHost() + getUrl()
                // The type 2 set above selects the fallback client; only type 1 uses getClient.
                val client = if (getRequestType() == 1) {
                    NetworkFacade.getClient(url)
                } else {
                    NetworkFacade.getFallbackClient(url)
                }
                getParams()?.apply {
                    // This return leaves postJson itself, so an empty map sends nothing and the
                    // caller's response is never called.
                    if (EmptyChecks.isMapEmpty(this)) return
                    for (entry in entries) {
                        client?.addParam(entry.key, entry.value)
                        // the built message is not used
                        StringDecoder.decode("") + entry.value
                    }
                }
                val requestResponse = getResponse()
                val postResponse = object : IResponse<Boolean> {
                    override fun onSuccess(result: Boolean?) {
                        // checkData already calls requestResponse.onFailure for a null or empty
                        // result. onSuccess is forwarded only when it returns true, so the caller
                        // gets exactly one outcome.
                        checkData(result, requestResponse, url).takeIf { it }?.apply {
                            requestResponse.onSuccess(result)
                        }
                    }

                    override fun onFailure(code: String?, msg: String?) {
                        requestResponse.onFailure(code, msg)
                    }
                }
                // isBodyNeedData stays false because the Builder has no way to set it, so
                // VolleyNetwork is used here.
                client.execute(
                    if (isBodyNeedData())
                        VolleyRequestExecutor(CommonApp.getInstance().getContext() as Application)
                    else
                        VolleyNetwork(),
                    postResponse
                )
            }
        }
}
