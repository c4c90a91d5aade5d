/*
 * Picks an ad loader implementation for one ad source and position. The source must match a fixed
 * type string or be a GDTSource, and the position's ad type then chooses the loader class.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.gdtcore.GDTSource;
import com.obraren.step_obraren.StringDecryptor;

public class AdLoaderFactory4 {

    /**
     * Every argument is passed unchanged to the chosen loader's constructor; the factory only
     * decides which class to build.
     */
    public static AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem mPositionConfigItem,
                                 IAdListener adListener, AdWorkerParams adWorkerParams, String str) {
        // Null inputs fall back to an empty type and ad type -1. With a null source, "" has
        // hashCode 0, which cannot match, and the instanceof test fails, so the result is null.
        String sourceType = adSource != null ? adSource.getSourceType() : "";
        int adType = mPositionConfigItem != null ? mPositionConfigItem.getAdType() : -1;
        AdLoader adLoader = null;
        // The hash comparison is a cheap filter, and equals confirms the match.
        if ((sourceType.hashCode() == 70423 && sourceType.equals(StringDecryptor.decrypt(""))) || adSource instanceof GDTSource) {
            // Types 7, 11, 13 and 22 share one loader class, and each of the other listed types
            // has its own.
            switch (adType) {
                case 3:
                    adLoader = new NativeExpressBanner(context, adSource, mPositionConfigItem, adListener, adWorkerParams, str);
                    break;
                case 6:
                    adLoader = new RewardVideoAdapter2(context, adSource, mPositionConfigItem, adListener, adWorkerParams, str);
                    break;
                case 7:
                    adLoader = new SourceLoader(context, adSource, mPositionConfigItem, adListener, adWorkerParams, str);
                    break;
                case 8:
                    adLoader = new SplashAdLoader(context, adSource, mPositionConfigItem, adListener, adWorkerParams, str);
                    break;
                case 9:
                    adLoader = new TencentInterstitialAd2(context, adSource, mPositionConfigItem, adListener, adWorkerParams, str);
                    break;
                case 10:
                    adLoader = new BannerAdLoader(context, adSource, mPositionConfigItem, adListener, adWorkerParams, str);
                    break;
                case 11:
                    adLoader = new SourceLoader(context, adSource, mPositionConfigItem, adListener, adWorkerParams, str);
                    break;
                case 12:
                    adLoader = new InterstitialAdWrapper(context, adSource, mPositionConfigItem, adListener, adWorkerParams, str);
                    break;
                case 13:
                    adLoader = new SourceLoader(context, adSource, mPositionConfigItem, adListener, adWorkerParams, str);
                    break;
                case 22:
                    adLoader = new SourceLoader(context, adSource, mPositionConfigItem, adListener, adWorkerParams, str);
                    break;
                case 23:
                    adLoader = new TencentInterstitialAd(context, adSource, mPositionConfigItem, adListener, adWorkerParams, str);
                    break;
                // Any unlisted ad type, including -1 from a null position, yields null, so callers
                // must handle a null loader.
                default:
                    adLoader = null;
                    break;
            }
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return adLoader;
    }
}
