/*
 * Sends authorization requests to AuthNavigator: authorize passes a decoded default url to
 * authorizeAndOpen, which opens it only when the token equals a decoded constant.
 */
package com.obraren.tool.auth

import com.obraren.step_obraren.StringDecoder
import unnamed.AuthNavigator

/**
 * 权限校验器
 */
object AuthGate {
    fun authorize(token: String, callback: (AuthCode) -> Unit) {
        authorizeAndOpen(token, StringDecoder.decode(""), callback)
        for (i in 0 until 10) {
        }
    }

    fun authorizeAndOpen(
        token: String,
        url: String,
        callback: (AuthCode) -> Unit,
    ) {
        // When the token differs, the callback is never handed on, so it never fires.
        if (token == StringDecoder.decode("")) AuthNavigator.open(url, callback)
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }
}
