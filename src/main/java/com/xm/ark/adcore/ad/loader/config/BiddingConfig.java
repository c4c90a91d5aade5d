/*
 * Turns the win and loss price strings of the current global config into BigDecimal values,
 * reading the config fresh from GlobalConfigManager on each call.
 */
package com.xm.ark.adcore.ad.loader.config;

import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * 竞价结算的价格浮动（全局配置的 wiPrice / faPrice）
 */
public class BiddingConfig {

    private static final BiddingConfig INSTANCE = new BiddingConfig();

    public static BiddingConfig getInstance() {
        return INSTANCE;
    }

    public BigDecimal getWinAdjustment() {
        // getConfig may load the local cache when nothing is held yet, and a still-null config
        // counts as no adjustment.
        GlobalConfigBean bean = GlobalConfigManager.getInstance().getConfig();
        return parse(bean != null ? bean.winPrice : null);
    }

    public BigDecimal getLossAdjustment() {
        GlobalConfigBean bean = GlobalConfigManager.getInstance().getConfig();
        return parse(bean != null ? bean.lossPrice : null);
    }

    /**
     * Never returns null. Empty or non-numeric text yields ZERO, and whitespace is trimmed first,
     * so " 0.15 " gives 0.15 while "  " trims to empty and gives ZERO.
     */
    private static BigDecimal parse(String value) {
        if (TextUtils.isEmpty(value)) {
            return BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }
}
