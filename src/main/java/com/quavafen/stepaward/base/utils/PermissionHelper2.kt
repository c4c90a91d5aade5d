/*
 * Requests a fixed pair of runtime permissions through PermissionUtils and limits repeat prompts
 * with a stored boolean flag for each caller key. If every permission is already held,
 * requestPermission calls onGranted at once. Otherwise it prompts only when the key's flag is true
 * or AdCloseState reports closed, and shows a toast in all other cases. A denial writes false
 * under that key, which stops later prompts until the flag changes.
 */
package com.quavafen.stepaward.base.utils

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.quavafen.stepaward.base.utils.ext.AdCloseState
import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.utils.PreferenceReader

/**
 * 权限工具类2，用于动态申请权限
 */
object PermissionHelper2 {

    /**
     * Subclasses must supply onGranted. requestPermission sets key and deniedMessage just before
     * prompting, so values set earlier by the caller are overwritten.
     */
    abstract class PermissionCallback: PermissionUtils.SimpleCallback {

        // 权限申请频率控制使用本地持久化存储
        var key: String = ""

        // 拒绝权限后的自定义文案，如果为空则不做提示
        var deniedMessage: String = ""

        /**
         * With an empty key, nothing is persisted, so a denial through a callback that never went
         * through requestPermission does not block later prompts.
         */
        override fun onDenied() {
            if (key.isNotEmpty()) {
                PreferenceReader.putBoolean(key, false)
            }
            if (deniedMessage.isNotEmpty()) {
                ToastUtils.showLong(deniedMessage)
            }
        }
    }

    private val requiredPermissions = arrayOf(
        StringDecoder.decode(""),
        StringDecoder.decode("")
    )

    private val singlePermissions = arrayOf(
        StringDecoder.decode("")
    )

    /**
     * 申请权限，业务层在回调的时候需要处理当用户拒绝权限的情况下，相应功能的交互提示。
     */
    fun requestPermission(context: Context, key: String, callback: PermissionCallback) {
        // An empty key throws before any permission check, because the key names the stored flag
        // that limits prompting.
        checkNotEmpty(key)
        if (hasAllPermissions(context, requiredPermissions)) {
            callback.onGranted()
        } else {
            if (PreferenceReader.getBoolean(key, true) || AdCloseState.isClosed()) {
                callback.key = key
                callback.deniedMessage = StringDecoder.decode("")
                PermissionUtils.permission(*requiredPermissions)
                    .callback(callback)
                    .request()
            } else {
                ToastUtils.showLong(StringDecoder.decode(""))
            }
        }
    }

    /**
     * Returns true for an empty array, since all holds vacuously, and false as soon as any one
     * permission is not granted.
     */
    private fun hasAllPermissions(context: Context, permissions: Array<String>): Boolean {
        return permissions.all {
            ContextCompat.checkSelfPermission(
                context,
                it
            ) == PackageManager.PERMISSION_GRANTED
        }
    }

    private fun checkNotEmpty(text: String) {
        if (text.isEmpty()) {
            throw Exception(StringDecoder.decode(""))
        }
    }
}
