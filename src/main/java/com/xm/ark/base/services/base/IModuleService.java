/*
 * Contract for SDK module services: init hands over the Application, which the two getters then
 * expose.
 */
package com.xm.ark.base.services.base;

import android.app.Application;
import android.content.Context;

/**
 * 模块服务：由 {@link com.xm.ark.base.services.ModuleService} 创建并初始化
 */
public interface IModuleService {

    void init(Application application);

    Application getApplication();

    Context getApplicationContext();
}
