package unnamed;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.obraren.step_obraren.StringDecoder;

public interface AdLoaderManager3 extends AdLoaderCache3 {

    String loaderKey = StringDecoder.decode("");

    /**
     * 获取缓存的 AdLoader
     *
     * @param key 缓存的KEY
     * @return AdLoader
     */
    AdLoader getAdLoader(String key);

    /**
     * 查找缓存的 AdLoader
     *
     * @param positionId 广告位
     * @return AdLoader
     */
    AdLoader findAdLoader(String positionId);

    /**
     * 存入缓存
     */
    void putAdLoader(String key, AdLoader adLoader);

    /**
     * 指定广告位，有无缓存
     *
     * @return true 有缓存，false没缓存
     */
    boolean hasAdLoader(String positionId);


    /**
     * 广告位所属广告对象是否匹配
     */
    boolean isPositionBound(String key, String positionId);
}
