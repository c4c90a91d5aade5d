/*
 * Callbacks a web container sends while a page loads, up to completion.
 */
package com.xm.ark.adcore.web;

/**
 * 网页容器的加载过程回调
 */
public interface WebLoadListener {

    void onProgressChanged(int progress);

    void onReceivedTitle(String title);

    void onOverrideUrlLoading(String url);

    void onComplete();
}
