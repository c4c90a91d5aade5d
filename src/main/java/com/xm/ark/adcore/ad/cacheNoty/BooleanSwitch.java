/*
 * Immutable event carrying one boolean that switches cache monitoring on or off.
 */
package com.xm.ark.adcore.ad.cacheNoty;

/**
 * 缓存监控开关事件
 */
public class BooleanSwitch {

    private final boolean flag;

    public BooleanSwitch(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }
}
