/*
 * DSBridge web view that reports scroll changes through OnScrollChangedCallback and touch releases
 * through a custom click listener. All JavaScript interface registration, including the platform's
 * two-argument addJavascriptInterface, goes through DSBridge's addJavascriptObject.
 */
package com.xm.ark.adcore.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import wendu.dsbridge.DWebView;

/**
 * 可监听滚动与点击的网页视图，JS 接口挂在 DSBridge 上
 */
public class ObservableWebView extends DWebView {

    private OnScrollChangedCallback onScrollChangedCallback;
    private View.OnClickListener customOnClickListener;

    public ObservableWebView(Context context) {
        super(context);
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置主 JS 接口（默认命名空间）
     */
    public void setJavascriptInterface(Object object) {
        addJavascriptObject(object, null);
    }

    /**
     * 追加 JS 接口（默认命名空间）
     */
    public void addJavascriptInterface(Object object) {
        // Identical to setJavascriptInterface: both register the object in the null namespace.
        addJavascriptObject(object, null);
    }

    @Override
    public void addJavascriptInterface(Object object, String name) {
        // Overrides WebView's method, so callers using the standard API get a DSBridge
        // registration under name instead of a plain JavaScript interface.
        addJavascriptObject(object, name);
    }

    public void setOnScrollChangedCallback(OnScrollChangedCallback callback) {
        this.onScrollChangedCallback = callback;
    }

    public void setCustomOncliclListener(View.OnClickListener listener) {
        this.customOnClickListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedCallback != null) {
            onScrollChangedCallback.onScroll(l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Fires on every ACTION_UP, including the end of a scroll or a long press, before WebView
        // handles the event.
        if (event.getAction() == MotionEvent.ACTION_UP && customOnClickListener != null) {
            customOnClickListener.onClick(this);
        }
        return super.onTouchEvent(event);
    }

    public interface OnScrollChangedCallback {
        void onScroll(int left, int top, int oldLeft, int oldTop);
    }
}
