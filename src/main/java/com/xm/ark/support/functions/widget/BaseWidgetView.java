/*
 * Base for home-screen widget views: subclasses supply a layout id and bind its RemoteViews,
 * generateWidgetView builds them, and the lifecycle callbacks do nothing unless overridden. It
 * also provides PendingIntents that open the app and a helper that refreshes every widget.
 */
package com.xm.ark.support.functions.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import androidx.annotation.LayoutRes;

import com.obraren.step_obraren.StringDecoder;

/**
 * 桌面小部件基类
 */
public abstract class BaseWidgetView implements IWidgetViewGenerator, IWidgetUpdater {

    private RemoteViews createRemoteViews(Context context) {
        // Builds a fresh RemoteViews on each call from the package name and the subclass layout,
        // and lets the subclass bind it before returning.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), getLayoutRes());
        bindViews(remoteViews);
        return remoteViews;
    }

    @LayoutRes
    protected abstract int getLayoutRes();

    protected abstract void bindViews(RemoteViews remoteViews);

    @Override
    public RemoteViews generateWidgetView(Context context) {
        return createRemoteViews(context);
    }

    /**
     * Empty defaults, so subclasses override only the callbacks they need.
     */
    @Override
    public void onEnable(Context context, int appWidgetId) {
    }

    @Override
    public void onDisable(Context context, int appWidgetId) {
    }

    @Override
    public void onReceive(Context context, Intent intent, int appWidgetId) {
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, int appWidgetId) {
    }

    /**
     * 快捷启动 APP 入口的 PendingIntent （默认打开 APP 的启动页面）
     */
    protected PendingIntent generateDefaultClickPendingIntent(Context context) {
        return WidgetPendingIntentUtil.getLaunchPendingIntent(context, StringDecoder.decode(""));
    }

    /**
     * 指定打开 APP 里面的某个 Activity 页面的 PendingIntent
     */
    protected PendingIntent generateClickPendingIntent(Context context, String clickFlag) {
        // clickFlag is passed to WidgetPendingIntentUtil along with the fixed component value to
        // build the intent that opens the page.
        return WidgetPendingIntentUtil.getComponentPendingIntent(context, StringDecoder.decode(""), clickFlag);
    }

    /**
     * 更新所有的 桌面小部件 数据
     */
    protected void notifyWidgetDataChange(Context context) {
        // Refreshes all widgets through NewAppWidget, not only the one this view draws.
        NewAppWidget.updateAllWidgets(context);
    }

}
