package com.quavafen.stepaward.module.dialog.videoReward;

import com.quavafen.stepaward.base.activity.StepActivityContract;

/**
 * 视频奖励
 *
 */
public interface VideoRewardView extends StepActivityContract {

    /** 请求奖励视频完毕回调 */
    void onRewardGranted();
}
