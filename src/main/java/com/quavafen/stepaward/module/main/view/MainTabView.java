package com.quavafen.stepaward.module.main.view;

import com.quavafen.stepaward.module.main.bean.MainTabBean;

import java.util.List;

/**
 * TAB布局接口
 *
 */
public interface MainTabView {

    /**
     * 显示加载进度条
     */
    void showLoading();

    /**
     * 显示TAB布局
     * @param fromCache 是否为本地缓存
     */
    void showTabs(List<MainTabBean> tabData, boolean fromCache);

    /**
     * 选择当前显示的TAB
     * @param index TAB位置
     */
    void selectTab(int index);

    /**
     * 设置tab是否可见
     */
    void setTabsVisible(boolean visible);

}
