/*
 * Reads the badge-disabled flag from the tool preferences; an unset or non-Boolean value reads as
 * false, so badges stay on.
 */
package com.quavafen.stepaward.base.badge;

import com.obraren.tool.utils.PreferenceReader;

/**
 * 桌面角标的开关，保存在偏好设置中，默认开启
 */
public class BadgeConfig {

    private static final String KEY_BADGE_DISABLED = "badge_config_disabled";

    public static boolean isBadgeDisabled() {
        return PreferenceReader.getBoolean(KEY_BADGE_DISABLED, false);
    }
}
