/*
 * The speed methods return rx and tx unchanged; nothing here divides by time.
 */
package com.xm.netstat

/**
 * 一次采样间隔内收到 (rx) 和发出 (tx) 的字节数
 */
data class NetSpeed(val rx: Long, val tx: Long) {

    fun downloadSpeed(): Long = rx

    fun uploadSpeed(): Long = tx
}
