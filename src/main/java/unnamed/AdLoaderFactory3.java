/*
 * Picks a concrete AdLoader for one ad source and one position config item. The source type is
 * checked first, and only when it equals the decoded constant is the item's ad type used to choose
 * a worker class. Every worker is built with the same six arguments. Any other source type, an
 * unmatched ad type, or null inputs yield null, so callers must handle a null loader.
 */
package unnamed;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

public class AdLoaderFactory3 {

    public static AdLoader create(Context context, AdSource source, PositionConfigBean.PositionConfigItem item, IAdListener listener, AdWorkerParams params, String bidId) {
        // Defaulting to an empty string keeps the equals call below from throwing when source is
        // null.
        String sourceType = "";
        if (source != null) {
            sourceType = source.getSourceType();
        }
        // -1 matches no case, so a null item falls through to default and the method returns null.
        int adType = -1;
        if (item != null) {
            adType = item.getAdType();
        }
        AdLoader sdkLoader = null;
        if (sourceType.equals(StringDecoder.decode(""))) {
            switch (adType) {
                case 1:
                    sdkLoader = new KsFullScreenAdWorker(context, source, item, listener, params, bidId);
                    break;
                case 2:
                    sdkLoader = new SplashAd2(context, source, item, listener, params, bidId);
                    break;
                case 3:
                    sdkLoader = new KsRewardVideoAdapter(context, source, item, listener, params, bidId);
                    break;
                // Ad types 4, 5 and 10 all map to SourceLoader; 6, 8 and any other value reach
                // default and return null.
                case 4:
                    sdkLoader = new SourceLoader(context, source, item, listener, params, bidId);
                    break;
                case 5:
                    sdkLoader = new SourceLoader(context, source, item, listener, params, bidId);
                    break;
                case 7:
                    sdkLoader = new InterstitialAdWorker(context, source, item, listener, params, bidId);
                    break;
                case 9:
                    sdkLoader = new FullScreenVideoAdWorker(context, source, item, listener, params, bidId);
                    break;
                case 10:
                    sdkLoader = new SourceLoader(context, source, item, listener, params, bidId);
                    break;
                default:
                    break;
            }
        }
        return sdkLoader;
    }
}
