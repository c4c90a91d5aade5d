/*
 * Lets callers ask a module service for today's ad show and click counts by Context. EmptyService
 * answers zero for both, so callers reading it see no shows and no clicks.
 */
package com.xm.ark.base.services;

import android.content.Context;

import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.services.base.IModuleService;

/**
 * SDK 配置服务
 */
public interface ISdkConfigService extends IModuleService {

    /**
     * @return 今日广告展示次数
     */
    int getAdShowTimes(Context context);

    /**
     * @return 今日广告点击次数
     */
    int getAdClickTimes(Context context);

    /**
     * 宿主没有配置服务时的空实现：没有计数
     */
    class EmptyService extends BaseModuleService implements ISdkConfigService {

        @Override
        public int getAdShowTimes(Context context) {
            // Gives zero for any context, null included, because the argument is never read.
            return 0;
        }

        @Override
        public int getAdClickTimes(Context context) {
            return 0;
        }
    }
}
