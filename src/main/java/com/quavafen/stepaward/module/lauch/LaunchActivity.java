/*
 * Startup screen. LaunchPresenter runs the launch steps and then calls onLaunchReady, which opens
 * LaunchAdActivity or MainActivity with the launch intent's extras and finishes.
 */
package com.quavafen.stepaward.module.lauch;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.quavafen.launch.R;
import com.quavafen.stepaward.module.main.MainActivity;
import com.xm.ark.adcore.core.AdSdkEntry;

import unnamed.ChannelHelper;
import unnamed.ForceUpgradeManager;

/**
 * 启动页：由启动流程（LaunchPresenter）走完隐私协议、SDK 初始化、激活与启动配置，再进入开屏广告或首页
 */
public class LaunchActivity extends AppCompatActivity {

    private LaunchPresenter presenter;

    /**
     * 非会员用户预加载开屏广告
     */
    static void access$initDouqu() {
        // Preloading is skipped while the ad SDK is not yet initialized.
        if (AdSdkEntry.isSdkInitialized()) {
            AdSdkEntry.preloadAds();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        presenter = new LaunchPresenter(this);
        presenter.startLaunch(this);
    }

    /**
     * 启动流程结束：同意了隐私协议、开屏开关打开且不是会员时先展示开屏广告，否则直接进入首页
     */
    void onLaunchReady(boolean accommodateAd) {
        // A late callback after the activity is already finishing is ignored, so no second screen
        // is started.
        if (isFinishing()) {
            return;
        }
        if (accommodateAd) {
            // 同意隐私协议后才联网检查新版本
            ForceUpgradeManager.checkUpgrade();
        }
        // All three conditions are needed for the splash ad. For example, accommodateAd true with
        // the switch on but a VIP user goes straight to MainActivity.
        boolean showAd = accommodateAd && ChannelHelper.isAdSwitchOn() && !ChannelHelper.isVipUser();
        Intent intent = new Intent(this, showAd ? LaunchAdActivity.class : MainActivity.class);
        // Copies the launch intent's extras, such as notification jump data, to the next screen.
        intent.putExtras(getIntent());
        startActivity(intent);
        finish();
    }
}
