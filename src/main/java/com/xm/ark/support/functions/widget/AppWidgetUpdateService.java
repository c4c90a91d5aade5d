/*
 * Background service that refreshes every home-screen widget on a repeating 3-second timer and
 * records analytics for clicks on the 1x1 and 3x1 widgets. Each onStartCommand makes sure the
 * timer is running, then reads the click type from the intent extras and routes it to the matching
 * handler; onDestroy stops the timer.
 */
package com.xm.ark.support.functions.widget;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.xm.ark.statistics.AdStatisticsManager;
import com.obraren.step_obraren.StringDecoder;

/**
 * 桌面小部件点击和数据更新 服务
 */
public class AppWidgetUpdateService extends Service {
    /**
     * Extra keys and type values; code that starts this service must use these constants so the
     * lookups below match.
     */
    public static final String EXTRA_TYPE = StringDecoder.decode("");
    public static final String EXTRA_TARGET_ACTIVITY_FULL_NAME = StringDecoder.decode("");
    public static final String EXTRA_START_DEFAULT_LAUNCH_ACTIVITY = StringDecoder.decode("");
    public static final String TYPE_3X1_CLICK = StringDecoder.decode("");
    public static final String TYPE_1X1_CLICK = StringDecoder.decode("");

    /**
     * Message 1 is the only code acted on; each run posts itself again, which makes the refresh
     * loop.
     */
    private Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 1) {
                // 每3秒更新一次小部件
                NewAppWidget.updateAllWidgets(AppWidgetUpdateService.this);
                // Schedules the next refresh 3000 ms after this one, so refreshes keep running
                // until onDestroy removes the message.
                sendEmptyMessageDelayed(1, 3000);
            }
        }
    };

    /**
     * 3*1小部件点击事件处理
     */
    private void handleThreeByOneClick(String targetActivityFullName, boolean startDefaultLaunchActivity) {
        // Records one key-value statistics event for the 3x1 click, then writes a debug log line.
        AdStatisticsManager.getInstance(AppWidgetUpdateService.this)
                .trackKeyValueEvent(StringDecoder.decode(""), StringDecoder.decode(""));
        Logger.logDebug(NewAppWidget.TAG, StringDecoder.decode(""));
    }

    /**
     * 1*1小部件点击事件处理
     */
    private void handleOneByOneClick(String targetActivityFullName, boolean startDefaultLaunchActivity) {
        // Same as the 3x1 handler, but records the 1x1 click event.
        AdStatisticsManager.getInstance(AppWidgetUpdateService.this)
                .trackKeyValueEvent(StringDecoder.decode(""), StringDecoder.decode(""));
        Logger.logDebug(NewAppWidget.TAG, StringDecoder.decode(""));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        StringDecoder.decode("");
        // Removing the pending message breaks the loop, so no more refreshes run after the service
        // is destroyed.
        updateHandler.removeMessages(1);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId);
        // Starts the loop only when no refresh is pending; without this check every new start
        // would add another parallel 3-second chain.
        if (!updateHandler.hasMessages(1)) {
            updateHandler.sendEmptyMessage(1);
        }
        StringDecoder.decode("");
        // 服务被系统重启时 intent 可能为空
        Bundle bundle = intent != null ? intent.getExtras() : null;
        if (bundle != null) {
            String type = bundle.getString(EXTRA_TYPE);
            String targetActivityFullName = bundle.getString(EXTRA_TARGET_ACTIVITY_FULL_NAME);
            // A missing flag reads as false.
            boolean startDefaultLaunchActivity = bundle.getBoolean(EXTRA_START_DEFAULT_LAUNCH_ACTIVITY, false);

            // A null or unknown type matches neither branch, so only the timer check above takes
            // effect.
            if (TYPE_1X1_CLICK.equals(type)) { // 1*1小部件点击事件
                handleOneByOneClick(targetActivityFullName, startDefaultLaunchActivity);
            } else if (TYPE_3X1_CLICK.equals(type)) { // 3*1小部件点击事件
                handleThreeByOneClick(targetActivityFullName, startDefaultLaunchActivity);
            }
        }
        // Returns the base Service's restart mode.
        return super.onStartCommand(intent, flags, startId);
    }

}
