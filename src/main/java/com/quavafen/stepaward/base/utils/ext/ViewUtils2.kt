/*
 * Sets a view to VISIBLE; it is marked @JvmStatic so Java can call it without the object instance.
 */
package com.quavafen.stepaward.base.utils.ext

import android.view.View

/**
 * 视图显示
 */
object ViewUtils2 {

    @JvmStatic
    fun show(view: View) {
        view.visibility = View.VISIBLE
    }
}
