/*
 * Turns ChannelHelper flags into feature and membership checks that are re-evaluated on every
 * call.
 */
package com.quavafen.stepaward.base.utils;

import unnamed.ChannelHelper;

/**
 * 应用状态的判断：功能是否可用、会员
 */
public class AppStateChecks {

    /**
     * 功能可用：既不在审核期间（受限），也不是游客模式（功能受限）
     */
    public static boolean isAvailable() {
        // True only when ChannelHelper.isRestricted and isLimited are both false.
        return !ChannelHelper.isRestricted() && !ChannelHelper.isLimited();
    }

    /**
     * 会员是否生效（会员由支付模块开通）
     */
    public static boolean isVipActive() {
        return ChannelHelper.isVipUser();
    }

    /**
     * 终身会员：应用的会员只有一种（{@link #isVipActive()}），没有终身会员
     */
    public static boolean isLifetimeVip() {
        // Constant false, so callers never take a lifetime-member branch.
        return false;
    }

    /**
     * 试用会员：应用的会员只有一种（{@link #isVipActive()}），没有试用会员
     */
    public static boolean isTrialVip() {
        return false;
    }
}
