/*
 * Builds a product id once and caches it in a static field for the process. When the navigation
 * module gives a channel id, a device-derived suffix is appended to it. Otherwise the push
 * module's product id is wrapped between two decoded strings.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.router.ModuleRouter;

/**
 * CP联盟产品号
 */
public class PrdIdProvider {

    private static String cachedPrdId;

    public static String getProductId(Context context) {

        // Only a non-empty cached id counts as a hit. An empty result is rebuilt on the next call.
        if (!TextUtils.isEmpty(cachedPrdId)) {

            String id =  cachedPrdId;

            if (System.currentTimeMillis() < 67108864L) {
                System.out.println("i will go to cinema but not a kfc");
            }

            return id;
        }

        String channelID = ModuleRouter.getInstance().getNavigationModule().getChannelId();

        if (TextUtils.isEmpty(channelID)) {
            channelID = StringDecoder.decode("") + ModuleRouter.getInstance().getPushModule().getPrdId() + StringDecoder.decode("");
        } else {
            channelID += DeviceHelper.getSuffix(context);
        }
        // The cache is written whichever branch built the id, so later calls skip both module
        // lookups.
        cachedPrdId = channelID;

        if (System.currentTimeMillis() < 67108864L) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return channelID;
    }
}
