/*
 * Measures network traffic in two ways: per-second speed from deltas of the device-wide
 * TrafficStats totals, and byte totals over time ranges from a NetBytesProvider. The provider is
 * UsageStats-based only when usage access is granted and the SDK is at least M, and
 * TrafficStats-based otherwise. initialize must run first, before the activity is started as
 * registerForActivityResult requires, to set startTime, pick the provider and register the
 * launcher. The settings result and refreshStatsProvider then swap the provider. All state lives
 * in this singleton and is shared by every caller.
 */
package com.xm.netstat

import android.app.AppOpsManager
import android.content.Context
import android.net.TrafficStats
import android.os.Build
import android.os.Process
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.obraren.tool.utils.AsyncRunner
import java.util.Calendar
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import unnamed.NetBytesProvider
import unnamed.TrafficStatsBytesProvider
import unnamed.UsageStatsBytesProvider
import unnamed.weekEndMillis
import unnamed.weekStartMillis

object NetStatsManager {

    /**
     * Null until initialize; while null, queryBytes and getCurrentWeekBytes yield 0.
     */
    private var statsProvider: NetBytesProvider? = null
    /**
     * Last counter readings; 0 means no reading yet, so the first delta is 0.
     */
    private var lastTxBytes = 0L
    private var lastRxBytes = 0L
    /**
     * Set by initialize; requestUsageAccess does nothing while it is null.
     */
    private var usageLauncher: ActivityResultLauncher<String>? = null
    var startTime: Calendar? = null
        private set

    /**
     * Replaces the provider outright, whatever it was before.
     */
    private fun onUsageResult(authorized: Boolean) {
        statsProvider = if (authorized && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) UsageStatsBytesProvider() else TrafficStatsBytesProvider()
    }

    /**
     * Only MODE_ALLOWED counts as access; any other mode returns false.
     */
    fun hasUsageAccess(context: Context): Boolean {
        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        val mode = appOps.checkOpNoThrow(
            AppOpsManager.OPSTR_GET_USAGE_STATS,
            Process.myUid(),
            context.packageName
        )
        return mode == AppOpsManager.MODE_ALLOWED
    }

    /* -------- 工具方法 -------- */
    fun sampleSpeed(): NetSpeed {
        // Each read moves the shared baseline, so the result is bytes since the previous read by
        // any caller, whether from here or from speedFlow.
        val rx = readRxDelta()
        val tx = readTxDelta()
        return NetSpeed(rx, tx)
    }

    /**
     * Swaps only between the two provider types; a null provider stays null, so calling this
     * before initialize creates nothing.
     */
    fun refreshStatsProvider(context: Context) {
        val authorized = hasUsageAccess(context)
        if (!authorized || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (statsProvider is UsageStatsBytesProvider) {
                // 当前是基于 UsageStats,需要切换到 TrafficStats 模式
                statsProvider = TrafficStatsBytesProvider()
            }
        } else {
            if (statsProvider is TrafficStatsBytesProvider) {
                // 当前是基于 TrafficStats 模式,需要切换到 UsageStats 模式
                statsProvider = UsageStatsBytesProvider()
            }
        }
    }

    fun requestUsageAccess() {
        // The input string is ignored by UsageResultContract.createIntent.
        usageLauncher?.launch("")
    }

    fun initialize(activity: FragmentActivity) {
        startTime = Calendar.getInstance()
        // 先按是否已有权限选择 provider
        statsProvider = if (hasUsageAccess(activity) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) UsageStatsBytesProvider() else TrafficStatsBytesProvider()
        // 让 Manager 自行注册结果回调 & Launcher
        usageLauncher = activity.registerForActivityResult(
            UsageResultContract(activity)
        ) { granted ->
            onUsageResult(granted)
        }
    }

    /**
     * Runs on the IO dispatcher in the fragment's lifecycle scope and posts the result through
     * AsyncRunner; with no provider it delivers 0, never null.
     */
    fun getCurrentWeekBytes(fragment: Fragment, calendar: Calendar, result: (Long?) -> Unit) {
        fragment.lifecycleScope.launch(Dispatchers.IO) {
            var r = 0L
            statsProvider?.let {
                val appContext = fragment.requireActivity().applicationContext
                r = it.queryBytes(appContext, calendar.weekStartMillis(), calendar.weekEndMillis())
            }
            AsyncRunner.post {
                result(r)
            }
        }
    }

    /**
     * 每秒查询一次自 startTime 起的流量数据
     * @param context 上下文
     */
    fun getBytesWorkFlow(context: Context) = flow<TrafficUsage> {
        // Cold flow with no flowOn: each collector runs its own loop on its own dispatcher,
        // polling once a second until startTime is set.
        while (true) {
            val start = startTime
            if (start == null) {
                delay(1000)
                continue
            }
            // Hands the provider a copy, so the provider cannot alter startTime itself.
            val tempCalendar = Calendar.getInstance()
            tempCalendar.timeInMillis = start.timeInMillis
            val bytes = statsProvider!!.queryBytesSince(context, tempCalendar)
            emit(bytes)
            delay(1000)
        }
    }

    /* -------- 普通查询 -------- */
    fun queryBytes(context: Context, start: Long, end: Long): Long {
        // Re-checks access first, so a grant or revocation since the last call picks the matching
        // provider.
        refreshStatsProvider(context)
        return statsProvider?.queryBytes(context, start, end) ?: 0L
    }

    /**
     * 实时流量速度
     */
    val speedFlow: Flow<NetSpeed> by lazy {
        // lazy keeps one Flow instance, but each collector still runs its own loop and all of them
        // share lastRxBytes and lastTxBytes.
        flow<NetSpeed> {
            while (true) {
                val r = readRxDelta()
                val t = readTxDelta()
                val model = NetSpeed(r, t)
                emit(model)
                delay(1000)
            }
        }.flowOn(Dispatchers.IO)
    }

    private fun readTxDelta(): Long {
        val nowTx = TrafficStats.getTotalTxBytes()
        // Example: baseline 5000 and now 7000 gives 2000, and 7000 becomes the new baseline.
        val delta = if (lastTxBytes == 0L) 0L else nowTx - lastTxBytes
        lastTxBytes = nowTx
        return delta
    }

    private fun readRxDelta(): Long {
        val nowRx = TrafficStats.getTotalRxBytes()
        val delta = if (lastRxBytes == 0L) 0L else nowRx - lastRxBytes
        lastRxBytes = nowRx
        return delta
    }
}
