package com.quavafen.stepaward.module.fuli.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.module.dialog.newUser.redpacket.NewRedPacketActivity;
import com.quavafen.stepaward.module.dialog.sign.SignInDialogActivity;
import com.quavafen.stepaward.module.dialog.stepReward.StepRewardDialog;
import com.quavafen.stepaward.module.dialog.videoReward.VideoDialogRewardActivity;
import com.quavafen.stepaward.module.main.dialog.PermissionAwardDialogActivity;
import com.quavafen.stepaward.module.sign.SignActivity;

/**
 * 福利 TAB：签到与各类奖励入口
 */
public class FuLiFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fuli, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btn_fuli_sign).setOnClickListener(v -> startActivity(
                new Intent(requireContext(), SignInDialogActivity.class)
                        .putExtra(SignActivity.EXTRA_FROM_TITLE, getString(R.string.fuli_sign))));
        view.findViewById(R.id.btn_fuli_video_reward).setOnClickListener(v -> startActivity(
                VideoDialogRewardActivity.create(requireContext(), 0, 0, 0)));
        view.findViewById(R.id.btn_fuli_step_reward).setOnClickListener(v ->
                new StepRewardDialog(requireActivity(), 0, 0, "").show());
        view.findViewById(R.id.btn_fuli_new_red_packet).setOnClickListener(v -> startActivity(
                new Intent(requireContext(), NewRedPacketActivity.class)));
        view.findViewById(R.id.btn_fuli_permission_award).setOnClickListener(v -> startActivity(
                new Intent(requireContext(), PermissionAwardDialogActivity.class)));
    }
}
