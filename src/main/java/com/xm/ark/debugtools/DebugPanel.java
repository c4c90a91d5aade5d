/*
 * Lists the titles of the appended DebugModel groups; a tap runs the group's onClick if it has
 * one, otherwise opens the group's items through DebugTools.showModel. Instances come from
 * DebugPanelBuilder, since the constructor is package-private.
 */
package com.xm.ark.debugtools;

import android.app.AlertDialog;
import android.content.Context;

import com.xm.ark.debugtools.model.DebugModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 调试面板：列出各组，点击一组执行其操作或打开其中的项
 */
public class DebugPanel {

    private final Context context;
    private final List<DebugModel> models = new ArrayList<>();

    DebugPanel(Context context) {
        this.context = context;
    }

    public DebugPanel appendItem(DebugModel model) {
        models.add(model);
        return this;
    }

    public void show() {
        // Uses the top activity when there is one and falls back to the stored context otherwise.
        Context dialogContext = DebugTools.dialogContext(context);
        String[] titles = new String[models.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = models.get(i).getTitle();
        }
        new AlertDialog.Builder(dialogContext)
                .setItems(titles, (d, which) -> {
                    DebugModel model = models.get(which);
                    if (model.getOnClick() != null) {
                        model.getOnClick().run();
                    } else {
                        DebugTools.showModel(dialogContext, model);
                    }
                })
                .show();
    }
}
