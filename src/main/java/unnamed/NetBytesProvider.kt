package unnamed

import android.content.Context
import com.xm.netstat.TrafficUsage
import java.util.Calendar

/**
 * 流量来源：一段时间内本机收发的字节数
 */
interface NetBytesProvider {

    /** [start, end) 毫秒时间段内收发的总字节数 */
    fun queryBytes(context: Context, start: Long, end: Long): Long

    /** 自 [since] 起到现在收发的字节数 */
    fun queryBytesSince(context: Context, since: Calendar): TrafficUsage
}
