/*
 * A single process-wide instance binds a local server socket named after the package and keeps it
 * open.
 */
package com.xm.ark.ext

import android.net.LocalServerSocket
import com.blankj.utilcode.util.Utils
import java.io.IOException

/**
 * 多开检测：同一应用的每个进程都占用同名的本地套接字，占不到说明另一份应用已在运行
 */
class VirtualApkCheckUtil private constructor() {

    private var socket: LocalServerSocket? = null

    /**
     * @param onMultiOpen 检测到多开时回调
     */
    fun checkByCreateLocalServerSocket(onMultiOpen: () -> Unit) {
        // After a successful bind, later calls do nothing, so onMultiOpen can fire only while no
        // socket is held.
        if (socket != null) {
            return
        }
        try {
            // The socket stays in the field, so the name remains taken for as long as this process
            // lives.
            socket = LocalServerSocket(Utils.getApp().packageName + SOCKET_SUFFIX)
        } catch (inUse: IOException) {
            onMultiOpen()
        }
    }

    companion object {
        private const val SOCKET_SUFFIX = ".multi_open_check"
        private val instance = VirtualApkCheckUtil()

        @JvmStatic
        fun getSingleInstance(): VirtualApkCheckUtil = instance
    }
}
