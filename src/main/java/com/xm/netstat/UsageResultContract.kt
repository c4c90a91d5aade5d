/*
 * Opens the system usage-access settings screen and, when the user returns, reports whether the
 * app now holds the usage-stats app op. It does this by querying AppOpsManager directly and
 * ignores the result code and intent.
 */
package com.xm.netstat

import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.os.Process
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContract

class UsageResultContract(context: Context) :
    ActivityResultContract<String, Boolean>() {

    /**
     * Captured at construction from the given context, so parseResult needs no context of its own.
     */
    private val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
    private val pkg    = context.packageName

    /**
     * The input is ignored; the same settings intent is always built.
     */
    override fun createIntent(context: Context, input: String?): Intent =
        Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        // 返回用户是否开启授权
        val mode = appOps.checkOpNoThrow(
            AppOpsManager.OPSTR_GET_USAGE_STATS,
            Process.myUid(), pkg
        )
        return mode == AppOpsManager.MODE_ALLOWED
    }
}
