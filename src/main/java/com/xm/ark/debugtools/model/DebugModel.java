/*
 * Holds one group of the debug panel: a title, an optional click action and an ordered list of
 * items built up through chained appendItem calls. Callers read the pieces back through the
 * getters, and the item list is handed out as the live list.
 */
package com.xm.ark.debugtools.model;

import android.content.Context;

import com.xm.ark.debugtools.model.subitem.DebugModelItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 调试面板中的一组：标题，若干项，或点击时执行的操作
 */
public class DebugModel {

    private final String title;
    private final Runnable onClick;
    private final List<DebugModelItem> items = new ArrayList<>();

    private DebugModel(String title, Runnable onClick) {
        this.title = title;
        this.onClick = onClick;
    }

    /**
     * The group gets no click action, so getOnClick returns null.
     */
    public static DebugModel newDebugModel(Context context, String title) {
        return new DebugModel(title, null);
    }

    public static DebugModel newDebugModel(Context context, String title, Runnable onClick) {
        return new DebugModel(title, onClick);
    }

    public DebugModel appendItem(DebugModelItem item) {
        items.add(item);
        return this;
    }

    public String getTitle() {
        return title;
    }

    public Runnable getOnClick() {
        return onClick;
    }

    public List<DebugModelItem> getItems() {
        return items;
    }
}
