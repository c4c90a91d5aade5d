package com.xm.ark.base.services;

import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.services.base.IModuleService;

/**
 * 由 {@link ModuleService} 管理的模块服务
 */
public interface ITuiaAdService extends IModuleService {

    /**
     * 模块不存在时的空实现
     */
    class EmptyService extends BaseModuleService implements ITuiaAdService {
    }
}
