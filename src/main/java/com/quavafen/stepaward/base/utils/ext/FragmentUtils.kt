/*
 * Adds Boolean arguments to a fragment and returns the same fragment for chaining.
 */
package com.quavafen.stepaward.base.utils.ext

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * 碎片参数
 */
object FragmentUtils {

    /**
     * 把参数加入碎片的 arguments
     */
    @JvmStatic
    fun <T : Fragment> withArguments(fragment: T, vararg arguments: Pair<String, Boolean>): T {
        // Reuses the existing arguments bundle so earlier entries are kept; if a key repeats, the
        // last value wins.
        val bundle = fragment.arguments ?: Bundle()
        arguments.forEach { (key, value) -> bundle.putBoolean(key, value) }
        fragment.arguments = bundle
        return fragment
    }
}
