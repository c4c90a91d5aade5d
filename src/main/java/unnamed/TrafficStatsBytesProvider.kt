/*
 * Traffic source that records the device-wide receive and send counters when it is built and
 * reports how much they have grown since then.
 */
package unnamed

import android.content.Context
import android.net.TrafficStats
import com.xm.netstat.TrafficUsage
import java.util.Calendar

/**
 * 无使用情况访问权限时的流量来源：TrafficStats 只有开机以来的累计值，
 * 所以只能统计本对象创建以后的流量，更早的时间段计为 0
 */
class TrafficStatsBytesProvider : NetBytesProvider {

    private val createdAt = System.currentTimeMillis()
    private val baseRx = TrafficStats.getTotalRxBytes()
    private val baseTx = TrafficStats.getTotalTxBytes()

    override fun queryBytes(context: Context, start: Long, end: Long): Long {
        // A range ending before creation gets 0. Any other range, wherever it starts, gets the
        // full usage since creation.
        if (end < createdAt) return 0L
        return usageSinceCreated().totalBytes
    }

    override fun queryBytesSince(context: Context, since: Calendar): TrafficUsage = usageSinceCreated()

    private fun usageSinceCreated(): TrafficUsage {
        // Clamped at 0, so a counter that falls below its recorded starting value never gives
        // negative usage.
        val rx = (TrafficStats.getTotalRxBytes() - baseRx).coerceAtLeast(0L)
        val tx = (TrafficStats.getTotalTxBytes() - baseTx).coerceAtLeast(0L)
        return TrafficUsage(rx, tx)
    }
}
