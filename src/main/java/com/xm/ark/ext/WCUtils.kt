/*
 * Reads two device settings: whether the SIM card is ready and whether USB debugging is on.
 */
package com.xm.ark.ext

import android.content.Context
import android.provider.Settings
import android.telephony.TelephonyManager
import com.blankj.utilcode.util.Utils

/**
 * 设备环境：SIM 卡状态和 USB 调试开关
 */
object WCUtils {

    @JvmStatic
    fun isSimCardReady(): Boolean {
        val telephony = Utils.getApp().getSystemService(TelephonyManager::class.java) ?: return false
        // Absent, locked or otherwise not-ready SIM cards all count as not ready.
        return telephony.simState == TelephonyManager.SIM_STATE_READY
    }

    @JvmStatic
    fun isUSBDebugSetting(context: Context): Boolean {
        // An unset setting reads as 0, which means off.
        return Settings.Global.getInt(context.contentResolver, Settings.Global.ADB_ENABLED, 0) > 0
    }
}
