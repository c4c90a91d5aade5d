/*
 * Picks an AdLoader for an ad source and position. Only a DefaultAdSource whose source type equals
 * a fixed value, paired with a position of ad type 1, gets a SourceLoader, and every other
 * combination returns null.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.source.DefaultAdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

public class LoaderFactory {

    public static AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem page, IAdListener adListener, AdWorkerParams params, String errorInfos) {
        // A null source or page becomes "" or -1, which fail the checks below, so the caller gets
        // null rather than an exception from these arguments.
        String type = (adSource != null) ? adSource.getSourceType() : "";
        int s = page != null ? page.getAdType() : -1;
        AdLoader loader = null;
        if (type.equals(StringDecoder.decode("")) && adSource instanceof DefaultAdSource) {
            if (s == 1) {
                loader = new SourceLoader(context, adSource, page, adListener, params, errorInfos);
            }
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return loader;
    }

}
