/*
 * Runs the sign-in double-reward dialog through SignAwardPresenter. On open it requests the
 * double-award info, and hideLoading enables the double button once the info arrives. Tapping
 * double disables the button and asks the presenter for the award. The presenter answers with
 * showSignInAd, which either finishes at once with RESULT_OK or loads an ad and finishes after the
 * ad closes or fails. The close button finishes without a result.
 */
package com.quavafen.stepaward.module.dialog.signAward;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.obraren.step_obraren.StringDecoder;
import com.quavafen.stepaward.R;
import com.xm.ark.base.beans.sign.SignInShowAdBean;
import com.xm.ark.ext.AdWorkerExt;
import com.xm.ark.ext.SimpleAdListenerExt;

import unnamed.AdWorkerHelper;
import unnamed.ViewBackgrounds;

/**
 * 签到奖励翻倍弹窗：先取翻倍信息，点击翻倍后按服务端结果看广告，看完（或无需看）即领取
 */
public class SignAwardDialogActivity extends AppCompatActivity implements SignAwardView {

    private static final String EXTRA_DAY_STEP = "day_step";

    private SignAwardPresenter presenter;
    private TextView refreshView;
    private View doubleButton;
    /**
     * Created only when an ad is required and destroyed in onDestroy.
     */
    private AdWorkerExt adWorker;

    public static Intent create(Context context, boolean isDayStep) {
        return new Intent(context, SignAwardDialogActivity.class).putExtra(EXTRA_DAY_STEP, isDayStep);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sign_award);
        refreshView = findViewById(R.id.tv_refresh);
        doubleButton = findViewById(R.id.btn_double);
        presenter = new SignAwardPresenter(this, this);
        ViewBackgrounds.setClickAction(refreshView, new SignAwardRefreshCallback(this));
        ViewBackgrounds.setClickAction(doubleButton, new SignAwardStartCallback(this));
        ViewBackgrounds.setClickAction(findViewById(R.id.tv_close), new SignAwardCloseCallback(this));
        // The info is requested on creation. Until it arrives the refresh view stays visible, and
        // tapping it sends the request again.
        handleRefresh();
    }

    /**
     * 请求翻倍信息；未返回前点击可重新请求
     */
    void handleRefresh() {
        presenter.loadDoubleAwardInfo();
    }

    void handleStart() {
        // Disabled until the presenter responds, so repeated taps do not send several double-award
        // requests.
        doubleButton.setEnabled(false);
        // The day-step flag set by create defaults to false when absent.
        presenter.requestDoubleAward(getIntent().getBooleanExtra(EXTRA_DAY_STEP, false));
    }

    void handleClose() {
        finish();
    }

    /**
     * 翻倍完成
     */
    void handleDismiss() {
        // RESULT_OK tells the caller the double award is done. Closing with the close button
        // leaves RESULT_CANCELED.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void hideLoading() {
        refreshView.setVisibility(View.GONE);
        doubleButton.setEnabled(true);
    }

    @Override
    public void showSignInAd(SignInShowAdBean bean, boolean isDayStep) {
        // A null bean, or an isShow value other than 1, means no ad is needed, so the dialog
        // completes right away.
        if (bean == null || bean.getIsShow() != 1) {
            handleDismiss();
            return;
        }
        adWorker = AdWorkerHelper.createAdWorker(this, StringDecoder.decode(""));
        adWorker.setAdListener(new SimpleAdListenerExt() {
            @Override
            public void onAdLoaded() {
                // The ad is shown as soon as it loads. A load failure and closing the ad both
                // complete the dialog, so a failed ad never blocks the award.
                adWorker.show(SignAwardDialogActivity.this);
            }

            @Override
            public void onAdFailed(String msg) {
                new SignAwardDismissCallback(SignAwardDialogActivity.this).invoke();
            }

            @Override
            public void onAdClosed() {
                new SignAwardDismissCallback(SignAwardDialogActivity.this).invoke();
            }
        });
        adWorker.load();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released first, then any ad worker that was created.
        presenter.onDestory();
        if (adWorker != null) {
            adWorker.destroy();
        }
    }
}
