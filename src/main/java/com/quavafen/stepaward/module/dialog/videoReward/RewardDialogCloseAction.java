/*
 * Adapts VideoDialogRewardActivity.closeDialog to the Action interface, so code that only holds an
 * Action can close that activity's dialog.
 */
package com.quavafen.stepaward.module.dialog.videoReward;

import unnamed.Action;

public final class RewardDialogCloseAction implements Action {
    public final VideoDialogRewardActivity activity;

    public RewardDialogCloseAction(VideoDialogRewardActivity videoDialogRewardActivity) {
        this.activity = videoDialogRewardActivity;
    }

    @Override
    public final Object invoke() {
        this.activity.closeDialog();
        return null;
    }
}
