/*
 * Builds the PendingIntents that widget views use to open this app's activities, either its
 * launcher entry or a named class. The request code is chosen from the widget's IntentType.
 */
package com.xm.ark.support.functions.widget;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.obraren.step_obraren.StringDecoder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

class WidgetPendingIntentUtil {

    static PendingIntent getLaunchPendingIntent(Context context, @IntentType String intentType){
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // NEW_TASK is needed because the activity is started from a non-activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(StringDecoder.decode(""));
        int requestCode = getRequestCode(intentType);
        // The Sensors hooks wrap getActivity, one before and one after creation, and receive the
        // same request code, intent and flags as the real call.
        PushAutoTrackHelper.hookIntentGetActivity(context,requestCode,intent,PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent,context,requestCode,intent,PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent;
    }

    /**
     * The one string compared here maps to request code 2, and every other value, null included,
     * maps to 3. Different request codes give separate PendingIntents, so FLAG_UPDATE_CURRENT on
     * one does not replace the other's intent.
     */
    private static int getRequestCode(@IntentType String intentType) {
        return StringDecoder.decode("") .equals(intentType) ? 2 : 3;
    }

    static PendingIntent getComponentPendingIntent(Context context, @IntentType String intentType, String className) {
        Intent intent = new Intent();
        // The class name is resolved against this app's package, so it must name an activity of
        // this app.
        intent.setComponent(new ComponentName(context, className));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int requestCode = getRequestCode(intentType);
        PushAutoTrackHelper.hookIntentGetActivity(context,requestCode,intent,PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent,context,requestCode,intent,PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent;
    }

    /**
     * Source retention makes this only a lint-time hint, so callers can still pass any string.
     * getRequestCode maps such a string to 3 unless it equals the string compared there.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface IntentType {
        String type3X1 = StringDecoder.decode("");
        String type1X1 = StringDecoder.decode("");
    }
}
