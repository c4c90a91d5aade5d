/*
 * Holds one safety-check row: a fixed title plus a mutable state that DetectListAdapter moves from
 * STATE_WAITING through STATE_CHECKING to STATE_SAFE.
 */
package com.xm.wifi.safedetect.data;

/**
 * 安全检测的一项：标题和检测状态
 */
public class DetectItem {

    /** 等待检测 */
    public static final int STATE_WAITING = 0;
    /** 检测中 */
    public static final int STATE_CHECKING = 1;
    /** 检测通过 */
    public static final int STATE_SAFE = 2;

    private final String title;
    /**
     * Not validated; it is expected to be one of the STATE_ constants.
     */
    private int state;

    public DetectItem(String title, int state) {
        this.title = title;
        this.state = state;
    }

    public String getTitle() {
        return title;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
