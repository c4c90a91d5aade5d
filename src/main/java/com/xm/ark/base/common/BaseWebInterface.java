/*
 * Base for extra JS interfaces that keeps the context, WebView and container given at
 * construction, so subclass methods can act on the page and its host; the final fields bind each
 * instance to one WebView.
 */
package com.xm.ark.base.common;

import android.content.Context;
import android.webkit.WebView;

/**
 * 网页容器额外添加的 JS 接口的基类：容器按 (Context, WebView, IBaseWebViewContainer) 构造子类并以给定的名字注入网页
 */
public abstract class BaseWebInterface {

    protected final Context mContext;
    protected final WebView mWebView;
    protected final IBaseWebViewContainer mContainer;

    public BaseWebInterface(Context context, WebView webView, IBaseWebViewContainer container) {
        mContext = context;
        mWebView = webView;
        mContainer = container;
    }
}
