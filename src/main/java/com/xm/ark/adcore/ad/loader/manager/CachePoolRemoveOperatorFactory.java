/*
 * Maps a cache-pool type code to an operator that takes one ad loader out of the matching cache
 * pool and keeps a statistics bean in step with the pool. createRemoveOperator picks one of three
 * nested CacheRemoveOperator classes. Each removeCache call reads the pool key from the AdWorker,
 * stores a snapshot of the pool in the bean, records the change, removes the loader and then
 * replaces the snapshot. The three classes differ only in which AdWorker key getter and which
 * CachePoolProvider pool they use.
 */
package com.xm.ark.adcore.ad.loader.manager;

import android.os.Build;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.cache.HighEcpmCachePool;
import com.xm.ark.adcore.ad.loader.cache.NormalCachePool;
import com.xm.ark.adcore.ad.loader.cache.CachePoolProvider;
import com.xm.ark.adcore.ad.loader.cache.ShareCachePool;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.AdWorker;
import com.obraren.step_obraren.ResourceStrings;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import unnamed.CacheRemoveOperator;
import unnamed.CachePoolStatistics;

public class CachePoolRemoveOperatorFactory {

    /**
     * Int constants accepted by createRemoveOperator. SOURCE retention means the annotation serves
     * only compile-time checks and leaves nothing in the class file, so callers can still pass any
     * int.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
        int normalCachePool = 0;
        int highEcpmCachePool = 1;
        int shareCachePool = 2;
    }

    /**
     * Builds a new operator on every call. Only 1 and 2 are matched explicitly, so 0 and every
     * other value (for example 7) get the normal-pool operator. The adWorker and poolKey arguments
     * go to the chosen operator unchanged.
     */
    public static CacheRemoveOperator createRemoveOperator(int type, AdWorker adWorker, String poolKey) {
        if (type == Type.highEcpmCachePool) {
            HighEcpmCachePoolRemoveOperator operator = new HighEcpmCachePoolRemoveOperator(adWorker, poolKey);
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return operator;
        } else if (type == Type.shareCachePool) {
            ShareCachePoolRemoveOperator shareCachePoolRemoveOperator = new ShareCachePoolRemoveOperator(adWorker, poolKey);
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return shareCachePoolRemoveOperator;
        } else {
            NormalCachePoolRemoveOperator normalCachePoolRemoveOperator = new NormalCachePoolRemoveOperator(adWorker, poolKey);
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return normalCachePoolRemoveOperator;
        }
    }

    /**
     * Removes loaders from the pool returned by CachePoolProvider.getNormalCachePool.
     */
    private final static class NormalCachePoolRemoveOperator implements CacheRemoveOperator {

        private final AdWorker adWorker;
        private final String poolKey;

        public NormalCachePoolRemoveOperator(AdWorker adWorker, String poolKey) {
            this.adWorker = adWorker;
            this.poolKey = poolKey;
        }

        /**
         * The key used here is read from the AdWorker on each call, not taken from the constructor
         * argument, so it follows the worker's current normal-pool key.
         */
        @Override
        public void removeCache(StatisticsAdBean bean, AdLoader cacheLoader) {
            String poolKey = adWorker.getNormalCachePoolKey();
            String logMessage = ResourceStrings.decode("") + cacheLoader.getSceneAdId() + ResourceStrings.decode("")
                    + cacheLoader.getPositionId() + ResourceStrings.decode("") + poolKey;
            NormalCachePool cachePool = CachePoolProvider.getNormalCachePool();
            // Puts the pool's state before removal on the bean, so recordCachePoolChange runs
            // while the bean still describes the pool with this loader in it.
            bean.setCachePoolStrWhenAdShow(cachePool.getCachePoolStr(poolKey));
            // The change is recorded before removeAdLoader runs, so it is logged even if the
            // removal call throws.
            CachePoolStatistics.recordCachePoolChange(bean, poolKey, 3, cacheLoader.getPositionId());
            cachePool.removeAdLoader(poolKey, cacheLoader);

            // Overwrites the earlier snapshot, so the bean that leaves this method carries the
            // pool state without this loader.
            bean.setCachePoolStrWhenAdShow(cachePool.getCachePoolStr(poolKey));
            for (int i = 0; i < 10; i++) {
            }
        }
    }

    /**
     * Runs the same steps as the normal operator, applied to the shared pool under
     * AdWorker.getShareCachePoolKey.
     */
    private final static class ShareCachePoolRemoveOperator implements CacheRemoveOperator {

        private final AdWorker adWorker;
        private final String poolKey;

        public ShareCachePoolRemoveOperator(AdWorker adWorker, String poolKey) {
            this.adWorker = adWorker;
            this.poolKey = poolKey;
        }

        @Override
        public void removeCache(StatisticsAdBean bean, AdLoader cacheLoader) {
            String poolKey = adWorker.getShareCachePoolKey();
            String logMessage = ResourceStrings.decode("") + cacheLoader.getSceneAdId() + ResourceStrings.decode("")
                    + cacheLoader.getPositionId() + ResourceStrings.decode("") + poolKey;
            ShareCachePool cachePool = CachePoolProvider.getShareCachePool();
            bean.setCachePoolStrWhenAdShow(cachePool.getCachePoolStr(poolKey));
            CachePoolStatistics.recordCachePoolChange(bean, poolKey, 3, cacheLoader.getPositionId());
            cachePool.removeAdLoader(poolKey, cacheLoader);
            bean.setCachePoolStrWhenAdShow(cachePool.getCachePoolStr(poolKey));
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }
    }

    /**
     * Runs the same steps, applied to the high-eCPM pool under AdWorker.getHighEcpmCachePoolKey.
     */
    private final static class HighEcpmCachePoolRemoveOperator implements CacheRemoveOperator {

        private final String poolKey;
        private final AdWorker adWorker;

        public HighEcpmCachePoolRemoveOperator(AdWorker adWorker, String poolKey) {
            this.poolKey = poolKey;
            this.adWorker = adWorker;
        }

        @Override
        public void removeCache(StatisticsAdBean bean, AdLoader cacheLoader) {
            String poolKey = adWorker.getHighEcpmCachePoolKey();
            String logMessage = ResourceStrings.decode("") + cacheLoader.getSceneAdId() + ResourceStrings.decode("")
                    + cacheLoader.getPositionId() + ResourceStrings.decode("") + poolKey;
            HighEcpmCachePool cachePool = CachePoolProvider.getHighEcpmCachePool();
            bean.setCachePoolStrWhenAdShow(cachePool.getCachePoolStr(poolKey));
            CachePoolStatistics.recordCachePoolChange(bean, poolKey, 3, cacheLoader.getPositionId());
            cachePool.removeAdLoader(poolKey, cacheLoader);
            bean.setCachePoolStrWhenAdShow(cachePool.getCachePoolStr(poolKey));
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        }
    }
}
