/*
 * Shows the result of a sign-in: the coins earned, or a failure notice. Callers build the intent
 * with rewarded or failed. On success a double-reward button may open SignAwardDialogActivity. On
 * failure a retry button returns RESULT_RETRY so the caller can sign in again.
 */
package com.quavafen.stepaward.module.dialog.sign;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.module.dialog.signAward.SignAwardDialogActivity;

import unnamed.ViewBackgrounds;

/**
 * 签到结果弹窗：成功显示获得的金币，失败可重新签到
 */
public class SignInResultDialogActivity extends AppCompatActivity {

    /**
     * Equal to RESULT_FIRST_USER, the first value Android leaves free for app results, so it
     * cannot clash with RESULT_OK or RESULT_CANCELED.
     */
    public static final int RESULT_RETRY = RESULT_FIRST_USER;
    private static final String EXTRA_SUCCESS = "success";
    private static final String EXTRA_REWARD = "reward";
    private static final String EXTRA_DOUBLE = "double";

    public static Intent rewarded(Context context, int reward, boolean canDouble) {
        return new Intent(context, SignInResultDialogActivity.class)
                .putExtra(EXTRA_SUCCESS, true)
                .putExtra(EXTRA_REWARD, reward)
                .putExtra(EXTRA_DOUBLE, canDouble);
    }

    public static Intent failed(Context context) {
        return new Intent(context, SignInResultDialogActivity.class).putExtra(EXTRA_SUCCESS, false);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sign_in_result);
        // A missing extra counts as failure, so an intent not built by rewarded shows the failure
        // text and the retry button.
        boolean success = getIntent().getBooleanExtra(EXTRA_SUCCESS, false);
        TextView result = findViewById(R.id.tv_result);
        result.setText(success ? getString(R.string.sign_result_reward, getIntent().getIntExtra(EXTRA_REWARD, 0))
                : getString(R.string.sign_result_failed));
        ViewBackgrounds.setClickAction(findViewById(R.id.btn_finish), new SignInResultFinishCallback(this));
        View doubleAward = findViewById(R.id.btn_double);
        // Shown only when both success and canDouble are true. For example, rewarded(context, 50,
        // false) hides it.
        doubleAward.setVisibility(success && getIntent().getBooleanExtra(EXTRA_DOUBLE, false) ? View.VISIBLE : View.GONE);
        doubleAward.setOnClickListener(v -> {
            // Opens the double-award dialog with isDayStep set to false, then closes this result
            // dialog.
            startActivity(SignAwardDialogActivity.create(this, false));
            finish();
        });
        View retry = findViewById(R.id.btn_retry);
        // Retry is the opposite of success, so retry and double are never both shown.
        retry.setVisibility(success ? View.GONE : View.VISIBLE);
        ViewBackgrounds.setClickAction(retry, new SignInResultRetryCallback(this));
    }

    void handleFinish() {
        // No result is set here, so a caller waiting for a result receives RESULT_CANCELED.
        finish();
    }

    void handleRetry() {
        setResult(RESULT_RETRY);
        finish();
    }
}
