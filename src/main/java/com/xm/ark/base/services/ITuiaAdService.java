/*
 * Declares the Tuia ad module as a service and supplies EmptyService as the fallback when the
 * module is absent. The ad source comes back as a plain Object, so callers must test it for null
 * and cast it themselves.
 */
package com.xm.ark.base.services;

import android.content.Context;

import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.services.base.IModuleService;

/**
 * 由 {@link ModuleService} 管理的模块服务：推啊广告
 */
public interface ITuiaAdService extends IModuleService {

    /**
     * @return 推啊的广告源（AdSource），没有推啊模块时为 null
     */
    Object generateTuiaFoxAdSource();

    /**
     * 打开推啊广告位的活动页
     */
    void launchTuia(Context context, String adPositionId, int requestId, SceneAdPath path);

    /**
     * 模块不存在时的空实现：没有广告源，不打开页面
     */
    class EmptyService extends BaseModuleService implements ITuiaAdService {

        @Override
        public Object generateTuiaFoxAdSource() {
            // Returning null instead of throwing lets callers keep working without the module, as
            // long as they check before casting.
            return null;
        }

        @Override
        public void launchTuia(Context context, String adPositionId, int requestId, SceneAdPath path) {
        }
    }
}
