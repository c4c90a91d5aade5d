/*
 * Web view subclass in this package that only passes its constructors through to the superclass.
 */
package com.xm.ark.adcore.web;

import android.content.Context;
import android.util.AttributeSet;

/**
 * SDK 的网页视图：下拉刷新网页、SDK 的 JS 接口、加载与出错页（同客户端网页页签的 SceneSdkWebView）
 */
public class SceneSdkWebView extends com.xm.wifi.web.component.SceneSdkWebView {

    public SceneSdkWebView(Context context) {
        super(context);
    }

    /**
     * The two-argument constructor lets layout XML inflate this view.
     */
    public SceneSdkWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
