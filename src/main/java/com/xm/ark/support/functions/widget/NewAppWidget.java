/*
 * An app widget provider whose views come from a registered IWidgetUpdateListener or, when there
 * is none, from a layout looked up by name with a bundled fallback. performUpdate is the one path
 * for updating a single id and, through NULL_ID, every instance of the provider. Enabling sets a
 * WidgetSpUtil flag, tries to start AppWidgetUpdateService, records a statistics event and, when
 * the flags allow it, adds EmptyWidget shortcuts. Disabling clears the flag and stops the service,
 * and each lifecycle call is passed on to the listener with code 1.
 */
package com.xm.ark.support.functions.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.xm.ark.support.R;
import com.xm.ark.statistics.AdStatisticsManager;
import com.obraren.step_obraren.StringDecoder;

public class NewAppWidget extends AppWidgetProvider {

    public static final String TAG = NewAppWidget.class.getSimpleName();

    /**
     * Sentinel passed by updateAllWidgets so that performUpdate updates by ComponentName instead
     * of by a single id.
     */
    public static final int NULL_ID = -999;

    /**
     * 获取布局id
     */
    private static int getLayoutId(Context context) {
        // getIdentifier returns 0 when no resource matches, so the check below falls back to the
        // bundled layout, and negative values count as missing too.
        int layoutId = context.getResources().getIdentifier(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                context.getPackageName());

        if (layoutId <= 0) {
            layoutId = R.layout.new_app_widget;
        }

        return layoutId;
    }

    private static void performUpdate(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        // A null manager is allowed; updateAllWidgets always passes null, and one is fetched from
        // the application context.
        if (appWidgetManager == null) {
            appWidgetManager = AppWidgetManager.getInstance(context.getApplicationContext());
        }

        RemoteViews remoteViews = null;
        if (updateListener != null) {
            // When a listener is registered it supplies the views entirely, and the default layout
            // is not built.
            remoteViews = updateListener.onWidgetUpdate(context);
        } else {
            Logger.logInfo(TAG, StringDecoder.decode(""));
            remoteViews = new RemoteViews(context.getPackageName(),
                    getLayoutId(context));
        }
        Logger.logDebug(TAG, StringDecoder.decode("") + appWidgetId);

        // Example: updateAllWidgets passes -999 and takes the ComponentName branch, while onUpdate
        // passes each system id, such as 7, and updates only that id.
        if (appWidgetId != NULL_ID) {
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        } else {
            appWidgetManager.updateAppWidget(new ComponentName(context, NewAppWidget.class), remoteViews);
        }
    }


    static void updateAllWidgets(Context context) {
        performUpdate(context, null, NULL_ID);
    }


    static void updateWidgetAt(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        performUpdate(context, appWidgetManager, appWidgetId);
    }


    private void initShortcuts(Context context) {
        WidgetSpUtil widgetSpUtil = WidgetSpUtil.getInstance(context);
        // Shortcuts are added only when isFlagOn and isFlagSet are both true; otherwise the method
        // logs which check failed, testing isFlagOn first.
        if (!widgetSpUtil.isFlagOn() || !widgetSpUtil.isFlagSet()) {
            if (!widgetSpUtil.isFlagOn()) {
                Logger.logInfo(TAG, StringDecoder.decode(""));
            } else if (!widgetSpUtil.isFlagSet()) {
                Logger.logInfo(TAG, StringDecoder.decode(""));
            }
        } else {
            // A failure while adding shortcuts is printed and swallowed, so the statistics event
            // below is still sent and onEnabled goes on.
            try {
                AppWidgetUtils.addAppWidgetShortCuts(context, EmptyWidget.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            AdStatisticsManager.getInstance(context).trackKeyValueEvent(StringDecoder.decode(""), StringDecoder.decode(""));
        }
    }

    /**
     * widget更新回调接口
     */
    public interface IWidgetUpdateListener extends IWidgetCallback {
        /**
         * 组件更新时回调
         */
        RemoteViews onWidgetUpdate(Context cx);
    }

    /**
     * Static and shared by every instance of the provider; it is replaced, not added to, on each
     * set call.
     */
    private static IWidgetUpdateListener updateListener;

    /**
     * 设置更新监听器，为null时会采用默认的布局
     */
    public static void setIWidgetUpdateListener(IWidgetUpdateListener listener) {
        updateListener = listener;
    }


    @Override
    public void onEnabled(Context context) {
        StringDecoder.decode("");
        // Set before initShortcuts runs, since that method reads the WidgetSpUtil flags.
        WidgetSpUtil.getInstance(context).enableFlag();
        // 3*1 小部件在桌面上时，由服务每 3 秒刷新一次
        try {
            context.startService(new Intent(context, AppWidgetUpdateService.class));
        } catch (IllegalStateException e) {
            // 应用在后台时系统不允许启动服务，小部件只随系统的更新刷新
        }
        AdStatisticsManager.getInstance(context).trackKeyValueEvent(StringDecoder.decode(""), StringDecoder.decode(""));
        // 初始化快捷方式
        initShortcuts(context);
        if (updateListener != null) {
            updateListener.onEnable(context, 1);
        }
    }

    @Override
    public void onDisabled(Context context) {
        StringDecoder.decode("");

        // Undoes onEnabled by clearing the flag and stopping the service started there.
        WidgetSpUtil.getInstance(context).clearFlag();
        context.stopService(new Intent(context, AppWidgetUpdateService.class));
        if (updateListener != null) {
            updateListener.onDisable(context, 1);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        StringDecoder.decode("");
        for (int appWidgetId : appWidgetIds) {
            // Each id goes through performUpdate, so the listener or default-layout choice applies
            // to every id in the batch.
            updateWidgetAt(context, appWidgetManager, appWidgetId);
        }
        if (updateListener != null) {
            updateListener.onUpdate(context, appWidgetManager, appWidgetIds, 1);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);

        if (updateListener != null) {
            updateListener.onReceive(context, intent, 1);
        }

    }
}
