/*
 * Initializes the ad SDK. It records a timing event and passes the device id only when NetworkFlag
 * is enabled. It then wraps the privacy-policy listener and picks the lite or full init path from
 * the delay flag.
 */
package com.elravo.tool.launch

import android.app.Application
import com.xm.ark.adcore.core.AdSdkEntry
import com.xm.ark.adcore.core.SceneAdParams
import com.xm.ark.base.utils.log.LogUtils
import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.utils.LogConfig
import com.obraren.tool.utils.NetworkFlag
import unnamed.DeviceHelper
import unnamed.EventTracker

object AdSdkInit {

    fun initAdSdk(application: Application?, delay: Boolean, builder: SceneAdParams) {
        val sectionId = StringDecoder.decode(if (delay) "" else "")
        EventTracker.trackDuration(sectionId, StringDecoder.decode(""))

        if (NetworkFlag.isEnabled()) {
            AdSdkEntry.setDeviceId(DeviceHelper.getDeviceId(application))
        }
        // Wrapping keeps the previously set listener called, after ChainedLaunchTask's own steps.
        builder.setPrivacyPolicyListener(ChainedLaunchTask(builder.getPrivacyPolicyListener()))
        if (delay) {
            AdSdkEntry.initLite(application, builder)
        } else {
            AdSdkEntry.init(application, builder)
        }
        LogUtils.setDebug(LogConfig.isDebug())
    }
}
