package com.quavafen.stepaward.module.dialog.guide;

import android.app.Activity;

import com.obraren.tool.utils.PreferenceReader;

/**
 * 新手引导奖励状态：引导是否完成；引导未完成时记下用户离开应用时所在的页面，回到应用后清除
 */
public class GuideRewardUtils {

    private static final String KEY_FINISH_GUIDE = "guide_reward_finish";
    private static final String KEY_LEFT_PAGE = "guide_reward_left_page";

    public static boolean isFinishGuide() {
        return PreferenceReader.getBoolean(KEY_FINISH_GUIDE, false);
    }

    public static void setIsFinishGuide(boolean finish) {
        PreferenceReader.putBoolean(KEY_FINISH_GUIDE, finish);
    }

    /**
     * 从后台回到应用
     */
    public static void backToApp() {
        PreferenceReader.putString(KEY_LEFT_PAGE, "");
    }

    /**
     * 离开应用（进入后台）
     */
    public static void leaveApp(Activity activity) {
        if (!isFinishGuide()) {
            PreferenceReader.putString(KEY_LEFT_PAGE, activity.getClass().getName());
        }
    }
}
