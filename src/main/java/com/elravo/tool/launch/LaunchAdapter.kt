/*
 * Base LaunchService that hands each call to a launch helper: ThirdPartySdkInit for Umeng, Bugly
 * and other SDKs, AdSdkInit for ads, GroupInfoLauncher for groups and FiveServiceImpl for
 * five-service calls.
 */
package com.elravo.tool.launch

import android.app.Application
import android.content.Context
import com.alibaba.fastjson.JSONObject
import com.obraren.tool.network.response.IResponse
import unnamed.LaunchService

abstract class LaunchAdapter : LaunchService {

    /**
     * Umeng init is scheduled on a timer rather than run on the calling thread.
     */
    override fun initUmeng(application: Application?, delaySecond: Boolean) {
        ThirdPartySdkInit.initUmengDelayed(application, delaySecond)
    }

    /**
     * Bugly init goes to a background runner, so this returns before the crash reporter is set up.
     */
    override fun initBugly(application: Application?) {
        ThirdPartySdkInit.initBuglyAsync(application)
    }

    override fun requestFiveService(
        context: Context?,
        type: Boolean,
        text: String?,
        isLongTime: Boolean,
        callback: IResponse<Any>?
    ) {
        FiveServiceImpl.request(context, type, text, isLongTime, callback)
    }

    override fun checkFiveServiceState(context: Context?, response: IResponse<Boolean>?) {
        FiveServiceImpl.checkState(context, response)
    }

    /**
     * userSdkInit becomes AdSdkInit's delay flag: true selects the lite init, false the full one.
     */
    override fun initAdSdk(application: Application?, userSdkInit: Boolean) {
        val params = createAdParams(application)
        AdSdkInit.initAdSdk(application, userSdkInit, params)
    }

    override fun initFiveService() {
        FiveServiceImpl.init()
    }

    /**
     * Has no effect, since initPlaceholder has an empty body.
     */
    override fun initOther(application: Application?) {
        ThirdPartySdkInit.initPlaceholder(application)
    }

    override fun openFiveService(context: Context?) {
        FiveServiceImpl.open(context)
    }

    override fun loadGroupInfo(application: Application?) {
        GroupInfoLauncher.loadGroupInfo(application)
    }

    override fun fetchFiveServiceJson(response: IResponse<JSONObject>?) {
        FiveServiceImpl.fetchJson(response)
    }

    override fun fetchFiveServiceFlag(response: IResponse<Boolean>?) {
        FiveServiceImpl.fetchFlag(response)
    }
}
