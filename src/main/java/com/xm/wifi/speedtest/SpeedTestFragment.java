/*
 * Speed-test screen that copies SpeedInitViewModel LiveData values into the views and drives the
 * start button. initView must run before initData, lazyLoad or onDestroyView, because those use
 * the viewModel it assigns. Starting a test disables the button and shows the testing label.
 * Either the finish callback or a false testing state enables it again. Destroying the view stops
 * any running test.
 */
package com.xm.wifi.speedtest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.xm.wifi.R;
import com.xm.wifi.activity.ARouterShellActivity;
import com.xm.wifi.databinding.FragmentSpeedTestBinding;
import com.xm.wifi.fragment.BaseBindingFragment;
import com.xm.wifi.speedtest.speedinit.SpeedInitViewModel;
import com.obraren.step_obraren.StringDecoder;

import unnamed.EventTracker3;

/**
 * 网络测速页：打开即开始测速，显示延迟、下载 / 上传速度和进度，结束后可再次测速
 */
@Route(path = "/wifi/SpeedTestFragment")
public class SpeedTestFragment extends BaseBindingFragment<FragmentSpeedTestBinding> {

    /**
     * 为 true 时，下一次返回不上报埋点
     */
    public static boolean skipBackPrompt = false;

    private SpeedInitViewModel viewModel;

    @Override
    protected FragmentSpeedTestBinding createBinding(@NonNull LayoutInflater inflater, ViewGroup container) {
        return FragmentSpeedTestBinding.inflate(inflater, container, false);
    }

    @Override
    protected void initView() {
        viewModel = getViewModel(this, SpeedInitViewModel.class);
        viewModel.getSpeedText().observe(this, text -> binding.tvPing.setText(text));
        viewModel.getDownloadValue().observe(this, text -> binding.tvDownload.setText(text));
        viewModel.getUploadValue().observe(this, text -> binding.tvUpload.setText(text));
        viewModel.getSpeedLabel().observe(this, text -> binding.tvSpeed.setText(text));
        // Progress is multiplied by 100 and truncated, so 0.427 becomes 42 on the bar.
        viewModel.getProgress().observe(this, progress -> binding.progressBar.setProgress((int) (progress * 100)));
        viewModel.getNoData().observe(this, noData -> {
            // A false value leaves whatever speed label was shown last.
            if (noData) {
                binding.tvSpeed.setText(R.string.speed_no_data);
            }
        });
        viewModel.getTestingState().observe(this, testing -> showTesting(testing));
        viewModel.setFinishCallback(() -> showTesting(false));
        binding.btnStart.setOnClickListener(v -> startTest());
    }

    @Override
    protected void initEvents() {
    }

    @Override
    protected void initData() {
        viewModel.loadAds(binding.flBannerAd);
    }

    @Override
    public void lazyLoad() {
        startTest();
    }

    private void startTest() {
        showTesting(true);
        viewModel.startSpeedTest();
    }

    private void showTesting(boolean testing) {
        binding.btnStart.setEnabled(!testing);
        binding.btnStart.setText(testing ? R.string.speed_testing : R.string.speed_start);
    }

    @Override
    public void onDestroyView() {
        // Runs before super.onDestroyView, so the test is stopped while the view still exists.
        viewModel.stopSpeedTest();
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {
        // skipBackPrompt is static, so a flag set anywhere applies to the next back press of any
        // instance, and it is cleared after being used once.
        if (!skipBackPrompt) {
            EventTracker3.trackEventPair(ARouterShellActivity.sourceTag, StringDecoder.decode(""));
        } else {
            skipBackPrompt = false;
        }
        return super.onBackPressed();
    }
}
