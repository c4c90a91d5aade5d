/*
 * Defines a fixed request description and its fluent Builder. Builder fields start with defaults:
 * empty url, request type 1, no params, a host from RequestParams chosen by NetworkFlag, and
 * bodyNeedData false. Each chainable method calls its matching setter and returns the same
 * Builder. build then copies every field into a NetRequest2, whose getters expose them when
 * NetManager dispatches the request.
 */
package com.xm.wifi.net

import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.network.RequestParams
import com.obraren.tool.network.response.IResponse
import com.obraren.tool.utils.NetworkFlag

/**
 * The constructor is private, so instances come only from Builder.build. It reads each builder
 * value once, so later builder changes do not affect this request.
 */
class NetRequest2<T> private constructor(builder: Builder<T>) {

    private val url: String = builder.getUrl()
    private val requestType: Int = builder.getRequestType()
    /**
     * The map reference is stored as given, and it is null when params was never set.
     */
    private val params: Map<String, Any>? = builder.getParams()
    private val host: String = builder.getHost()
    private val bodyNeedData: Boolean = builder.isBodyNeedData()
    private val response: IResponse<T> = builder.getResponse()

    override fun toString(): String {
        return StringDecoder.decode("") +
                url +
                StringDecoder.decode("") +
                requestType +
                StringDecoder.decode("") +
                params +
                StringDecoder.decode("") +
                host +
                StringDecoder.decode("") +
                response +
                ")"
    }

    companion object {

    }

    fun getRequestType(): Int {
        return requestType
    }

    fun getHost(): String {
        return host
    }

    fun getUrl(): String {
        return url
    }

    fun getParams(): Map<String, Any>? {
        return params
    }

    fun isBodyNeedData(): Boolean {
        return bodyNeedData
    }

    fun getResponse(): IResponse<T> {
        return response
    }

    class Builder<T> {
        private var url: String = ""
        /**
         * The default 1 selects NetworkFacade.getClient when the request is dispatched; postJson
         * overrides it with 2 to use the fallback client.
         */
        private var requestType: Int = 1
        private var params: Map<String, Any>? = null
        /**
         * This is evaluated when each Builder is created, so the host follows NetworkFlag at that
         * moment; host() replaces it.
         */
        private var host: String = RequestParams.getHostUrl(NetworkFlag.isEnabled())
        private var bodyNeedData: Boolean = false
        /**
         * Must be set through response() before build, because the constructor reads it and
         * reading an uninitialized lateinit throws.
         */
        private lateinit var response: IResponse<T>

        fun setUrl(url: String) {
            this.url = url
        }

        fun url(url: String): Builder<T> {
            setUrl(url)
            return this
        }

        fun setRequestType(requestType: Int) {
            this.requestType = requestType
        }

        fun requestType(requestType: Int): Builder<T> {
            setRequestType(requestType)
            return this
        }

        fun setParams(params: Map<String, Any>?) {
            this.params = params
        }

        /**
         * Accepts only a non-null map, while setParams also takes null to clear it.
         */
        fun params(params: Map<String, Any>): Builder<T> {
            setParams(params)
            return this
        }

        fun setHost(host: String) {
            this.host = host
        }

        fun host(host: String): Builder<T> {
            setHost(host)
            return this
        }

        fun setResponse(response: IResponse<T>) {
            this.response = response
        }

        fun response(response: IResponse<T>): Builder<T> {
            setResponse(response)
            return this
        }

        fun getUrl(): String {
            return url
        }

        fun getRequestType(): Int {
            return requestType
        }

        fun getParams(): Map<String, Any>? {
            return params
        }

        fun getHost(): String {
            return host
        }

        fun isBodyNeedData(): Boolean {
            return bodyNeedData
        }

        fun getResponse(): IResponse<T> {
            return response
        }

        fun build(): NetRequest2<T> {
            return NetRequest2(this)
        }

    }
}
