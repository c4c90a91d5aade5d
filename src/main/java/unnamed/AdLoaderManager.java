/*
 * Ad loader cache that maps scene position ids to pooled AdLoader entries by passing each
 * LoaderCache call to the AdCachePool methods it inherits. put and onLoaderCached both end in
 * cacheLoader, while takeLoader, pollFirstLoader, get and hasLoader read from that same inherited
 * pool. register takes another manager's entry set for an id, moves qualifying loaders into the
 * static shared loader queue, and restores the rest into this pool under the same id.
 */
package unnamed;

import android.os.Build;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigManager;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashSet;
import java.util.Set;

public final class AdLoaderManager  extends AdCachePool implements LoaderCache {
    /**
     * Appends a decoded suffix to the inherited keyPrefix instead of passing a prefix to the
     * superclass constructor.
     */
    public AdLoaderManager() {
        keyPrefix += StringDecoder.decode("");
    }

    @Override
    public AdLoader takeLoader(String scenePositionId) {
        AdLoader takeLoader = pollLoader(scenePositionId, true);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return takeLoader;
    }

    @Override
    public void onLoaderRemoved(String scenePositionId, AdLoader loader) {
        removeLoader(scenePositionId, loader);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public void onLoaderCached(String scenePositionId, AdLoader loader) {
        cacheLoader(scenePositionId, loader);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public boolean hasLoader(String scenePositionId) {
        boolean hasLoader = super.hasLoader(scenePositionId);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return hasLoader;
    }

    @Override
    public AdLoader pollFirstLoader(String scenePositionId) {
        AdLoader poolFirstLoader = super.pollFirstLoader(scenePositionId);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return poolFirstLoader;
    }

    @Override
    public Set<CachedAdEntry> getSetByKey(String scenePositionId) {
        Set<CachedAdEntry> loaderSet = getPool(scenePositionId);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return loaderSet;
    }

    @Override
    public AdLoader get(String scenePositionId, String sceneAdSession) {
        AdLoader getSceneAdLoader = findLoaderBySession(scenePositionId, sceneAdSession);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return getSceneAdLoader;
    }

    @Override
    public void put(String scenePositionId, AdLoader loader) {
        // Routed through onLoaderCached rather than cacheLoader directly, so both entry points
        // share one path into the pool.
        onLoaderCached(scenePositionId, loader);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Moves the other manager's entries for this scene position id into this pool, diverting
     * shareable high-eCPM loaders to the shared queue on the way.
     */
    @Override
    public void register(String scenePositionId, AdLoaderCache3 otherManager) {
        Set<CachedAdEntry> set = otherManager.getSetByKey(scenePositionId);
        // A null or empty source set leaves this pool untouched, and restorePool is not called.
        if (set == null || set.isEmpty()) {
            String logPaths = StringDecoder.decode("") + scenePositionId + StringDecoder.decode("");
        } else {
            // With sharing disabled or no threshold configured, nothing is diverted and the whole
            // source set is restored below.
            if (!GlobalConfigManager.isSharePoolEnabled()) {
                StringDecoder.decode("");
            } else {
                Double enterThreshold = GlobalConfigManager.getEcpmThreshold();
                if (enterThreshold == null) {
                    StringDecoder.decode("");
                } else {
                    // Unboxed only after the null check, since unboxing a null Double would throw
                    // NullPointerException.
                    double ecpmLimit = enterThreshold;
                    String logPaths = StringDecoder.decode("") + ecpmLimit;
                    Set<CachedAdEntry> tmpSet = new HashSet<>();
                    for (CachedAdEntry entry : set) {
                        AdLoader otherLoader = entry.loader;
                        int otherType = otherLoader.getPositionType();
                        // 其他类型缓存池广告进入共享池中
                        if (!otherLoader.isEnablePutSharePool() || otherLoader.getEcpm() < ecpmLimit) {
                            if (!otherLoader.isEnablePutSharePool()) {
                                logPaths = StringDecoder.decode("") + otherLoader.getSceneAdId()
                                        + StringDecoder.decode("") + otherLoader.getPositionId() + StringDecoder.decode("");
                            }
                        } else {
                            logPaths = otherLoader.getPositionId() + StringDecoder.decode("") + otherLoader.getEcpm()
                                    + StringDecoder.decode("") + ecpmLimit;
                            // The shared queue is keyed by the loader's position type as a decimal
                            // string, so type 3 goes under "3".
                            AdCachePool.getLoaderQueue().put(String.valueOf(otherType), entry.loader);
                            tmpSet.add(entry);
                        }
                    }
                    // Removal waits until after the loop because removing from a standard
                    // java.util set during its for-each throws ConcurrentModificationException.
                    if (!tmpSet.isEmpty()) {
                        for (CachedAdEntry c : tmpSet) {
                            set.remove(c);
                        }
                    }
                }
            }
            // Whatever remains in the source set, possibly all of it, is restored into this pool
            // under the same id.
            restorePool(scenePositionId, set);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Passes the given prefix straight to AdCachePool, with no decoded suffix added as in the
     * no-argument constructor.
     */
    public AdLoaderManager(String keyPrefix) {
        super(keyPrefix);
    }
}
