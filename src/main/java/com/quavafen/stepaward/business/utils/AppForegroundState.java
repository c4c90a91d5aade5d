/*
 * Tracks foreground state in statics: onBackToApp and onLeaveApp flip the flag and record the
 * wall-clock time of each change, and the getters read those values. The three page flags are
 * plain public statics that are written from outside this class.
 */
package com.quavafen.stepaward.business.utils;

/**
 * 应用前后台状态：回到应用时的页面类型，以及最近一次进入前台、退到后台的时间
 */
public class AppForegroundState {

    /** 回到应用时所在页面是否为主页面 */
    public static boolean isMainActivity;
    /** 回到应用时所在页面是否为签到页面 */
    public static boolean isSignActivity;
    /** 是否曾从后台回到应用 */
    public static boolean hasReturnedToApp;

    private static volatile boolean inForeground;
    /**
     * Both times stay 0 until their method runs for the first time.
     */
    private static volatile long backTime;
    private static volatile long leaveTime;

    public static void onBackToApp() {
        inForeground = true;
        backTime = System.currentTimeMillis();
    }

    public static void onLeaveApp() {
        inForeground = false;
        leaveTime = System.currentTimeMillis();
    }

    public static boolean isInForeground() {
        return inForeground;
    }

    public static long getBackTime() {
        return backTime;
    }

    public static long getLeaveTime() {
        return leaveTime;
    }
}
