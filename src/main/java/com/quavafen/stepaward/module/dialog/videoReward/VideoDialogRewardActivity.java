/*
 * Shows a watch-video-for-coins dialog built from the ad type, coin amount and track type in its
 * intent. Tapping watch loads a rewarded video. Only when the video reports its reward finished
 * does VideoRewardPresenter request the reward with those three extras, and onRewardGranted then
 * shows a toast and closes. Load failures only show a toast and leave the dialog open.
 */
package com.quavafen.stepaward.module.dialog.videoReward;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.obraren.step_obraren.StringDecoder;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.base.utils.ToastUtils2;
import com.xm.ark.ext.AdWorkerExt;
import com.xm.ark.ext.SimpleAdListenerExt;

import unnamed.AdWorkerHelper;
import unnamed.ViewBackgrounds;

/**
 * 看视频领金币弹窗：看完激励视频后上报奖励
 */
public class VideoDialogRewardActivity extends AppCompatActivity implements VideoRewardView {

    private static final String EXTRA_AD_TYPE = "ad_type";
    private static final String EXTRA_COIN = "coin";
    private static final String EXTRA_TRACK_TYPE = "track_type";

    private VideoRewardPresenter presenter;
    private AdWorkerExt adWorker;

    public static Intent create(Context context, int adType, int coin, int trackType) {
        return new Intent(context, VideoDialogRewardActivity.class)
                .putExtra(EXTRA_AD_TYPE, adType)
                .putExtra(EXTRA_COIN, coin)
                .putExtra(EXTRA_TRACK_TYPE, trackType);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_video_reward);
        presenter = new VideoRewardPresenter(this, this);
        TextView reward = findViewById(R.id.tv_reward);
        // A missing coin extra shows 0.
        reward.setText(getString(R.string.video_reward_title, getIntent().getIntExtra(EXTRA_COIN, 0)));
        ViewBackgrounds.setClickAction(findViewById(R.id.btn_watch), new RewardDialogRetryAction(this));
        ViewBackgrounds.setClickAction(findViewById(R.id.tv_close), new RewardDialogCloseAction(this));
    }

    /**
     * 加载并播放激励视频，看完后请求奖励
     */
    void retryReward() {
        // The worker from an earlier tap is destroyed first, so each retry keeps only one live
        // worker and listener.
        if (adWorker != null) {
            adWorker.destroy();
        }
        adWorker = AdWorkerHelper.createAdWorker(this, StringDecoder.decode(""));
        adWorker.setAdListener(new SimpleAdListenerExt() {
            @Override
            public void onAdLoaded() {
                adWorker.show(VideoDialogRewardActivity.this);
            }

            @Override
            public void onRewardFinish() {
                super.onRewardFinish();
                // Each extra defaults to 0 when missing.
                presenter.requestVideoReward(getIntent().getIntExtra(EXTRA_AD_TYPE, 0),
                        getIntent().getIntExtra(EXTRA_COIN, 0), getIntent().getIntExtra(EXTRA_TRACK_TYPE, 0));
            }

            @Override
            public void onAdFailed(String msg) {
                // There is no automatic retry; the dialog stays open so watch can be tapped again.
                ToastUtils2.showToast(VideoDialogRewardActivity.this, msg);
            }
        });
        adWorker.load();
    }

    void closeDialog() {
        finish();
    }

    @Override
    public void onRewardGranted() {
        ToastUtils2.showToast(this, getString(R.string.video_reward_granted));
        // The dialog closes itself only here and from the close button.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestory();
        if (adWorker != null) {
            adWorker.destroy();
        }
    }
}
