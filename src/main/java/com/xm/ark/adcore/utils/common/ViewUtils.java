/*
 * Static helpers that show, hide or detach a view and do nothing on null.
 */
package com.xm.ark.adcore.utils.common;

import android.view.View;
import android.view.ViewGroup;

/**
 * 视图显示与隐藏
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    public static void show(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hide(View view) {
        if (view != null) {
            // GONE also frees the view's layout space, unlike INVISIBLE.
            view.setVisibility(View.GONE);
        }
    }

    public static void removeParent(View view) {
        // Only a ViewGroup parent is detached from; a view with no parent is left as it is.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
