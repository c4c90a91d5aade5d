/*
 * Permissions a web page can require; location is the only kind defined.
 */
package com.xm.wifi.web.data;

/**
 * 网页页面打开时要申请的权限
 */
public enum WebPermissionType {
    LOCATION
}
