/*
 * Kotlin view of CommonApp.isAdDisabled for Java callers; isAdEnabled is its negation, and both
 * re-read the value on each call.
 */
package com.quavafen.stepaward.base.utils.ext

import com.quavafen.stepaward.base.utils.CommonApp

/**
 * 广告是否已关闭（见 [CommonApp.isAdDisabled]）
 */
object AdCloseState {

    @JvmStatic
    fun isClosed(): Boolean = CommonApp.getInstance().isAdDisabled

    @JvmStatic
    fun isAdEnabled(): Boolean = !isClosed()
}
