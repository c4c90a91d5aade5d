/*
 * Shows a sign-in prompt. Its button opens SignActivity with auto-sign on, passes through the
 * from-title extra this dialog was launched with, and then closes the dialog. The close text just
 * dismisses it.
 */
package com.quavafen.stepaward.module.dialog.sign;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.module.sign.SignActivity;

import unnamed.ViewBackgrounds;

/**
 * 签到提示弹窗：去签到页签到
 */
public class SignInDialogActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sign_in);
        ViewBackgrounds.setClickAction(findViewById(R.id.btn_sign_in), new SignInDialogCallback(this));
        findViewById(R.id.tv_close).setOnClickListener(v -> finish());
    }

    /**
     * Runs through SignInDialogCallback. The from-title extra is copied unchanged and may be null.
     */
    void handleSignIn() {
        Intent intent = new Intent(this, SignActivity.class)
                .putExtra(SignActivity.EXTRA_AUTO_SIGN, true)
                .putExtra(SignActivity.EXTRA_FROM_TITLE, getIntent().getStringExtra(SignActivity.EXTRA_FROM_TITLE));
        startActivity(intent);
        finish();
    }
}
