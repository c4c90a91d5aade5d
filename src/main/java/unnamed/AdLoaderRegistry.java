/*
 * Pool contract keyed by a string: check membership, peek at or take the top loader, add loaders,
 * and merge in another cache's entries for the same key.
 */
package unnamed;

import com.xm.ark.adcore.ad.loader.AdLoader;

/**
 * 高价广告池：按广告位类型保存加载器，ecpm 高的在前
 */
public interface AdLoaderRegistry extends AdLoaderCache3 {

    boolean isInPool(String key);

    /**
     * 查看池中 ecpm 最高的加载器，不取出
     */
    AdLoader getTopLoader(String key);

    /**
     * 取出池中 ecpm 最高的加载器
     */
    AdLoader takeTopLoader(String key);

    void addLoader(String key, AdLoader loader);

    /**
     * 把另一个缓存中该键的加载器并入池中
     */
    void putCache(String key, AdLoaderCache3 cache);
}
