/*
 * Routes loader caching and lookup through keys made of a decoded prefix plus the caller's ad
 * code, product id or token, then hands them to the pool methods inherited from AdCachePool. put
 * goes through putShareLoader, which marks the loader as shared before caching it, while
 * putAdLoader caches without that mark. isPositionBound reads a pool straight from poolsByKey,
 * purges expired entries, then checks whether any remaining loader targets the given product.
 */
package unnamed;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.core.AdSdkEntry;
import com.xm.ark.adcore.core.AdWorker;
import com.obraren.step_obraren.StringDecoder;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentSkipListSet;

public final class AdLoaderCache extends AdCachePool implements AdLoaderManager3
{
    public AdLoaderCache()
    {
        // Extends the inherited keyPrefix with a decoded suffix when the cache is constructed.
        keyPrefix += StringDecoder.decode("");
    }


    @Override
    public void put(String productId, AdLoader loader)
    {
        // Delegates to putShareLoader, so loaders stored through put are always marked as shared
        // before entering the pool.
        putShareLoader(productId, loader);
    }

    @Override
    public AdLoader get(String adCode, String traceId)
    {
        // traceId is handed to findLoaderBySession to pick a loader from the pool under the
        // prefixed ad code.
        return findLoaderBySession((StringDecoder.decode("") + adCode), traceId);
    }

    public void putShareLoader(String key, AdLoader loader)
    {
        // The mark is set before caching, so the loader is already flagged when any reader finds
        // it in the pool.
        loader.setAdCodeSharePoolCache();
        cacheLoader(StringDecoder.decode("") + key, loader);
    }

    @Override
    public AdLoader getAdLoader(String adCode)
    {
        return pollFirstLoader(StringDecoder.decode("") + adCode);
    }

    @Override
    public AdLoader findAdLoader(String productId)
    {
        return pollLoader(StringDecoder.decode("") + productId, true);
    }

    @Override
    public boolean isPositionBound(String productId, String adCode)
    {
        //没有缓存键位
        if (adCode == null)
        {
            // A null ad code has no pool key, so it is never reported as bound.
            return false;
        }
        String key = StringDecoder.decode("") + adCode;

        if (poolsByKey.containsKey(key))
        {
            ConcurrentSkipListSet<CachedAdEntry> items = poolsByKey.get(key);
            // Expired entries are purged before the scan so a stale loader cannot count as a
            // binding.
            purgeExpired(items);

            if (AdSdkEntry.isDebug())
            {
                String info = StringDecoder.decode("") + key + StringDecoder.decode("") + items.toString();
            }
            for (CachedAdEntry item : items)
            {
                AdWorker worker = item.loader.getTargetWorker();
                // Entries without a target worker are skipped. For example, with productId "p1", a
                // pool holding loaders targeting "p2" then "p1" returns true at the second entry.
                if (worker != null && worker.getVirtualOrAdProductId().equals(productId))
                {
                    return true;
                }
            }
        }
        return false;
    }


    @Override
    public boolean hasAdLoader(String token)
    {
        return hasLoader(StringDecoder.decode("") + token);
    }

    @Override
    public void putAdLoader(String token, AdLoader loader)
    {
        // Same prefixed key as hasAdLoader, but unlike putShareLoader the loader is stored without
        // the shared mark.
        cacheLoader(StringDecoder.decode("") + token, loader);
    }

    @Override
    public Collection<? extends SortedSet<CachedAdEntry>> getAll()
    {
        return allPools();
    }

    @Override
    public Set<CachedAdEntry> getSetByKey(String productId)
    {
        return getPool(StringDecoder.decode("") + productId);
    }
}
