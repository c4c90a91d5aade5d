/*
 * Show and hide hooks for a page's loading indicator.
 */
package com.xm.ark.base;

/**
 * 页面的加载中提示
 */
public interface IDialogLoading {

    void showDialog();

    void hideDialog();
}
