package com.xm.wifi.permission;

import java.util.List;

public interface PermissionResultCallback {
    void onRequest(List<String> permissions);

    void onCooldown(List<String> permissions);

    void onGranted(List<String> permissions);

    /**
     * 
     * @param allGranted 是否全部授权通过
     * @param grantedList 已授权的权限列表
     * @param deniedList 未授权的权限列表
     * @param deniedForever 被永久拒绝的权限列表
     */
    void onComplete(boolean allGranted, List<String> grantedList, List<String> deniedList, List<String > deniedForever);
}
