/*
 * Shows a dialog with one text field; on OK the trimmed ad position ID opens SplashTestActivity,
 * and blank input does nothing.
 */
package com.xm.ark.debug;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.widget.EditText;

/**
 * 广告展示校验：输入广告位 ID，打开广告测试页加载并展示
 */
public class AdShowDebug {

    private final Activity activity;

    public AdShowDebug(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        EditText input = new EditText(activity);
        new AlertDialog.Builder(activity)
                .setView(input)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    String adId = input.getText().toString().trim();
                    // Trimming comes first, so input of spaces alone is ignored too and the dialog
                    // just closes.
                    if (!TextUtils.isEmpty(adId)) {
                        SplashTestActivity.start(activity, adId);
                    }
                })
                .show();
    }
}
