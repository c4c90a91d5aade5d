/*
 * Base for one debug panel row; subclasses supply the title and value text and react to clicks.
 */
package com.xm.ark.debugtools.model.subitem;

import android.content.Context;

/**
 * 调试面板中的一项：标题、当前值，点击时的操作
 */
public abstract class DebugModelItem {

    public abstract String getTitle();

    public abstract String getValue();

    /**
     * 点击该项
     */
    public abstract void onClick(Context context);
}
