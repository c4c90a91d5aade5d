/*
 * Turns a routing string into an AbstractFragment through ARouter. A static table, filled once
 * when the class loads, pairs URI path keys with ARouter paths. getFragment sends some strings
 * straight to ARouter; otherwise it looks up the string's URI path in the table, and a few
 * substring matches change the target or add a boolean extra. isRegistered reports whether a
 * source resolves to a key in the table.
 */
package com.xm.wifi.activity;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.xm.wifi.fragment.AbstractFragment;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;

/**
 * fragment路由
 *
 */
public class FragmentRouter {

    /**
     * Public and mutable, so entries added at runtime count in both getFragment and isRegistered.
     */
    public static HashMap<String, String> pathMap = new HashMap<>();

    static {
        pathMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        pathMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        pathMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        pathMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        pathMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        pathMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        pathMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        pathMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        pathMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        pathMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        pathMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        pathMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        pathMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        pathMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        pathMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        pathMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public static AbstractFragment getFragment(String uriPath) {
        // Null or empty input returns null, and ARouterShellActivity then adds no fragment.
        if (TextUtils.isEmpty(uriPath)) {
            return null;
        }
        // This check ignores case, unlike the later ones, and it passes the whole input string to
        // ARouter, not just its path.
        if (uriPath.toLowerCase().contains(StringDecoder.decode(""))) {
            return (AbstractFragment) ARouter.getInstance().build(uriPath).navigation();
        }
        String pathPrefix = getUriPath(uriPath);
        // afterPath is null when the path has no table entry; the next two branches do not use it.
        String afterPath = pathMap.get(pathPrefix);

        // Branch order matters: the first substring that matches decides the route.
        if (uriPath.contains(StringDecoder.decode(""))) {
            return (AbstractFragment) ARouter.getInstance().build(StringDecoder.decode("")).navigation();
        }
        if (uriPath.contains(StringDecoder.decode(""))) {
            return (AbstractFragment) ARouter.getInstance().build(StringDecoder.decode("")).navigation();
        }
        if (uriPath.contains(StringDecoder.decode(""))) {
            return (AbstractFragment) ARouter.getInstance().build(afterPath).withBoolean(StringDecoder.decode(""), true).navigation();
        }

        return (AbstractFragment) ARouter.getInstance().build(afterPath).navigation();
    }

    public static boolean isRegistered(String source) {
        // Only the URI path is used as the key, so host and query do not affect it; a matching
        // substring below replaces it with a fixed key.
        String path = Uri.parse(source).getPath();
        if (source.contains(StringDecoder.decode(""))) {
            path = StringDecoder.decode("");
        } else if (source.contains(StringDecoder.decode(""))) {
            path = StringDecoder.decode("");
        }
        return pathMap.containsKey(path);
    }

    private static String getUriPath(String source) {
        return Uri.parse(source).getPath();
    }
}
