/*
 * Asks the launcher to pin a home-screen widget for a given provider class, using NewAppWidget by
 * default. It acts only on Android 8.0 (API 26) and later; on older versions the call does
 * nothing.
 */
package com.xm.ark.support.functions.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.obraren.step_obraren.StringDecoder;

public class AppWidgetUtils {

    /**
     * 添加小部件快捷方式
     */
    public static void addAppWidgetShortCuts(Context context) {
        addAppWidgetShortCuts(context, NewAppWidget.class);
    }

    /**
     * 请求固定应用桌面小部件
     *
     * @param clz     固定小部件的 类
     */
    public static void addAppWidgetShortCuts(Context context, Class clz) {
        // requestPinAppWidget and isRequestPinAppWidgetSupported exist only from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AppWidgetManager mAppWidgetManager = AppWidgetManager.getInstance(context.getApplicationContext());
            ComponentName myProvider = new ComponentName(context, clz);

            // Passed empty, so the pin request carries no extra options.
            Bundle sizeArgs = new Bundle();

            // If the manager is missing or the launcher cannot pin widgets, no request is made.
            if (mAppWidgetManager != null && mAppWidgetManager.isRequestPinAppWidgetSupported()) {
                final Intent pinnedWidgetCallbackIntent = new Intent(context, clz);
                PushAutoTrackHelper.hookIntentGetBroadcast(context, 0, pinnedWidgetCallbackIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                // The callback is a broadcast to the provider class itself; with request code 0
                // and FLAG_UPDATE_CURRENT, a matching existing PendingIntent is reused and its
                // extras replaced.
                PendingIntent successCallback = PendingIntent.getBroadcast(context, 0, pinnedWidgetCallbackIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                PushAutoTrackHelper.hookPendingIntentGetBroadcast(successCallback, context, 0, pinnedWidgetCallbackIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                // 调用requestPinAppWidget方法后系统可能会显示桌面小部件的确认框，也可能会由于系统不允许自动添加而直接将pendingIntent对象发送到应用程序小部件提供商进行配置。
                mAppWidgetManager.requestPinAppWidget(myProvider, sizeArgs, successCallback);
            } else {
                StringDecoder.decode("");
            }
        }
    }

}
