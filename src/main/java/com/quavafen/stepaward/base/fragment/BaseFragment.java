/*
 * Runs initData and then loadData once per fragment instance, on its first onResume; later resumes
 * skip both.
 */
package com.quavafen.stepaward.base.fragment;

import androidx.fragment.app.Fragment;

/**
 * 页面碎片的基类：第一次显示时初始化并加载数据
 */
public abstract class BaseFragment extends Fragment {

    private boolean dataLoaded;

    @Override
    public void onResume() {
        super.onResume();
        if (!dataLoaded) {
            // The flag belongs to the instance, so a newly created fragment loads again on its own
            // first resume.
            dataLoaded = true;
            initData();
            loadData();
        }
    }

    /**
     * 第一次显示时初始化数据
     */
    protected void initData() {
    }

    /**
     * 第一次显示时加载数据
     */
    public void loadData() {
    }
}
