/*
 * Shows the new-user red packet dialog and binds its title, texts, spinner and claim button to
 * LiveData in NewRedPacketViewModel. Tapping claim starts both the claim and the reward request. A
 * reward ends the guide, opens ShowAwardDialogActivity with the amount and closes this dialog. Any
 * message update only ends the loading state.
 */
package com.quavafen.stepaward.module.dialog.newUser.redpacket;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.module.redpacket_rain.ShowAwardDialogActivity;

/**
 * 新人红包弹窗：开红包领取新人奖励，领到后结束新手引导并展示奖励
 */
public class NewRedPacketActivity extends AppCompatActivity {

    public static final String EXTRA_SOURCE = "source";

    private NewRedPacketViewModel viewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_new_red_packet);
        TextView title = findViewById(R.id.tv_title);
        TextView subtitle = findViewById(R.id.tv_subtitle);
        TextView message = findViewById(R.id.tv_message);
        View loading = findViewById(R.id.pb_loading);
        View claim = findViewById(R.id.btn_claim);
        // May be null when the launching intent carries no source. Both uses below replace null
        // with a non-null default.
        String source = getIntent().getStringExtra(EXTRA_SOURCE);

        viewModel = new ViewModelProvider(this).get(NewRedPacketViewModel.class);
        viewModel.getTitleLive().observe(this, title::setText);
        viewModel.getSubtitleLive().observe(this, subtitle::setText);
        viewModel.getMessageLive().observe(this, message::setText);
        // While loading, the claim button is disabled, so repeated taps cannot start overlapping
        // requests.
        viewModel.getLoadingLive().observe(this, on -> {
            loading.setVisibility(on ? View.VISIBLE : View.GONE);
            claim.setEnabled(!on);
        });
        viewModel.getRewardLive().observe(this, reward -> {
            // The spinner is turned off before the guide is marked finished and the award screen
            // opens.
            viewModel.getLoadingLive().setValue(false);
            viewModel.finishGuide();
            startActivity(ShowAwardDialogActivity.create(this, reward.getAmount()));
            finish();
        });
        // A second observer on the message LiveData: any new message ends loading, which enables
        // the claim button again.
        viewModel.getMessageLive().observe(this, text -> viewModel.getLoadingLive().setValue(false));

        viewModel.setSourceType(source == null ? "" : source);
        // The source is set before the views are reset, and the packet text is read only after the
        // reset.
        viewModel.resetPacketViews();
        ((TextView) findViewById(R.id.tv_packet_text)).setText(viewModel.getPacketText());
        claim.setOnClickListener(v -> {
            viewModel.claimRedPacket();
            viewModel.requestNewUserReward("", source == null ? "" : source);
        });
        findViewById(R.id.tv_close).setOnClickListener(v -> finish());
    }
}
