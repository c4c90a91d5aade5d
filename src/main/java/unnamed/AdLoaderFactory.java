/*
 * Picks a concrete AdLoader from an ad source and a position's integer ad type, and passes the
 * same six arguments to whichever loader class it chooses. Only one source type is recognised. For
 * that source, ad types 2 to 14 each map to a loader. Any other source type, and any other ad
 * type, gives null, so callers must handle a null result.
 */
package unnamed;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

public class AdLoaderFactory {

    public static AdLoader createLoader(Context context, AdSource sourceModel, PositionConfigBean.PositionConfigItem model, IAdListener adListener, AdWorkerParams adWorkerParams, String positionType) {
        AdLoader adLoaderload = null;
        // A null source becomes an empty string instead of throwing, so the equals check below
        // still runs. A null model becomes -1, which matches no case and falls through to default.
        String sourceType = sourceModel != null ? sourceModel.getSourceType() : "";
        int adType = model != null ? model.getAdType() : -1;
        // The ad type is only looked at when the source type equals this decoded constant. Any
        // other source type skips the switch and returns null.
        if (sourceType.equals(StringDecoder.decode(""))) {
            switch (adType) {
                case 2:
                    adLoaderload = new BaiduSplashLoader(context, sourceModel, model, adListener, adWorkerParams, positionType);
                    break;
                case 3:
                    adLoaderload = new BaiduFeedAdLoader(context, sourceModel, model, adListener, adWorkerParams, positionType);
                    break;
                case 4:
                    adLoaderload = new BaiduNativeAdLoader(context, sourceModel, model, adListener, adWorkerParams, positionType);
                    break;
                case 5:
                    adLoaderload = new BaiduInterstitialAd(context, sourceModel, model, adListener, adWorkerParams, positionType);
                    break;
                case 6:
                    adLoaderload = new BaiduNativeFeedAd(context, sourceModel, model, adListener, adWorkerParams, positionType);
                    break;
                case 7:
                    adLoaderload = new RewardVideoLoader(context, sourceModel, model, adListener, adWorkerParams, positionType);
                    break;
                case 8:
                    adLoaderload = new SourceLoader(context, sourceModel, model, adListener, adWorkerParams, positionType);
                    break;
                case 9:
                    adLoaderload = new BaiduNativeFeedAdLoader(context, sourceModel, model, adListener, adWorkerParams, positionType);
                    break;
                case 10:
                    adLoaderload = new BaiduNativeAdLoader2(context, sourceModel, model, adListener, adWorkerParams, positionType);
                    break;
                case 11:
                    // Type 11 builds the same BaiduFeedAdLoader as type 3, so both types load
                    // through one class.
                    adLoaderload = new BaiduFeedAdLoader(context, sourceModel, model, adListener, adWorkerParams, positionType);
                    break;
                case 12:
                    adLoaderload = new BaiduExpressFeedLoader(context, sourceModel, model, adListener, adWorkerParams, positionType);
                    break;
                case 13:
                    adLoaderload = new RewardVideoLoader2(context, sourceModel, model, adListener, adWorkerParams, positionType);
                    break;
                case 14:
                    adLoaderload = new BaiduFullScreenVideoWorker(context, sourceModel, model, adListener, adWorkerParams, positionType);
                    break;
                // Ad types outside 2 to 14, such as 1, 15 or the -1 from a null model, leave the
                // result null.
                default:
                    break;
            }
        }
        return adLoaderload;
    }
}
