/*
 * Turns a page's button list into TextViews in a title-bar container. It tracks those views so
 * that the next call or release removes exactly them. A click passes the button's launch command
 * to AdSdkEntry.handleLaunch.
 */
package com.xm.ark.adcore.web.actionbarbutton.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.xm.ark.adcore.core.AdSdkEntry;
import com.xm.ark.adcore.web.actionbarbutton.data.ActionBarButtonList;

import java.util.ArrayList;
import java.util.List;

/**
 * 把网页设置的按钮放到标题栏，点击执行按钮的启动命令
 */
public class ActionBarButtonController {

    private final Context context;
    /**
     * Only the views this controller added; other children of the container are never touched.
     */
    private final List<View> shown = new ArrayList<>();

    public ActionBarButtonController(Context context) {
        this.context = context;
    }

    public void showButtons(ActionBarButtonList list, ViewGroup container, WebView webView) {
        // Earlier buttons are always cleared first, even when the new list is null or empty.
        release();
        if (list == null || list.buttons == null || container == null) {
            return;
        }
        for (ActionBarButtonList.ActionBarButton button : list.buttons) {
            TextView view = new TextView(context);
            view.setText(button.text);
            final String launch = button.launch;
            view.setOnClickListener(v -> {
                if (!TextUtils.isEmpty(launch)) {
                    // An empty command makes the click do nothing; the web view's context is used
                    // when one is given, otherwise the controller's own context.
                    AdSdkEntry.handleLaunch(webView != null ? webView.getContext() : context, launch);
                }
            });
            container.addView(view);
            shown.add(view);
        }
    }

    public void release() {
        for (View view : shown) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
        shown.clear();
    }
}
