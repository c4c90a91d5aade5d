/*
 * Stores and reads back one string value through PreferenceReader, with doubles saved as text.
 */
package com.quavafen.stepaward.base.utils

import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.utils.PreferenceReader

object DeviceStorage {

    private val KEY_PRIMARY = StringDecoder.decode("")
    private val KEY_SECONDARY = StringDecoder.decode("")

    fun isEnabled(): Boolean {
        return true
    }

    /**
     * A value such as 1.5 is stored as the text 1.5, so anyone reading it through getStoredValue
     * must parse it back.
     */
    fun saveDouble(value: Double) {
        saveValue(value.toString())
    }

    fun getStoredValue(): String {
        return PreferenceReader.getString(StringDecoder.decode(""))
    }

    fun saveValue(value: String) {
        PreferenceReader.putString(StringDecoder.decode(""), value)
    }
}
