/*
 * Holds the risk-control flag, which is true unless false is passed.
 */
package com.xm.ark.ext

/**
 * 风控参数：App 防刷默认开启，显式传 false 时关闭
 */
class RiskParams @JvmOverloads constructor(private val riskEnabled: Boolean = true) {

    fun isRiskEnabled(): Boolean = riskEnabled
}
