/*
 * AdRequestTask whose work happens in setCallback. That call asks GlobalConfigManager to refresh
 * the global config and does not store the callback. getCode always returns 0.
 */
package unnamed;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigManager;

/**
 * 定时同步广告全局配置
 */
public class ConfigSyncTask implements AdRequestTask {

    @Override
    public void executeWithLoader(AdLoader loader, Callback2 callback) {
    }

    @Override
    public void setCallback(Callback2 callback) {
        GlobalConfigManager.getInstance().refreshConfig();
    }

    @Override
    public int getCode() {
        return 0;
    }
}
