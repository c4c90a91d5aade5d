/*
 * An app widget provider whose content is a fixed layout with a click intent on its root. The
 * intent opens the component named by widgetClass once setWidgetClass has stored a class, and is a
 * launch intent before that. setWidgetClass redraws every instance of this provider at once, and
 * onUpdate rebuilds each requested id the same way. Lifecycle events go to an optional static
 * callback with fixed numeric codes, and enabling also records two key-value statistics events.
 */
package com.xm.ark.support.functions.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.xm.ark.support.R;
import com.xm.ark.statistics.AdStatisticsManager;
import com.obraren.step_obraren.StringDecoder;

public class EmptyWidget extends AppWidgetProvider {

    /**
     * Static, so it lasts for the whole process; while it is null, setClickIntent takes the
     * launch-intent branch.
     */
    private static Class<?> widgetClass;

    static void refreshWidget(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context.getApplicationContext());
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.empty_widget);

        setClickIntent(context, remoteViews);

        // Updating by ComponentName replaces the views of every placed instance of this provider,
        // not just one id.
        ComponentName componentName = new ComponentName(context, EmptyWidget.class);
        appWidgetManager.updateAppWidget(componentName, remoteViews);
    }

    private static void setClickIntent(Context context, RemoteViews remoteViews) {
        PendingIntent pendingIntent = null;
        // Both branches leave the creation of the PendingIntent to WidgetPendingIntentUtil and
        // differ only in the target.
        if (widgetClass != null) {
            pendingIntent = WidgetPendingIntentUtil.getComponentPendingIntent(
                    context,
                    StringDecoder.decode(""),
                    widgetClass.getCanonicalName());

        } else {
            pendingIntent = WidgetPendingIntentUtil.getLaunchPendingIntent(
                    context,
                    StringDecoder.decode(""));
        }

        remoteViews.setOnClickPendingIntent(R.id.root, pendingIntent);
    }

    static void setWidgetClass(Context context, Class<?> clazz) {
        // The class is stored before the refresh, so the rebuilt views already carry the component
        // intent.
        widgetClass = clazz;
        refreshWidget(context);
    }

    // 更新单个小部件
    static void updateSingleWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.empty_widget);
        setClickIntent(context, remoteViews);

        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }

    private static IWidgetCallback callback;

    public static void setWidgetCallback(IWidgetCallback c) {
        callback = c;
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);

        if (callback != null) {
            // The callback gets 2 here and in onEnabled, while onUpdate and onReceive pass 1.
            callback.onDisable(context, 2);
        }

    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // 更新当前添加的所有小部件
        for (int appWidgetId : appWidgetIds) {
            updateSingleWidget(context, appWidgetManager, appWidgetId);
        }

        if (callback != null) {
            callback.onUpdate(context, appWidgetManager, appWidgetIds, 1);
        }
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);

        AdStatisticsManager.getInstance(context).trackKeyValueEvent(
                StringDecoder.decode(""),
                StringDecoder.decode("")
        );

        AdStatisticsManager.getInstance(context).trackKeyValueEvent(
                StringDecoder.decode(""),
                StringDecoder.decode("")
        );

        if (callback != null) {
            callback.onEnable(context, 2);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // super.onReceive dispatches to onUpdate, onEnabled or onDisabled first, so the callback's
        // onReceive runs after those for the same broadcast.
        super.onReceive(context, intent);
        if (callback != null) {
            callback.onReceive(context, intent, 1);
        }
    }
}
