/*
 * Asks the analytics SDK singleton to send its queued events right away.
 */
package unnamed;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

/**
 * 启动时上报：把上次运行留下、还没发出的统计事件发出去
 */
public class ReportScheduler {

    public static void start() {
        SensorsDataAPI.sharedInstance().flush();
    }
}
