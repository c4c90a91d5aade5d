/*
 * Per-key cache of AdLoaders built on AdLoaderCache3: takeLoader peeks at the first entry, while
 * pollFirstLoader removes it.
 */
package unnamed;

import com.xm.ark.adcore.ad.loader.AdLoader;

/**
 * 按广告位缓存的加载器（普通缓存池）
 */
public interface LoaderCache extends AdLoaderCache3 {

    /**
     * 查看广告位缓存中排在最前的加载器，不取出
     */
    AdLoader takeLoader(String key);

    /**
     * Hook given the key and loader whenever a loader is removed. onLoaderCached is the matching
     * hook for additions.
     */
    void onLoaderRemoved(String key, AdLoader loader);

    void onLoaderCached(String key, AdLoader loader);

    boolean hasLoader(String key);

    /**
     * 取出广告位缓存中排在最前的加载器
     */
    AdLoader pollFirstLoader(String key);
}
