/*
 * Singleton holding one configured cache lifetime in minutes; the field is volatile so a value set
 * on one thread is seen on others, and nothing here validates it.
 */
package unnamed;

/**
 * 缓存广告的最长有效时间（分钟），由接入方配置；0 表示不限制
 */
public final class AdCacheManager {

    private static final AdCacheManager INSTANCE = new AdCacheManager();

    private volatile int maxCacheMinutes;

    private AdCacheManager() {
    }

    public static AdCacheManager getInstance() {
        return INSTANCE;
    }

    public void setMaxCacheMinutes(int minutes) {
        this.maxCacheMinutes = minutes;
    }

    public int getMaxCacheMinutes() {
        return maxCacheMinutes;
    }
}
