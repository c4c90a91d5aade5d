/*
 * Dialog-style activity that asks the user to turn on notifications for a reward. The open button
 * goes to handlePermissionAward through the click action it is given, and the close text just
 * finishes. Once notifications are granted, the activity reports RESULT_OK to whoever started it.
 */
package com.quavafen.stepaward.module.main.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.quavafen.stepaward.R;

import unnamed.PermissionChecker;
import unnamed.ViewBackgrounds;

/**
 * 开启通知权限领奖励：未开启时去系统设置开启，已开启则结束并告知调用方
 */
public class PermissionAwardDialogActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission_award);
        ViewBackgrounds.setClickAction(findViewById(R.id.btn_open), new PermissionAwardDialogInvoker(this));
        findViewById(R.id.tv_close).setOnClickListener(v -> finish());
    }

    void handlePermissionAward() {
        // On the first tap without permission, the user is sent to settings and this screen stays
        // open. They must come back and tap again before RESULT_OK is delivered.
        if (PermissionChecker.isGranted(this)) {
            setResult(RESULT_OK);
            finish();
            return;
        }
        // Opens the system notification settings page for this app's own package.
        startActivity(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName()));
    }
}
