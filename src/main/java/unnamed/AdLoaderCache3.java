package unnamed;

import com.xm.ark.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

public interface AdLoaderCache3 {

    /**
     * 添加广告缓存
     *
     * @param positionId 广告位ID
     * @param cache3     广告缓存
     */
    void register(String positionId, AdLoaderCache3 cache3);


    Collection<? extends  SortedSet<CachedAdEntry>> getAll();

    Set<CachedAdEntry> getSetByKey(String key);

    /**
     * 添加广告缓存
     *
     * @param key      广告缓存
     * @param adLoader 广告
     */
    void put(String key, AdLoader adLoader);


    AdLoader get(String key, String adId);
}
