/*
 * Enum of ad display forms, each with an int code; ERROR uses -1, which is outside the
 * position-type range.
 */
package com.xm.ark.adcore.global;

/**
 * 广告展示形式，type 与广告位类型取值一致（见 {@link AdPositionType}）
 */
public enum AdSourceType {
    ERROR(-1),
    OTHER(0),
    REWARD_VIDEO(1),
    FULL_VIDEO(2),
    SPLASH(3),
    INTERACTION(4),
    FEED(5),
    BANNER(6);

    private final int type;

    AdSourceType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
