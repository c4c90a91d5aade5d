package com.xm.ark.adcore.ad.loader.cache;

import com.xm.ark.adcore.ad.loader.AdLoader;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

/**
 * 缓存操作器
 */
public interface ICacheOperate {


    @Retention(RetentionPolicy.SOURCE)
    @interface CacheType {
        int typeWaterfall = 0;
        int typeBidding = 1;
    }

    /**
     * 生成缓存的key
     *
     * @param scene 广告位名称
     */
    String getCacheKey(String scene);

    /**
     * 获取缓存key对应的缓存集合
     */
    Set<CacheEntry> getCacheSet(String cacheKey);

    /**
     * 放入广告缓存
     *
     * @param cacheKey 广告位标识
     * @param loader   广告loader
     */
    void putCache(String cacheKey, AdLoader loader);

    /**
     * 获得loader
     *
     * @param cacheKey 广告位标识
     * @param sceneId  场景id
     */
    AdLoader getLoader(String cacheKey, String sceneId, int appointmentCount);

    /**
     * 将该池子中的缓存转到共享池中
     */
    void transferToSharePool(String cacheKey, ICacheOperate task);

    /**
     * 获取所有的广告缓存
     */
    Collection<? extends SortedSet<CacheEntry>> getAllCaches();
}
