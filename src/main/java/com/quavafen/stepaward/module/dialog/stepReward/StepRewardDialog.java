/*
 * Shows a modal dialog that offers a rewarded video in exchange for a step reward. Tapping the
 * watch-video button creates and loads an ad worker, and the ad is shown once it has loaded. When
 * the reward completes, the presenter submits stepCount, rewardAmount and taskId, and then the
 * listener hears onVideoFinish. Giving up, a failed ad load or show, and closing the ad each
 * dismiss the dialog, and every dismiss notifies the listener's onDismiss.
 */
package com.quavafen.stepaward.module.dialog.stepReward;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.stepaward.R;
import com.xm.ark.ext.AdWorkerExt;
import com.xm.ark.ext.SimpleAdListenerExt;
import com.obraren.step_obraren.StringDecoder;

import unnamed.AdWorkerHelper;
import unnamed.AnalyticsReporter;

public class StepRewardDialog extends Dialog {

    private Activity activity;
    private StepRewardListener listener;
    private AdWorkerExt adWorker;
    private int stepCount;
    private String taskId;
    private int rewardAmount;
    private StepRewardPresenter presenter;

    public StepRewardDialog(Activity context,int stepCount,int rewardAmount,String taskId) {
        super(context, R.style.common_dialog_with_dim);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside taps cannot close the dialog, so only the two buttons and the
        // ad callbacks end it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        this.activity = context;
        this.stepCount = stepCount;
        this.taskId = taskId;
        this.rewardAmount = rewardAmount;
        View layout = LayoutInflater.from(activity).inflate(R.layout.step_reward_dialog_layout,null,false);
        layout.findViewById(R.id.watch_video_btn).setOnClickListener(this::onWatchVideoClicked);
        layout.findViewById(R.id.give_up_btn).setOnClickListener(this::onGiveUpClicked);
        setContentView(layout);
        presenter = new StepRewardPresenter(activity);
    }

    @SensorsDataInstrumented
    private void onGiveUpClicked(View view) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onWatchVideoClicked(View view) {
        loadRewardAd();
        AnalyticsReporter.trackKeyValue(StringDecoder.decode(""), StringDecoder.decode(""));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void requestReward() {
        if (presenter != null) {
            presenter.requestStepReward(stepCount,rewardAmount,taskId);
        }
    }

    /**
     * Each tap builds a new worker and overwrites the field, so repeated taps start separate ad
     * loads.
     */
    private void loadRewardAd() {
        adWorker = AdWorkerHelper.createAdWorker(activity, StringDecoder.decode(""));
        adWorker.setAdListener(new SimpleAdListenerExt() {
            @Override
            public void onAdLoaded() {
                adWorker.show(activity);
            }

            @Override
            public void onRewardFinish() {
                // The reward request goes out before the listener hears onVideoFinish. This
                // callback does not close the dialog; closing happens in onAdClosed.
                super.onRewardFinish();
                requestReward();
                if (listener != null) {
                    listener.onVideoFinish();
                }
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdFailed(String s) {
                // A load failure closes the dialog instead of leaving the user on it, and the
                // failure text is ignored.
                dismiss();
            }

            @Override
            public void onAdShowFailed() {
                dismiss();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                dismiss();
            }

            @Override
            public void onVideoFinish() {
                super.onVideoFinish();

            }
        });
        adWorker.load();
    }

    @Override
    public void dismiss() {
        // Overriding dismiss means every closing path, whether a button or an ad callback, also
        // reaches onDismiss.
        super.dismiss();
        if (listener != null) {
            listener.onDismiss();
        }
    }

    /**
     * The listener is optional: with none set, the video-finish and dismiss events are dropped.
     */
    public void setListener(StepRewardListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    /**
     * Host callbacks: onVideoFinish fires after the reward request is sent, and onDismiss fires
     * after each dismiss call.
     */
    public interface StepRewardListener {

        void onVideoFinish();

        void onDismiss();
    }
}
