/*
 * Entry point for creating a DebugPanel from outside its package, starting from the Application.
 */
package com.xm.ark.debugtools;

import android.app.Application;

/**
 * 创建调试面板
 */
public final class DebugPanelBuilder {

    private DebugPanelBuilder() {
    }

    public static DebugPanel create(Application application) {
        return new DebugPanel(application);
    }
}
