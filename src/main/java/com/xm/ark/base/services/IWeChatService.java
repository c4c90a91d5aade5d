package com.xm.ark.base.services;

import com.xm.ark.base.services.base.IModuleService;

/**
 * 由 {@link ModuleService} 管理的模块服务
 */
public interface IWeChatService extends IModuleService {
}
