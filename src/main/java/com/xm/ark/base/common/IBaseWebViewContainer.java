/*
 * Implemented by a page or view hosting SDK web content; BaseWebInterface subclasses receive it so
 * the page can close or reload its host, show loading states, reach the ad containers and show
 * reward views.
 */
package com.xm.ark.base.common;

import android.app.Activity;
import android.view.ViewGroup;

import com.xm.ark.base.beans.AdModuleExcitationBean;

/**
 * 承载 SDK 网页的容器（页面或视图），供网页的 JS 接口调用
 */
public interface IBaseWebViewContainer {

    Activity getActivity();

    void close();

    void reload();

    void pullToRefresh();

    void onRefreshComplete();

    /**
     * The enable methods switch one behaviour of the container on or off; they return nothing, so
     * callers cannot read the current state back through this interface.
     */
    void enableOnBackPressed(boolean enable);

    void enableOnResumeOnPause(boolean enable);

    void enablePullToRefresh(boolean enable);

    void enableReloadWhenLogin(boolean enable);

    ViewGroup getBannerContainer();

    ViewGroup getNativeAdGroup();

    void showLoadingDialog();

    void hideLoadingDialog();

    void showLoadingPage();

    void hideLoadingPage();

    void setActionButtons(String actionButtons);

    void showRewardView(AdModuleExcitationBean bean);

    void showExitRewardView(AdModuleExcitationBean bean);

    void updateTipStatus(int status);
}
