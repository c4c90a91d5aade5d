/*
 * Checks a rate against the range RangeUtils builds from 1 and 100.
 */
package com.quavafen.stepaward.base.utils

import unnamed.RangeUtils

object SampleUtils {

    fun isSampled(rate: Int): Boolean {
        return RangeUtils.range(1, 100).contains(rate)
    }
}
