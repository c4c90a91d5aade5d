/*
 * Shows the splash ad in fl_ad_container, then opens MainActivity with the launch extras. The ad
 * worker is loaded in onCreate and shown as soon as it loads. Load failure, show failure, skip and
 * close all report through one LaunchAdResultCallback, and onAdResult navigates only once, guarded
 * by resultHandled.
 */
package com.quavafen.stepaward.module.lauch;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.obraren.step_obraren.StringDecoder;
import com.quavafen.launch.R;
import com.quavafen.stepaward.module.main.MainActivity;
import com.xm.ark.adcore.core.AdSdkEntry;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.ext.AdWorkerExt;
import com.xm.ark.ext.SimpleAdListenerExt;

import unnamed.AdWorkerFactory;

/**
 * 开屏广告页：展示开屏广告，广告结束、跳过或失败后进入首页
 */
public class LaunchAdActivity extends AppCompatActivity {

    private AdWorkerExt splashWorker;
    /**
     * Set by the first result, so later calls such as onAdClosed after onSkippedVideo do not start
     * MainActivity twice.
     */
    private boolean resultHandled;

    /**
     * 开屏前确保广告 SDK 已初始化并预加载广告（从通知栏直接进入时启动页没有走过）
     */
    static void access$initDouquAd() {
        // Preloading is skipped while the ad SDK is not yet initialized.
        if (AdSdkEntry.isSdkInitialized()) {
            AdSdkEntry.preloadAds();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch_ad);
        LaunchAdInitAction.INSTANCE.invoke();
        ViewGroup container = findViewById(R.id.fl_ad_container);
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(container);
        final LaunchAdResultCallback resultCallback = new LaunchAdResultCallback(this);
        splashWorker = AdWorkerFactory.create(this, new SceneAdRequest(StringDecoder.decode("")), params);
        splashWorker.setAdListener(new SimpleAdListenerExt() {
            @Override
            public void onAdLoaded() {
                // Shown right after loading, into the container passed in params.
                splashWorker.show(LaunchAdActivity.this);
            }

            @Override
            public void onAdFailed(String msg) {
                resultCallback.invoke(false);
            }

            @Override
            public void onAdShowFailed() {
                resultCallback.invoke(false);
            }

            @Override
            public void onSkippedVideo() {
                resultCallback.invoke(true);
            }

            @Override
            public void onAdClosed() {
                resultCallback.invoke(true);
            }
        });
        splashWorker.load();
    }

    /**
     * 开屏结束：进入首页（带上启动时的参数，如通知栏的跳转信息）
     */
    void onAdResult(Boolean shown) {
        // Every outcome, whether the ad was shown or not, leads to the same home screen.
        if (resultHandled) {
            return;
        }
        resultHandled = true;
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtras(getIntent());
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (splashWorker != null) {
            // Released when the activity is destroyed, including after it has moved on to
            // MainActivity.
            splashWorker.destroy();
        }
    }
}
