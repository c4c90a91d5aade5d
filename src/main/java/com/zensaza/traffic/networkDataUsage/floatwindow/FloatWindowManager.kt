/*
 * A singleton that holds the floating window's view, show-state flags and an optional dismiss
 * listener. dismiss hides the window through FloatWindowController and resets the flags so it can
 * be shown again. It then notifies the listener registered by setDismissListener.
 */
package com.zensaza.traffic.networkDataUsage.floatwindow

import android.view.View
import com.quavafen.charge.module.networkDataUsage.floatwindow.FloatWindowController
import com.zensaza.traffic.bean.FloatViewBean
import com.obraren.step_obraren.StringDecoder
import unnamed.DismissListener

object FloatWindowManager {
    @JvmField
    val TAG = StringDecoder.decode("")

    private val KEY_FLOAT_X = StringDecoder.decode("")

    private val KEY_FLOAT_Y = StringDecoder.decode("")

    private val KEY_FLOAT_STATE = StringDecoder.decode("")

    private val viewBean = FloatViewBean()

    private var floatView: View? = null

    private var enabled = true

    private var readyToShow = true

    private var showing = false

    private var dismissListener: DismissListener? = null

    fun dismiss() {
        FloatWindowController.hide()
        readyToShow = true
        showing = false
        // The listener runs after the flags are reset, so it sees a not-showing state. If no
        // listener was set, nothing is called.
        dismissListener?.onDismiss()
    }

    fun getFloatView(): View? {
        return floatView
    }

    fun setDismissListener(listener: DismissListener) {
        dismissListener = listener
    }
}
