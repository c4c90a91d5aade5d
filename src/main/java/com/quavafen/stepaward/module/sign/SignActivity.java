/*
 * Check-in screen driven by SignPresenter, which calls back through the SignView methods. A
 * check-in disables the button and asks the presenter. A successful result saves the
 * consecutive-day count to preferences and redraws from there, so the number shown always comes
 * from storage, not straight from the response. Failures and rewards open
 * SignInResultDialogActivity for a result, and a retry result from it triggers another check-in.
 * The reminder checkbox only changes when the presenter calls setRemindChecked.
 */
package com.quavafen.stepaward.module.sign;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.obraren.tool.utils.PreferenceReader;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.net.bean.sign.SignDialogRewardResData;
import com.quavafen.stepaward.business.net.bean.sign.SignResponseData;
import com.quavafen.stepaward.module.dialog.sign.SignInResultDialogActivity;

import unnamed.ViewBackgrounds;

/**
 * 签到页：签到、连续签到天数、签到提醒开关；签到结果以弹窗展示
 */
public class SignActivity extends AppCompatActivity implements SignView {

    public static final String EXTRA_FROM_TITLE = "from_title";
    public static final String EXTRA_AUTO_SIGN = "auto_sign";
    /**
     * Preference key shared by onSignDataUpdated, which writes it, and loadSignRecords, which
     * reads it.
     */
    private static final String KEY_SIGN_COUNT = "sign_count";
    /**
     * One request code serves both the failure and the reward dialog, so onActivityResult tells
     * them apart only by result code.
     */
    private static final int REQUEST_SIGN_RESULT = 1;

    private SignPresenter presenter;
    private TextView signCountView;
    private Button signButton;
    private CheckBox remindBox;
    private SignResponseData signData;
    private int signCount;
    private String fromTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        signCountView = findViewById(R.id.tv_sign_count);
        signButton = findViewById(R.id.btn_sign);
        remindBox = findViewById(R.id.cb_sign_remind);
        fromTitle = getIntent().getStringExtra(EXTRA_FROM_TITLE);
        // A missing extra becomes an empty title, so the presenter never gets null as the source.
        if (fromTitle == null) {
            fromTitle = "";
        }
        presenter = new SignPresenter(this, this);
        ViewBackgrounds.setClickAction(signButton, new SignStatusAction(this));
        ViewBackgrounds.setClickAction(signCountView, new SignRefreshAction(this));
        remindBox.setOnClickListener(v -> {
            // 开关以服务端结果为准：先恢复点击前的状态，请求成功后再切换
            boolean current = !remindBox.isChecked();
            remindBox.setChecked(current);
            presenter.setRemindEnabled(current);
        });
        // The stored count is shown first, so the screen has a number before any network reply.
        loadSignRecords();
        // With EXTRA_AUTO_SIGN set, the check-in starts on open without a tap.
        if (getIntent().getBooleanExtra(EXTRA_AUTO_SIGN, false)) {
            updateSignStatus();
        }
    }

    /**
     * 发起签到
     */
    void updateSignStatus() {
        // Disabled to stop repeat taps while the request is in flight; onSignDataUpdated turns it
        // back on.
        signButton.setEnabled(false);
        presenter.signIn(fromTitle);
    }

    /**
     * 签到数据返回：保存连续签到天数并刷新
     */
    void onSignDataUpdated() {
        // Only a non-null response overwrites the stored count. Example: a response with signCount
        // 3 saves 3, and loadSignRecords then shows the sign_count string with 3.
        if (signData != null) {
            PreferenceReader.putInt(KEY_SIGN_COUNT, signData.getSignCount());
        }
        signButton.setEnabled(true);
        loadSignRecords();
    }

    /**
     * 读取保存的连续签到天数
     */
    void loadSignRecords() {
        // A count that was never stored reads as 0.
        signCount = PreferenceReader.getInt(KEY_SIGN_COUNT, 0);
        refreshSignView();
    }

    void refreshSignView() {
        signCountView.setText(getString(R.string.sign_count, signCount));
    }

    @Override
    public void showSignResult(SignResponseData data) {
        // The response is kept in a field because onSignDataUpdated reads it from there, not from
        // a parameter.
        signData = data;
        onSignDataUpdated();
    }

    @Override
    public void setRemindChecked(boolean checked) {
        remindBox.setChecked(checked);
    }

    @Override
    public void showSignError() {
        startActivityForResult(SignInResultDialogActivity.failed(this), REQUEST_SIGN_RESULT);
    }

    @Override
    public void showRewardDialog(SignDialogRewardResData data) {
        startActivityForResult(SignInResultDialogActivity.rewarded(this, data.getSignInAwardCoin(),
                data.isDoubleQualification()), REQUEST_SIGN_RESULT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_RETRY from the result dialog triggers a new check-in; any other result,
        // including back, does nothing.
        if (requestCode == REQUEST_SIGN_RESULT && resultCode == SignInResultDialogActivity.RESULT_RETRY) {
            updateSignStatus();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter when the activity goes away, so it stops calling back into a
        // destroyed screen.
        presenter.onDestory();
    }
}
