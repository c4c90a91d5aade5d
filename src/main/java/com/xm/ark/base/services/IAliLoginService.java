/*
 * Module interface for starting Alipay login authorisation from an Activity, with the outcome
 * delivered to the given IAliCallback.
 */
package com.xm.ark.base.services;

import android.app.Activity;

import com.xm.ark.base.beans.ali.IAliCallback;
import com.xm.ark.base.services.base.IModuleService;

/**
 * 由 {@link ModuleService} 管理的模块服务：支付宝登录
 */
public interface IAliLoginService extends IModuleService {

    void callAliLoginAuthorize(Activity activity, IAliCallback callback);
}
