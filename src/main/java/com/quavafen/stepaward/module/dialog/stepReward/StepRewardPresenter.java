/*
 * Sends the step count, reward amount and task id through StepRewardApi and shows a toast: a fixed
 * done text on success, or the message from the response on failure. The activity is held for
 * toasts and string lookups until the request answers.
 */
package com.quavafen.stepaward.module.dialog.stepReward;

import android.app.Activity;

import com.obraren.tool.network.response.IResponse;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.base.utils.ToastUtils2;

import org.json.JSONObject;

/**
 * 步数奖励：看完视频后上报步数与奖励，结果以 Toast 提示
 */
public class StepRewardPresenter {

    private final Activity activity;

    public StepRewardPresenter(Activity activity) {
        this.activity = activity;
    }

    public void requestStepReward(int stepCount, int rewardAmount, String taskId) {
        StepRewardApi.submitStepReward(stepCount, rewardAmount, taskId, new IResponse<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                ToastUtils2.showToast(activity, activity.getString(R.string.step_reward_done));
            }

            @Override
            public void onFailure(String code, String msg) {
                // The failure message is shown exactly as received.
                ToastUtils2.showToast(activity, msg);
            }
        });
    }
}
