/*
 * Activity that reads a crash file path from its launching intent, loads the file's text, and
 * shows it under a fixed explanatory message in an alert. Tapping OK or cancelling the alert
 * finishes the activity, so it closes together with the dialog.
 */
package com.obraren.tool.statistics.internal.crashreport;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import com.obraren.tool.statistics.R;
import com.obraren.tool.utils.FileUtils2;

/**
 * 点击崩溃通知后打开：说明应用曾崩溃，并显示崩溃文件的内容
 */
public class CrashReportDialog extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String reportFile = getIntent().getStringExtra(CrashHandler.extraCrashFile);
        // With no path extra the file is not read, and a null read result also leaves only the
        // fixed message.
        String report = reportFile == null ? null : FileUtils2.readFileToString(reportFile);
        String message = getString(R.string.crash_dialog_text);
        if (report != null) {
            message += "\n\n" + report;
        }
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_info)
                .setTitle(R.string.crash_dialog_title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> finish())
                .setOnCancelListener(dialog -> finish())
                .show();
    }
}
