package com.quavafen.stepaward.base.utils;

import android.content.Context;

import unnamed.ChannelHelper;

/**
 * 应用级的状态：应用上下文（由 Application 设置）、广告是否关闭（启动时保存的广告开关）、是否允许申请权限
 */
public class CommonApp {

    /**
     * Process-wide singleton. init stores the application context. The ad check asks ChannelHelper
     * on every call instead of caching the answer. The permission flag starts true and changes
     * only through setPermissionEnabled.
     */
    private static final CommonApp INSTANCE = new CommonApp();

    private Context context;
    private volatile boolean permissionEnabled = true;

    public static CommonApp getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Keeps the application context rather than the one passed in, so an activity is not held
        // here; getContext returns null until init runs.
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public boolean isAdDisabled() {
        return !ChannelHelper.isAdSwitchOn();
    }

    public boolean isPermissionEnabled() {
        return permissionEnabled;
    }

    public void setPermissionEnabled(boolean permissionEnabled) {
        this.permissionEnabled = permissionEnabled;
    }
}
