/*
 * Lifecycle hooks with the same arguments as the platform's app widget provider callbacks, plus a
 * widgetType so one implementation can tell widget kinds apart.
 */
package com.xm.ark.support.functions.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;

/**
 * 桌面小部件的生命周期回调
 */
public interface IWidgetCallback {

    void onEnable(Context context, int widgetType);

    void onDisable(Context context, int widgetType);

    void onReceive(Context context, Intent intent, int widgetType);

    void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, int widgetType);
}
