/*
 * Process-wide singleton that records whether the welfare tab, the sign-in entry, is currently
 * visible. setSignTabVisible only stores the flag.
 */
package com.quavafen.stepaward.module.dialog.sign;

import android.content.Context;

/**
 * 签到提示计时：记录福利 TAB（签到入口）当前是否可见
 */
public class SignTimerController {

    private static volatile SignTimerController instance;

    private boolean signTabVisible;

    private SignTimerController() {
    }

    /**
     * Double-checked locking. The volatile field makes the finished instance visible to other
     * threads.
     */
    public static SignTimerController getInstance(Context context) {
        if (instance == null) {
            synchronized (SignTimerController.class) {
                if (instance == null) {
                    instance = new SignTimerController();
                }
            }
        }
        return instance;
    }

    public void setSignTabVisible(boolean visible) {
        signTabVisible = visible;
    }
}
