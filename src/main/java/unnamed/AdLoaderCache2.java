/*
 * Adapts the AdLoaderRegistry and AdLoaderCache3 contracts onto the pool operations inherited from
 * AdCachePool, with every method forwarding to one of those.
 */
package unnamed;

import com.xm.ark.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

/**
 * 高价广告池的实现
 */
public final class AdLoaderCache2 extends AdCachePool implements AdLoaderRegistry {

    public AdLoaderCache2() {
    }

    public AdLoaderCache2(String keyPrefix) {
        super(keyPrefix);
    }

    @Override
    public boolean isInPool(String key) {
        return hasLoader(key);
    }

    @Override
    public AdLoader getTopLoader(String key) {
        // getTopLoader and takeTopLoader differ only in the flag they pass to pollLoader.
        return pollLoader(key, true);
    }

    @Override
    public AdLoader takeTopLoader(String key) {
        return pollLoader(key, false);
    }

    @Override
    public void addLoader(String key, AdLoader loader) {
        if (loader == null) {
            return;
        }
        // Every loader added through addLoader or put is marked for the high-ecpm pool before it
        // is cached; a null loader is dropped.
        loader.setHighEcpmPoolCache();
        cacheLoader(key, loader);
    }

    @Override
    public void putCache(String key, AdLoaderCache3 cache) {
        register(key, cache);
    }

    @Override
    public void register(String key, AdLoaderCache3 cache) {
        // Skips a null source and this pool itself, so a pool is never merged into itself.
        if (cache == null || cache == this) {
            return;
        }
        Set<CachedAdEntry> set = cache.getSetByKey(key);
        // Restores only entry sets that are non-empty.
        if (set != null && !set.isEmpty()) {
            restorePool(key, set);
        }
    }

    @Override
    public Collection<? extends SortedSet<CachedAdEntry>> getAll() {
        return allPools();
    }

    @Override
    public Set<CachedAdEntry> getSetByKey(String key) {
        return getPool(key);
    }

    @Override
    public void put(String key, AdLoader adLoader) {
        addLoader(key, adLoader);
    }

    @Override
    public AdLoader get(String key, String sessionId) {
        return findLoaderBySession(key, sessionId);
    }
}
