/*
 * Packs page and link events into a two-level JSON message and hands it to the ad SDK's launch
 * handler. Each report method fills an inner params object with an enabled flag, a tag, a URL and
 * a fixed false flag. It then wraps that object with a fixed action entry. The keys are the static
 * constants, decoded once when the class loads. buildUrl picks the host for reportWithUrl: a
 * custom channel host first, otherwise the push module's main or alternate server. The other
 * reporters build their URL with RequestParams.buildFullUrl instead.
 */
package com.quavafen.stepaward.base.utils;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ChannelSource;

import com.xm.ark.adcore.core.AdSdkEntry;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.RequestParams;
import com.obraren.tool.router.ModuleRouter;
import com.obraren.tool.utils.NetworkFlag;

public class EventReporter {
    /**
     * Key names shared by all report methods, so every message has the same inner and outer
     * layout.
     */
    private static final String actionKey = StringDecoder.decode("");
    private static final String paramsKey = StringDecoder.decode("");
    private static final String enabledKey = StringDecoder.decode("");
    private static final String tagKey = StringDecoder.decode("");
    private static final String urlKey = StringDecoder.decode("");
    private static final String flagKey = StringDecoder.decode("");
    private static final String actionValue = StringDecoder.decode("");
    private static final String fallbackKey = StringDecoder.decode("");


    /**
     * reportLaunch and reportExit differ only in the page string they pass to reportPage.
     */
    public static void reportLaunch(Context context) {
        reportPage(context, StringDecoder.decode(""));
        for (int r = 0; r < 10; r++) {
        }
    }


    public static void reportExit(Context context) {
        reportPage(context, StringDecoder.decode(""));
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("");
        }
    }

    public static String buildUrl(String path) {
        // With the network flag off, the alternate server is always used, and the custom host and
        // net mode are ignored.
        if (NetworkFlag.isEnabled()) {
            String url = ChannelSource.getCustomHost();
            // An empty custom host falls through to the push module's servers. The result of
            // getCustomHost must not be null, or isEmpty throws.
            if (!url.isEmpty()) {
                url += path;
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("");
                }
                return url;
            }
            // Net mode 0 selects the main server and any other value selects the alternate one.
            // For example, path "/a" with mode 1 gives the alternate server URL followed by "/a".
            url = ModuleRouter.getInstance().getPushModule().getNetMode() == 0
                    ? ModuleRouter.getInstance().getPushModule().getServerUrl()
                    : ModuleRouter.getInstance().getPushModule().getAlternateServerUrl();
            url += path;
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("");
            }
            return url;
        }
        for (int i2 = 0; i2 < 10; i2++) {
        }
        return ModuleRouter.getInstance().getPushModule().getAlternateServerUrl() + path;
    }


    /**
     * The only reporter whose enabled flag and tag come from the caller; the others fix them at
     * true and empty.
     */
    public static void reportEvent(Context context, String url, boolean enabled, String tag) {
        try {
            JSONObject paramsObj = new JSONObject();
            paramsObj.put(enabledKey, enabled);
            paramsObj.put(tagKey, tag);
            paramsObj.put(urlKey, RequestParams.buildFullUrl(url));
            paramsObj.put(flagKey, false);

            JSONObject wrapper = new JSONObject();
            wrapper.put(actionKey, actionValue);
            wrapper.put(paramsKey, paramsObj);
            AdSdkEntry.handleLaunch(context, wrapper.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("");
        }
    }

    /**
     * Adds one extra boolean entry that carries the caller's flag, while the enabled entry stays
     * true. The URL goes through buildUrl, not buildFullUrl.
     */
    public static void reportWithUrl(Context context, String url, boolean enabled) {
        try {
            JSONObject paramsObj = new JSONObject();
            paramsObj.put(enabledKey, true);
            paramsObj.put(tagKey, "");
            paramsObj.put(StringDecoder.decode(""), enabled);
            paramsObj.put(urlKey, buildUrl(url));
            paramsObj.put(flagKey, false);

            JSONObject wrapper = new JSONObject();
            wrapper.put(actionKey, actionValue);
            wrapper.put(paramsKey, paramsObj);
            AdSdkEntry.handleLaunch(context, wrapper.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("");
        }
    }

    /**
     * Sends the page path with enabled set to true and an empty tag.
     */
    public static void reportPage(Context context, String page) {
        try {
            JSONObject paramsObj = new JSONObject();
            paramsObj.put(enabledKey, true);
            paramsObj.put(tagKey, "");
            paramsObj.put(urlKey, RequestParams.buildFullUrl(page));
            paramsObj.put(flagKey, false);

            JSONObject wrapper = new JSONObject();
            wrapper.put(actionKey, actionValue);
            wrapper.put(paramsKey, paramsObj);
            AdSdkEntry.handleLaunch(context, wrapper.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("");
        }
    }
}
