/*
 * WebChromeClient that passes the page's file chooser request to the hosting container through
 * ContainerCallback.
 */
package com.xm.ark.adcore.web;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 网页容器的 WebChromeClient：把选择文件交给容器处理
 */
public class ProgressWebChromeClient extends WebChromeClient {

    private final ContainerCallback callback;

    public ProgressWebChromeClient(ContainerCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        if (callback == null) {
            // Returning false lets the WebView cancel the request itself when no container is
            // attached.
            return false;
        }
        callback.showFileChooserCallBack(filePathCallback);
        // Returning true hands filePathCallback to the container. The container must then call it,
        // with null on cancel, or later chooser requests won't fire.
        return true;
    }

    /**
     * 网页容器
     */
    public interface ContainerCallback {

        void openFileChooserCallBack(ValueCallback<Uri> valueCallback, String acceptType);

        void showFileChooserCallBack(ValueCallback<Uri[]> valueCallback);
    }
}
