/*
 * Chooses and builds the ad loader for one ad position from its source and its configured ad type.
 * A single static method reads the source type and the ad type. Only when the source matches the
 * expected type string or is a CSJSource does it pick a loader class by ad type. All six arguments
 * pass unchanged to whichever loader it builds. Any other source, or an ad type with no case,
 * yields null, so callers must handle a null loader.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.csjcore.CSJSource;
import com.obraren.step_obraren.StringDecoder;

public class AdLoaderFactory2 {

    /**
     * Returns a new loader or null; nothing is cached, so each call builds a fresh instance.
     */
    public static AdLoader create(Context context, AdSource source, PositionConfigBean.PositionConfigItem configItem,
                                  IAdListener adListener, AdWorkerParams adWorkerParams, String positionId) {

        AdLoader adLoader = null;
        // A null source gives an empty type string instead of a null dereference, and the
        // instanceof test below is false for null.
        String from = source != null ? source.getSourceType() : "";
        // -1 marks a missing config item; no case matches it, so the switch leaves the loader
        // null.
        int adType = configItem != null ? configItem.getAdType() : -1;

        // Either test admits the source: a matching type string lets a source of another class
        // through, and a CSJSource passes whatever type string it reports.
        if (from.equals(StringDecoder.decode("bmJ9")) || source instanceof CSJSource) {
                // Types 5, 6, 8, 12, 16, 20 to 23, 25 and 26 all share SourceLoader, while 1, 2,
                // 4, 7, 15, 17 and 27 each get their own class; for example adType 7 builds a
                // CsjSplashAdapter, while adType 3 falls to default.
                switch (adType) {
                    case 1:
                        adLoader = new InteractionAdWorker(context, source, configItem, adListener, adWorkerParams, positionId);
                        break;
                    case 2:
                        adLoader = new RewardVideoAdWorker(context, source, configItem, adListener, adWorkerParams, positionId);
                        break;
                    case 4:
                        adLoader = new PangolinFeedAd(context, source, configItem, adListener, adWorkerParams, positionId);
                        break;
                    case 12:
                        adLoader = new SourceLoader(context, source, configItem, adListener, adWorkerParams, positionId);
                        break;
                    case 7:
                        adLoader = new CsjSplashAdapter(context, source, configItem, adListener, adWorkerParams, positionId);
                        break;
                    case 6:
                        adLoader = new SourceLoader(context, source, configItem, adListener, adWorkerParams, positionId);
                        break;
                    case 5:
                        adLoader = new SourceLoader(context, source, configItem, adListener, adWorkerParams, positionId);
                        break;
                    case 8:
                        adLoader = new SourceLoader(context, source, configItem, adListener, adWorkerParams, positionId);
                        break;
                    case 15:
                        adLoader = new ExpressAdWorker(context, source, configItem, adListener, adWorkerParams, positionId);
                        break;
                    case 16:
                        adLoader = new SourceLoader(context, source, configItem, adListener, adWorkerParams, positionId);
                        break;
                    case 17:
                        adLoader = new ToutiaoExpressAd(context, source, configItem, adListener, adWorkerParams, positionId);
                        break;
                    case 20:
                        adLoader = new SourceLoader(context, source, configItem, adListener, adWorkerParams, positionId);
                        break;
                    case 21:
                        adLoader = new SourceLoader(context, source, configItem, adListener, adWorkerParams, positionId);
                        break;
                    case 22:
                        adLoader = new SourceLoader(context, source, configItem, adListener, adWorkerParams, positionId);
                        break;
                    case 23:
                        adLoader = new SourceLoader(context, source, configItem, adListener, adWorkerParams, positionId);
                        break;
                    case 25:
                        adLoader = new SourceLoader(context, source, configItem, adListener, adWorkerParams, positionId);
                        break;
                    case 26:
                        adLoader = new SourceLoader(context, source, configItem, adListener, adWorkerParams, positionId);
                        break;
                    case 27:
                        adLoader = new RewardVideoAdapter(context, source, configItem, adListener, adWorkerParams, positionId);
                        break;
                    // Unlisted types leave adLoader null rather than failing, so a new ad type
                    // needs its own case here.
                    default:
                        break;
                }
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        // Null when the source test failed or the ad type had no case.
        return adLoader;
    }
}
