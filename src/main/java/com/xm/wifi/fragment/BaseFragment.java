/*
 * Tracks whether the fragment's view exists, true from onViewCreated until onDestroyView, so
 * subclasses can skip view work otherwise. lazyLoad from the base class is forwarded to the
 * subclass's onLazyLoad.
 */
package com.xm.wifi.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 按布局创建视图、首次显示时懒加载数据的 Fragment 基础类
 */
public abstract class BaseFragment extends BaseLayoutFragment {

    /**
     * 视图是否已初始化
     */
    protected boolean isViewInitialized = false;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewInitialized = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewInitialized = false;
    }

    public Activity getHostActivity() {
        // Null when the fragment isn't attached to an activity.
        return getActivity();
    }

    @Override
    public void lazyLoad() {
        onLazyLoad();
    }

    /**
     * 首次显示时加载数据
     */
    public abstract void onLazyLoad();
}
