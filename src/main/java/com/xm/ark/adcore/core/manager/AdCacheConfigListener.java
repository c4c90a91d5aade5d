/*
 * Starts or stops an AdCacheMonitor according to the global config it receives through EventBus.
 * register must run before any config event can reach this object; the handler then runs on the
 * main thread, creating and starting at most one monitor while highPriceUnshowRecycleStatus is 1,
 * and stopping and dropping it for any other value.
 */
package com.xm.ark.adcore.core.manager;

import android.os.Build;

import com.xm.ark.adcore.ad.cacheNoty.AdCacheMonitor;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.obraren.step_obraren.StringDecoder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ConfigHolder;

/**
 * 监听配置 开关.
 */
public class AdCacheConfigListener {

    private AdCacheMonitor mAdPoolTimeoutMonitor;

    public void register() {
        EventBus.getDefault().register(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGlobalConfig2Event(ConfigHolder config2Event) {
        GlobalConfigBean config = config2Event.getConfig();
        // A null config or a null adFrequencyConfig leaves the current monitor as it is.
        if (config != null) {
            GlobalConfigBean.AdFrequencyConfig adFrequencyConfig = config.adFrequencyConfig;
            if (adFrequencyConfig != null) {
                if (adFrequencyConfig.highPriceUnshowRecycleStatus == 1) {
                    // The null check makes repeated enabling events idempotent: only the first one
                    // creates and starts a monitor.
                    if (null == mAdPoolTimeoutMonitor) {
                        mAdPoolTimeoutMonitor = new AdCacheMonitor();
                        mAdPoolTimeoutMonitor.start();
                        mAdPoolTimeoutMonitor.startDeferred();
                    }
                } else {
                    if (mAdPoolTimeoutMonitor != null) {
                        mAdPoolTimeoutMonitor.stop();
                        mAdPoolTimeoutMonitor.attach();
                    }

                    // Clearing the field lets a later value of 1 create a fresh monitor.
                    mAdPoolTimeoutMonitor = null;

                    StringDecoder.decode("");
                    StringDecoder.decode("");
                }
            }
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
