/*
 * Fragment subclass that lets callers set the url field it inherits.
 */
package com.xm.ark.adcore.web;

import com.xm.wifi.web.component.ClientCommonWebFragment;

/**
 * SDK 的网页 Fragment：在 SceneSdkWebView 里加载给定的地址（同客户端网页页签）
 */
public class SceneWebFragment extends ClientCommonWebFragment {

    public void setUrl(String url) {
        this.url = url;
    }
}
