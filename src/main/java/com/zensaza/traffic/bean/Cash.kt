/*
 * Stores a user cash amount in units of one ten-thousandth.
 */
package com.zensaza.traffic.bean

import java.math.RoundingMode
import unnamed.DecimalFormatter

class Cash {
    var userCash = 0

    /**
     * For example, 12345 becomes 1.2345, then 1.23 with two decimals rounded half-up.
     */
    val money: String
        get() = DecimalFormatter.format(userCash * 1.0 / 10000, 2, RoundingMode.HALF_UP, false)
}
