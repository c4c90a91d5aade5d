/*
 * Adds the scene ad path's activity entrance and source to a URL as two query parameters under
 * decoded names; a null or empty URL comes back unchanged without reading sceneAdPath.
 */
package com.xm.ark.statistics;

import android.net.Uri;
import android.text.TextUtils;

import com.xm.ark.base.common.ad.SceneAdPath;
import com.obraren.step_obraren.StringDecoder;

public class AdUrlBuilder {

    public static String buildAdUrl(String url, SceneAdPath sceneAdPath) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri wrappedUrl = Uri.parse(url);
        Uri.Builder builder = wrappedUrl.buildUpon();
        builder.appendQueryParameter(StringDecoder.decode(""), sceneAdPath.getActivityEntrance());
        builder.appendQueryParameter(StringDecoder.decode(""), sceneAdPath.getActivitySource());
        return builder.toString();
    }


}
