/*
 * totalBytes is recomputed on each read as rx plus tx, e.g. 300 and 200 give 500.
 */
package com.xm.netstat

/**
 * 一段时间内收到 (rx) 和发出 (tx) 的字节数
 */
data class TrafficUsage(val rxBytes: Long, val txBytes: Long) {

    val totalBytes: Long
        get() = rxBytes + txBytes
}
