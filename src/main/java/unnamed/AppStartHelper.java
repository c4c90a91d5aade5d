/*
 * Starts RemainNotifier's refresh with the application from Utils.getApp each time onMainStart is
 * called.
 */
package unnamed;

import com.blankj.utilcode.util.Utils;
import com.quavafen.stepaward.module.notify.RemainNotifier;

/**
 * 首页打开后的启动任务：开始刷新常驻通知栏
 */
public class AppStartHelper {

    public static void onMainStart() {
        RemainNotifier.startRefresh(Utils.getApp());
    }
}
