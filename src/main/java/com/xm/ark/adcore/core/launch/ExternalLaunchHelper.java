/*
 * Handles launch requests given as JSON text and tags launch intents with source data.
 * handleLaunchRequest first reads an inner object to override the channel, set the statistics
 * channel and, when asked, start the main activity. It then offers the raw text to two static
 * methods found by reflection. Only when neither returns true does it pass the text to
 * LaunchHandlerChain. Both Method fields are looked up once at class load; a failed lookup leaves
 * its field null, and that step is skipped.
 */
package com.xm.ark.adcore.core.launch;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.xm.ark.adcore.core.AdSdkEntry;
import com.xm.ark.statistics.AdStatisticsManager;
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Method;

import org.json.JSONObject;

public class ExternalLaunchHelper {

    /**
     * Each is invoked with a null receiver and its result is cast to boolean, so each must be a
     * static method taking Context and String that returns a boolean.
     */
    private static Method data = null;
    private static Method method2 = null;

    static {
        try {
            Class<?> cls = Class.forName(StringDecoder.decode(""));
            data = cls.getMethod(StringDecoder.decode(""), Context.class, String.class);
        } catch (Exception e) {
        }
        try {
            Class<?> cls = Class.forName(StringDecoder.decode(""));
            method2 = cls.getMethod(StringDecoder.decode(""), Context.class, String.class);
        } catch (Exception e) {
        }
    }

    public static void putLaunchExtras(Intent intent, String source, String from) {
        // A null intent or an empty source writes nothing, not even the from extra.
        if (intent == null || TextUtils.isEmpty(source)) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }

        intent.putExtra(StringDecoder.decode(""), source);
        if (!TextUtils.isEmpty(from)) {
            intent.putExtra(StringDecoder.decode(""), from);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public static void handleLaunchRequest(Context context, String launchInfo) {
        // Any parse or start failure is swallowed here, so the reflective and chain steps below
        // still run.
        try {
            JSONObject jsonLog = new JSONObject(launchInfo);
            JSONObject infoObject = jsonLog.optJSONObject(StringDecoder.decode(""));
            if (infoObject != null) {
                String channel = infoObject.optString(StringDecoder.decode(""));
                if (!TextUtils.isEmpty(channel)) {
                    // Only a non-empty channel is applied here. The statistics channel below is
                    // set even when empty, because optString returns an empty string for a missing
                    // key.
                    AdSdkEntry.setChannelOverride(channel);
                }
                AdStatisticsManager.setChannel(infoObject.optString(StringDecoder.decode("")));

                boolean launch = infoObject.optBoolean(StringDecoder.decode(""), false);
                if (launch) {
                    if (AdSdkEntry.getSceneAdParams() != null && AdSdkEntry.getSceneAdParams().getMainActivityClass() != null) {
                        Intent intent = new Intent(context, AdSdkEntry.getSceneAdParams().getMainActivityClass());
                        // NEW_TASK lets a context that is not an Activity start the activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
            }
        } catch (Exception e) {

        }
        boolean result = false;
        try {
            if (data != null) {
                // Any thrown exception, including a null return that fails the unboxing cast,
                // leaves result false and falls through to the next step.
                result = (boolean) data.invoke(null, context, launchInfo);
            }
        } catch (Exception e) {
        }

        if (!result) {
            try {
                if (method2 != null) {
                    result = (boolean) method2.invoke(null, context, launchInfo);
                }
            } catch (Exception e) {
            }
        }

        if (!result) {
            LaunchHandlerChain.launchWithChain(context, launchInfo);
        }


    }

    public static void putJsonExtra(Intent intent, JSONObject jsonInfo) {
        if (intent != null && jsonInfo != null) {
            // Copies one string field of the JSON into the intent; a missing field gives an empty
            // string.
            intent.putExtra(StringDecoder.decode(""), jsonInfo.optString(StringDecoder.decode("")));
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
