/*
 * Starts the Bugly crash reporter and Umeng analytics and sharing away from the caller's path.
 * Bugly runs on a background runner, and Umeng runs after a delay of 3000. App ids, keys and
 * secrets come from ModuleRouter's navigation and push modules, and each init first records a
 * timing event.
 */
package com.elravo.tool.launch

import android.app.Application
import com.tencent.bugly.crashreport.CrashReport
import com.umeng.commonsdk.UMConfigure
import com.umeng.socialize.PlatformConfig
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareConfig
import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.router.ModuleRouter
import com.obraren.tool.utils.AsyncRunner
import com.obraren.tool.utils.DeviceInfo
import com.obraren.tool.utils.NetworkFlag
import com.quavafen.stepaward.base.utils.ChannelUtils as ChannelReader
import unnamed.EventTracker

object ThirdPartySdkInit {

    private fun initBugly(context: Application?) {
        EventTracker.trackDuration(StringDecoder.decode(""), StringDecoder.decode(""))
        // The strategy tags crash reports with the app channel and the device model.
        val strategy = CrashReport.UserStrategy(context).apply {
            setAppChannel(ChannelReader.getChannel(context))
            setDeviceModel(DeviceInfo.getModel())
        }
        // The !! throws if no navigation module is registered, so a missing module fails inside
        // the background task rather than at the call site.
        val navigationModule = ModuleRouter.getInstance().navigationModule!!
        CrashReport.initCrashReport(
            context,
            navigationModule.buglyAppId,
            NetworkFlag.isEnabled(),
            strategy
        )
    }

    private fun initUmeng(delaySecond: Boolean, context: Application?) {
        val sectionId = StringDecoder.decode(if (delaySecond) "" else "")
        EventTracker.trackDuration(sectionId, StringDecoder.decode(""))

        // When delaySecond is true, only Umeng pre-init and logging run. When it is false, the
        // full init runs and also sets up sharing and the WeChat app id and secret.
        if (delaySecond) {
            val navigationModule = ModuleRouter.getInstance().navigationModule!!
            UMConfigure.preInit(context, navigationModule.umengAppKey, ChannelReader.getChannel(context))
            UMConfigure.setLogEnabled(NetworkFlag.isEnabled())
        } else {
            UMConfigure.setLogEnabled(NetworkFlag.isEnabled())
            val navigationModule = ModuleRouter.getInstance().navigationModule!!
            UMConfigure.init(context, navigationModule.umengAppKey, ChannelReader.getChannel(context), UMConfigure.DEVICE_TYPE_PHONE,  ModuleRouter.getInstance().navigationModule!!.umengMessageSecret)
            val preferences = UMShareConfig()
            // Sharing is set to ask for authorization before fetching user info.
            preferences.isNeedAuthOnGetUserInfo(true)
            UMShareAPI.get(context).setShareConfig(preferences)
            val pushModule = ModuleRouter.getInstance().pushModule!!
            PlatformConfig.setWeixin(pushModule.weixinAppId, ModuleRouter.getInstance().pushModule!!.weixinAppSecret)
            // The file provider authority is the package name plus a decoded suffix; context!!
            // throws if the application is null.
            PlatformConfig.setWXFileProvider(
                "${context!!.packageName}${StringDecoder.decode("")}"
            )
        }
    }

    fun initBuglyAsync(application: Application?) {
        AsyncRunner.execute {
            initBugly(application)
        }
    }

    fun initUmengDelayed(application: Application?, delaySecond: Boolean) {
        AsyncRunner.runDelayed({
            initUmeng(delaySecond, application)
        }, 3000)
    }

    fun initPlaceholder(application: Application?) {
    }
}
