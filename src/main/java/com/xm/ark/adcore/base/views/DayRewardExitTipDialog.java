/*
 * Shows a dialog about today's reward when the user leaves a web page. It picks the completed or
 * not-completed panel by comparing the bean's amounts. showReward builds the panel and dialog and
 * passes itself as the panel's listener. The panel's close, continue and open-URL callbacks
 * therefore all come back here, and each dismisses the dialog first.
 */
package com.xm.ark.adcore.base.views;

import android.app.Activity;
import android.app.Dialog;
import android.widget.FrameLayout;

import com.xm.ark.adcore.base.views.reward_dialog.CompleteRewardContainer;
import com.xm.ark.adcore.base.views.reward_dialog.NoCompleteRewardContainer;
import com.xm.ark.adcore.base.views.reward_dialog.RewardContainer;
import com.xm.ark.adcore.base.views.reward_dialog.RewardListener;
import com.xm.ark.adcore.core.AdSdkEntry;
import com.xm.ark.base.beans.AdModuleExcitationBean;

/**
 * 退出网页时的今日奖励提示：奖励已领完显示完成面板，否则显示未完成面板
 */
public class DayRewardExitTipDialog implements RewardListener {

    private final Activity activity;
    private Dialog dialog;
    /**
     * Set by each showReward call and read back through isCompleted; false before the first call.
     */
    private boolean completed;

    public DayRewardExitTipDialog(Activity activity) {
        this.activity = activity;
    }

    public void showReward(AdModuleExcitationBean data) {
        // A finishing activity can't host a new dialog, so nothing is shown and the old state is
        // kept.
        if (activity == null || activity.isFinishing() || data == null) {
            return;
        }
        // Example: today 30 and total 30 gives the completed panel; today 10 and total 30 gives
        // the not-completed one.
        completed = data.getTodayAward() >= data.getTotalAward();
        FrameLayout root = new FrameLayout(activity);
        RewardContainer container = completed
                ? new CompleteRewardContainer(activity, root, this)
                : new NoCompleteRewardContainer(activity, root, this);
        container.bindData(data);
        root.addView(container.getRootView());
        dialog = new Dialog(activity);
        dialog.setContentView(root);
        dialog.show();
    }

    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClose() {
        dismiss();
        // Closing ends the host activity too, not only the dialog.
        activity.finish();
    }

    @Override
    public void onContinue() {
        dismiss();
    }

    @Override
    public boolean isCompleted() {
        return completed;
    }

    @Override
    public void openUrl(String url) {
        dismiss();
        AdSdkEntry.handleLaunch(activity, url);
    }
}
