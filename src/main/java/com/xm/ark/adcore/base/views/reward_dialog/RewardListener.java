package com.xm.ark.adcore.base.views.reward_dialog;

/**
 * Callbacks the panels use to close, continue, open URLs and read completion.
 */
public interface RewardListener {
    void onClose();

    void onContinue();

    boolean isCompleted();

    void openUrl(String url);
}
