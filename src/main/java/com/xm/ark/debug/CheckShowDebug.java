/*
 * Runs the CheckManager checks, then lists every result in one dialog: plain items first, then
 * error items, then leveled items.
 */
package com.xm.ark.debug;

import android.app.Activity;
import android.app.AlertDialog;

import com.xm.ark.debug.check.CheckItem;
import com.xm.ark.debug.check.CheckManager;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK 自检：执行 CheckManager 的检查并列出结果
 */
public class CheckShowDebug {

    private final Activity activity;

    public CheckShowDebug(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        CheckManager manager = CheckManager.getInstance();
        manager.perform(activity);
        List<CheckItem> items = new ArrayList<>(manager.getItems());
        items.addAll(manager.getErrorItems());
        items.addAll(manager.getLeveledItems());
        String[] lines = new String[items.size()];
        for (int i = 0; i < lines.length; i++) {
            CheckItem item = items.get(i);
            // A null title leaves only the detail; otherwise the title sits on its own line above
            // the detail. A null detail shows as the text "null".
            lines[i] = (item.title == null ? "" : item.title + "\n") + item.detail;
        }
        new AlertDialog.Builder(activity).setItems(lines, null).show();
    }
}
