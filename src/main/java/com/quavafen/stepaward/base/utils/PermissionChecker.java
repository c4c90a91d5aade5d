/*
 * Reports badge support as whatever unnamed.PermissionChecker.isGranted returns for the app; the
 * fully qualified name selects that class over this one of the same simple name.
 */
package com.quavafen.stepaward.base.utils;

import com.blankj.utilcode.util.Utils;

/**
 * 权限相关的判断
 */
public class PermissionChecker {

    /**
     * 桌面角标随通知显示：应用的通知被允许时才支持角标
     */
    public static boolean isBadgeSupported() {
        return unnamed.PermissionChecker.isGranted(Utils.getApp());
    }
}
