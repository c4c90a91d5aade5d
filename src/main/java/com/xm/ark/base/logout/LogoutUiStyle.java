package com.xm.ark.base.logout;

/**
 * 注销页面的样式
 */
public enum LogoutUiStyle {
    /** 默认样式 */
    Default,
    /** 说明会清除信息的样式 */
    InfoClear
}
