/*
 * Adapts VideoDialogRewardActivity.retryReward to the Action interface, so code that only holds an
 * Action can start a reward retry.
 */
package com.quavafen.stepaward.module.dialog.videoReward;

import unnamed.Action;

public final class RewardDialogRetryAction implements Action {
    public final VideoDialogRewardActivity activity;

    public RewardDialogRetryAction(VideoDialogRewardActivity videoDialogRewardActivity) {
        this.activity = videoDialogRewardActivity;
    }

    @Override
    public final Object invoke() {
        this.activity.retryReward();
        return null;
    }
}
