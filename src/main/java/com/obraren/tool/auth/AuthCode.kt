/*
 * Holds one Int as a value object: code reads it back, equality compares only that Int, and
 * toString puts a decoded label before it and a closing parenthesis after it.
 */
package com.obraren.tool.auth

import com.obraren.step_obraren.StringDecoder

class AuthCode(private val value: Int) {
    val code: Int
        get() {
            val code = value
            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
            return code
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AuthCode) return false
        return value == other.value
    }

    override fun hashCode(): Int {
        // Returning value itself keeps hashCode consistent with equals, which also looks only at
        // value.
        return value
    }

    override fun toString(): String {
        return StringDecoder.decode("") + value + ")"
    }
}
