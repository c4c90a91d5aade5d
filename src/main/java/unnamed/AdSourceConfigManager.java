/*
 * Singleton front for ad source ID configs; each call reads the map from AdConfigCache, so it
 * keeps no copy of its own.
 */
package unnamed;

import com.xm.ark.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.Map;

/**
 * 后台下发的各广告平台的应用 ID 配置（本地缓存于 AdConfigCache）
 */
public final class AdSourceConfigManager {

    private static final AdSourceConfigManager INSTANCE = new AdSourceConfigManager();

    private AdSourceConfigManager() {
    }

    public static AdSourceConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * 平台标识到 ID 配置
     */
    public Map<String, AdSourceIDConfig> getAdSourceConfigs() {
        return AdConfigCache.getAdSourceIdConfigs();
    }
}
