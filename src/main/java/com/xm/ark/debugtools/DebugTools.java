/*
 * Gives each appended DebugModel its own dialog that lists its items as title and value. show
 * opens one dialog per model in append order, and a tap on a row runs that item's onClick.
 */
package com.xm.ark.debugtools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.xm.ark.adcore.core.AdSdkEntry;
import com.xm.ark.debugtools.model.DebugModel;
import com.xm.ark.debugtools.model.subitem.DebugModelItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示一组调试项：每项一行（标题与值），点击执行该项的操作
 */
public class DebugTools {

    private final Context context;
    private final List<DebugModel> models = new ArrayList<>();

    private DebugTools(Context context) {
        this.context = context;
    }

    public static DebugTools with(Context context) {
        return new DebugTools(context);
    }

    public DebugTools appendDebugModel(DebugModel model) {
        models.add(model);
        return this;
    }

    /**
     * Prefers the SDK's current top activity, because dialogs need an activity window; the stored
     * context is used only when there is no top activity.
     */
    static Context dialogContext(Context fallback) {
        Activity top = AdSdkEntry.getTopActivity();
        return top != null ? top : fallback;
    }

    public void show() {
        for (DebugModel model : models) {
            showModel(dialogContext(context), model);
        }
    }

    static void showModel(Context context, DebugModel model) {
        List<DebugModelItem> items = model.getItems();
        String[] lines = new String[items.size()];
        for (int i = 0; i < lines.length; i++) {
            // Each row is the title, a line break, then the value; the tap handler uses the same
            // index to pick the item, so rows match the item list in order.
            lines[i] = items.get(i).getTitle() + "\n" + items.get(i).getValue();
        }
        new AlertDialog.Builder(context)
                .setTitle(model.getTitle())
                .setItems(lines, (d, which) -> items.get(which).onClick(context))
                .show();
    }
}
