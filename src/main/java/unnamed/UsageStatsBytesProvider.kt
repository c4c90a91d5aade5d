/*
 * Traffic source for API 23 and above that adds up device-wide mobile and Wi-Fi receive and send
 * bytes from NetworkStatsManager over a time range.
 */
package unnamed

import android.app.usage.NetworkStatsManager
import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import androidx.annotation.RequiresApi
import com.xm.netstat.TrafficUsage
import java.util.Calendar

/**
 * 有使用情况访问权限时的流量来源：NetworkStatsManager 按时间段汇总移动网络和 Wi-Fi 的收发字节
 */
@RequiresApi(Build.VERSION_CODES.M)
class UsageStatsBytesProvider : NetBytesProvider {

    override fun queryBytes(context: Context, start: Long, end: Long): Long =
        query(context, start, end).totalBytes

    /**
     * The range runs from since up to the current time.
     */
    override fun queryBytesSince(context: Context, since: Calendar): TrafficUsage =
        query(context, since.timeInMillis, System.currentTimeMillis())

    private fun query(context: Context, start: Long, end: Long): TrafficUsage {
        // Without the system service the result is zero usage rather than an error.
        val manager = context.getSystemService(Context.NETWORK_STATS_SERVICE) as? NetworkStatsManager ?: return TrafficUsage(0L, 0L)
        var rx = 0L
        var tx = 0L
        for (type in intArrayOf(ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI)) {
            try {
                // A null subscriber id asks for the device-wide summary, and a null bucket skips
                // that network type. Example: mobile rx 100 plus Wi-Fi rx 300 gives rx 400. A
                // failure for one type leaves the other type's totals in place.
                val bucket = manager.querySummaryForDevice(type, null, start, end) ?: continue
                rx += bucket.rxBytes
                tx += bucket.txBytes
            } catch (e: Exception) {
                // 该网络类型无记录
            }
        }
        return TrafficUsage(rx, tx)
    }
}
