package unnamed;

import com.blankj.utilcode.util.Utils;

/**
 * 启动时上报：把上次运行缓存下来的统计事件上传
 */
public class ReportScheduler {

    public static void start() {
        StatisticsCacheManager.getInstance(Utils.getApp()).flush();
    }
}
