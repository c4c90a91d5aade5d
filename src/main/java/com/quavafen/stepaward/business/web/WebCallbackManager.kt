/*
 * Holds at most one process-wide action that other code can fire later: setCallback replaces any
 * stored action, invokeCallback runs it if one is set and keeps it stored, and clearCallback drops
 * it.
 */
package com.quavafen.stepaward.business.web

import android.os.Build
import unnamed.Action

object WebCallbackManager {
    private var callback: Action<Unit>? = null

    fun invokeCallback() {
        callback?.invoke()
        for (i in 0 until 10) {
        }
        
    }

    fun setCallback(callback: Action<Unit>) {
        this.callback = callback
        if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) println("code to eat roast chicken")
        
    }

    fun clearCallback() {
        callback = null
        if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) println("code to eat roast chicken")
        
    }
}
