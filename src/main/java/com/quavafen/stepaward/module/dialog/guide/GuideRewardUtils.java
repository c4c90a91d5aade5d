/*
 * Keeps a persistent flag for whether the guide is finished, plus an in-memory flag for whether
 * the app went to the background while the guide was unfinished. leaveApp sets that flag, and
 * backToApp uses it up to show the guide tip.
 */
package com.quavafen.stepaward.module.dialog.guide;

import android.app.Activity;

import com.obraren.tool.utils.PreferenceReader;
import com.quavafen.stepaward.module.dialog.guide.tip.GuideTipManager;

/**
 * 新手引导奖励状态：引导是否完成；引导未完成时用户离开应用再回来，顶部提示引导未完成
 */
public class GuideRewardUtils {

    private static final String KEY_FINISH_GUIDE = "guide_reward_finish";

    /**
     * Static and not persisted, so it is lost if the process dies in the background. In that case
     * no tip appears on return.
     */
    private static boolean leftDuringGuide;

    public static boolean isFinishGuide() {
        return PreferenceReader.getBoolean(KEY_FINISH_GUIDE, false);
    }

    public static void setIsFinishGuide(boolean finish) {
        PreferenceReader.putBoolean(KEY_FINISH_GUIDE, finish);
        if (finish) {
            // Finishing the guide drops any pending tip, so a later return shows nothing.
            leftDuringGuide = false;
        }
    }

    /**
     * 从后台回到应用
     */
    public static void backToApp() {
        if (leftDuringGuide && !isFinishGuide()) {
            GuideTipManager.show();
        }
        // Reset on every return, so the tip shows at most once per trip to the background.
        leftDuringGuide = false;
    }

    /**
     * 离开应用（进入后台）
     */
    public static void leaveApp(Activity activity) {
        GuideTipManager.dismiss();
        leftDuringGuide = !isFinishGuide();
    }
}
