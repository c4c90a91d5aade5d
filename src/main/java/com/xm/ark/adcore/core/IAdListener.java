package com.xm.ark.adcore.core;

/**
 * 广告事件回调
 */
public interface IAdListener {

    /**
     * 广告加载成功
     */
    void onAdLoaded();

    /**
     * 广告加载失败
     */
    void onAdFailed(String msg);

    /**
     * 广告展示
     */
    void onAdShowed();

    /**
     * 广告展示失败
     */
    void onAdShowFailed();

    /**
     * 广告关闭
     */
    void onAdClosed();

    /**
     * 广告点击
     */
    void onAdClicked();

    /**
     * 视频播放完成
     */
    void onVideoFinish();

    /**
     * 跳过视频
     */
    void onSkippedVideo();

    /**
     * 激励达成
     */
    void onStimulateSuccess();

    /**
     * 奖励发放完成
     */
    void onRewardFinish();
}
