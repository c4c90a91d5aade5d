/*
 * Invisible activity opened from the persistent notification's close action. It saves a persistent
 * "closed" flag, cancels the notification and finishes at once without setting a layout.
 */
package com.quavafen.stepaward.module.notify;

import android.app.Activity;
import android.os.Bundle;

import com.obraren.tool.utils.PreferenceReader;

/**
 * 常驻通知栏“关闭”的落地页：记下用户关闭了常驻通知，取消通知后立即结束
 */
public class NotifyTransplantActivity extends Activity {

    private static final String KEY_CLOSED = "remain_notify_closed";

    public static boolean isClosed() {
        // Stays false until this activity has run once; nothing shown here ever clears it.
        return PreferenceReader.getBoolean(KEY_CLOSED, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is written before the notification is cancelled, so readers of isClosed see it
        // as soon as the notification is gone.
        PreferenceReader.putBoolean(KEY_CLOSED, true);
        RemainNotifier.INSTANCE.cancelNotification(this);
        finish();
    }
}
