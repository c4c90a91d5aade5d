/*
 * Connects the shared launch flow of AbstractLaunchPresenter to LaunchActivity. The ad step runs
 * LaunchInitAction, and the ready callback is passed to the activity.
 */
package com.quavafen.stepaward.module.lauch;

import unnamed.AbstractLaunchPresenter;

/**
 * 启动页的启动流程：隐私协议、SDK 初始化、设备激活、启动配置，走完后交给启动页决定开屏还是直接进首页
 */
public class LaunchPresenter extends AbstractLaunchPresenter {

    /**
     * Holds the activity so it can receive the ready callback.
     */
    private final LaunchActivity launchActivity;

    public LaunchPresenter(LaunchActivity launchActivity) {
        this.launchActivity = launchActivity;
    }

    @Override
    public void loadAd() {
        LaunchInitAction.INSTANCE.invoke();
    }

    @Override
    public void onLaunchReady(boolean accommodateAd) {
        launchActivity.onLaunchReady(accommodateAd);
    }
}
