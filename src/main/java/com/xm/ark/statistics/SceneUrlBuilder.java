/*
 * Appends the activity entrance and activity source of a SceneAdPath as two query parameters to a
 * page URL. A null or empty URL is returned unchanged.
 */
package com.xm.ark.statistics;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.xm.ark.base.common.ad.SceneAdPath;
import com.obraren.step_obraren.ResourceStrings;

public class SceneUrlBuilder {
    public static String buildSceneUrl(final String pageUrl, SceneAdPath tipSceneAdPath) {
        // Empty or null input returns before tipSceneAdPath is read, so a null path is tolerated
        // only in this case.
        if (TextUtils.isEmpty(pageUrl)) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return pageUrl;
        }
        // Uri.Builder encodes the values and adds them after any query already present; for
        // example, a URL ending in ?a=1 keeps that parameter and gains two more.
        Uri.Builder builder = Uri.parse(pageUrl).buildUpon();
        builder.appendQueryParameter(ResourceStrings.getString(""), tipSceneAdPath.getActivityEntrance());
        builder.appendQueryParameter(ResourceStrings.getString(""), tipSceneAdPath.getActivitySource());
        String url = builder.toString();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return url;
    }
}
