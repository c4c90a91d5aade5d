/*
 * A process-wide instance, built lazily with double-checked locking, stores the last auto-show
 * time as a string in shared preferences and compares it with today.
 */
package com.xm.ark.support.functions.extra_reward.controller;

import android.content.Context;
import android.text.format.DateUtils;

import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;

/**
 * 额外奖励弹窗：记录上次自动弹出领奖弹窗的时间，决定视频播放结束后是否再弹出
 */
public class ExtraRewardController {

    private static final String PREFS_NAME = "scenesdk_extra_reward";
    private static final String KEY_LAST_AUTO_SHOW_TIME = "last_auto_show_reward_dialog_time";

    private static volatile ExtraRewardController instance;

    private final SharePrefenceUtils prefs;

    private ExtraRewardController(Context context) {
        // Keeping the application context avoids holding the caller's activity, and the first
        // caller's context builds the one instance.
        prefs = new SharePrefenceUtils(context.getApplicationContext(), PREFS_NAME);
    }

    public static ExtraRewardController getIns(Context context) {
        if (instance == null) {
            synchronized (ExtraRewardController.class) {
                if (instance == null) {
                    instance = new ExtraRewardController(context);
                }
            }
        }
        return instance;
    }

    /**
     * @param time 自动弹出的时间（毫秒）
     */
    public void recordLastAutoShowRewardDialogTime(String time) {
        prefs.putString(KEY_LAST_AUTO_SHOW_TIME, time);
    }

    /**
     * 还有可领的奖励，且今天还没有自动弹出过时才弹出
     */
    public boolean needShowPlayEndDialog(AdModuleExcitationBean bean) {
        // No bean, or no usable awards, means no dialog.
        if (bean == null || bean.getUsableAwardCount() <= 0) {
            return false;
        }
        long lastTime;
        try {
            lastTime = Long.parseLong(prefs.getString(KEY_LAST_AUTO_SHOW_TIME));
        } catch (NumberFormatException e) {
            // A stored value that does not parse as a long counts as never shown.
            return true;
        }
        // Days follow the local calendar: a dialog shown yesterday at 23:00 and checked today at
        // 08:00 gives true.
        return !DateUtils.isToday(lastTime);
    }
}
