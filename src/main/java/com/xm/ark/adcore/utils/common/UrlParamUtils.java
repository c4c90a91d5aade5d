/*
 * Merges a map of query parameters into a URL string. Keys already present with a non-empty value
 * are rewritten in place by a regex on the raw string. All other keys are appended through
 * Uri.Builder once every replacement is done.
 */
package com.xm.ark.adcore.utils.common;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import com.obraren.step_obraren.StringDecoder;

public class UrlParamUtils {

    private static String replaceQueryValue(String urlString, String key, String newValue) {
        if (!TextUtils.isEmpty(urlString) && !TextUtils.isEmpty(key)) {
            // The key and the new value go into the regex and its replacement unescaped, and the
            // value is not URL-encoded. replaceAll changes every match in the string, not only the
            // first.
            urlString = urlString.replaceAll(StringDecoder.decode("") + key + StringDecoder.decode(""), key + StringDecoder.decode("") + newValue);
        }

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println("i am a java");
        }
        return urlString;
    }

    public static String mergeQueryParams(String urlString, Map<String, String> params) {
        Uri uri = Uri.parse(urlString);

        Map<String, String> paramToAdd = new HashMap<>();
        // params must not be null, because entrySet is called on it directly.
        for (Map.Entry<String, String> param : params.entrySet()) {
            String key = param.getKey();
            String original = uri.getQueryParameter(key);
            // A key that is present but empty, such as a=, goes to the append list. The result
            // then holds that key twice: the old empty one and the new one.
            if (TextUtils.isEmpty(original)) {
                paramToAdd.put(key, param.getValue());
            } else {
                urlString = replaceQueryValue(urlString, key, param.getValue());
            }
        }
        // The string is parsed again here so the appends build on the replaced string.
        // appendQueryParameter encodes its keys and values, unlike the values replaced above.
        if (paramToAdd.size() > 0) {
            Uri.Builder builder = Uri.parse(urlString).buildUpon();
            for (Map.Entry<String, String> param : paramToAdd.entrySet()) {
                builder.appendQueryParameter(param.getKey(), param.getValue());
            }
            urlString = builder.toString();
        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return urlString;
    }
}
