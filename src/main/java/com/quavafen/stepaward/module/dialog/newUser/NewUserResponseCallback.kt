/*
 * Response handler for report requests. It accepts any payload type and does nothing with either
 * the success data or the failure details.
 */
package com.quavafen.stepaward.module.dialog.newUser

import android.os.Build
import com.obraren.tool.network.response.IResponse

class NewUserResponseCallback : IResponse<Any> {
    override fun onSuccess(data: Any?) {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) println("i am a java")
    }

    override fun onFailure(code: String?, msg: String?) {
        for (i in 0 until 10) {
        }
    }
}
