/*
 * Frame that owns one ObservableWebView and watches the touches passing through to it. A downward
 * drag longer than TRIGGER_DISTANCE that ends while the page is scrolled to the top calls
 * autoRefresh. The refreshing flag blocks further refreshes until finishRefresh is called, and
 * enableRefresh can switch the gesture off.
 */
package com.xm.ark.adcore.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import unnamed.OnRefreshListener;
import unnamed.RefreshLayout;

/**
 * 可下拉刷新的网页容器：内含一个 ObservableWebView，下拉超过阈值且网页在顶部时触发刷新
 */
public class CommonPullToRefreshWebView extends FrameLayout implements RefreshLayout {

    /**
     * Measured in pixels, since it is compared with raw MotionEvent y differences.
     */
    private static final int TRIGGER_DISTANCE = 150;

    private final ObservableWebView webView;
    private OnRefreshListener onRefreshListener;
    private boolean enableRefresh = true;
    private boolean refreshing;
    private float downY;

    public CommonPullToRefreshWebView(Context context) {
        this(context, null);
    }

    public CommonPullToRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new ObservableWebView(context);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ObservableWebView getRefreshableView() {
        return webView;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public void setEnableRefresh(boolean enabled) {
        this.enableRefresh = enabled;
    }

    /**
     * 网页容器只有下拉刷新，没有上拉加载
     */
    public void setEnableLoadMore(boolean enabled) {
    }

    /**
     * 主动开始刷新
     */
    public void autoRefresh() {
        // A listener that never calls finishRefresh leaves refreshing true and blocks every later
        // pull or autoRefresh.
        if (!enableRefresh || refreshing) {
            return;
        }
        refreshing = true;
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }

    @Override
    public void finishRefresh() {
        refreshing = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && webView.getScrollY() == 0
                && ev.getY() - downY > TRIGGER_DISTANCE) {
            autoRefresh();
        }
        // Events always continue to the web view, so the pull gesture does not swallow its
        // scrolling or taps.
        return super.dispatchTouchEvent(ev);
    }
}
