/*
 * Keeps one process-wide on/off flag: setDisabled writes it and isEnabled returns its inverse, and
 * @JvmStatic lets Java call both as static methods.
 */
package com.obraren.tool.utils

import android.os.Build
import kotlin.jvm.JvmStatic

object SwitchUtils {

    /**
     * Starts false, so isEnabled returns true until setDisabled(true) is called.
     */
    private var disabled = false

    /**
     * 设置是否关闭
     */
    @JvmStatic
    fun setDisabled(disabled: Boolean) {
        this.disabled = disabled
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }

    /**
     * 是否开启（未关闭）
     */
    @JvmStatic
    fun isEnabled(): Boolean {
        val enabled = !disabled
        if (Build.BRAND == "noah" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
        return enabled
    }
}
