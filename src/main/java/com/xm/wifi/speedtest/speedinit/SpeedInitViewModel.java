/*
 * Runs a network speed test and exposes its results through LiveDecoration fields that the screen
 * observes, while coordinating three preloaded ads around the test. loadAds creates and loads the
 * start, finish and banner workers. Later steps null-check the finish and banner workers and use
 * the start worker only after it has reported loaded. A started test shows a tip, and after a
 * delay of 5 * 1000 checkTestState either ends the test when ads are disabled or shows the start
 * ad, falling back to the finish ad. Closing the start ad leads to the finish ad. Closing the
 * finish ad, or failing to show it, calls finishCallback, stops the tester and shows the banner.
 */
package com.xm.wifi.speedtest.speedinit;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.quavafen.stepaward.base.utils.CommonApp;
import com.quavafen.stepaward.base.utils.ext.AdCloseState;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.adcore.ad.listener.AdLoadListener;
import com.xm.wifi.R;
import com.xm.wifi.activity.ARouterShellActivity;
import com.xm.wifi.live.LiveDecoration;
import com.xm.wifi.web.adView.PreLoadAdWorker;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.base.viewmodel.AbstractViewModel;
import com.obraren.tool.utils.AsyncRunner;
import com.zensaza.traffic.util.speed.SpeedTester;

import java.util.Locale;

import unnamed.AdRequest;
import unnamed.DecimalFormatUtils;
import unnamed.EventTracker3;
import unnamed.FileSizeUtils;
import unnamed.FinishCallback;
import unnamed.PreLoadAdManager;

public class SpeedInitViewModel extends AbstractViewModel {
    private final LiveDecoration<String> speedText = new LiveDecoration<>();
    private final LiveDecoration<String> downloadValue = new LiveDecoration<>();
    private final LiveDecoration<String> uploadValue = new LiveDecoration<>();
    private final LiveDecoration<Float> progress = new LiveDecoration<>();
    private final LiveDecoration<String> speedLabel = new LiveDecoration<>();
    private final LiveDecoration<Boolean> noData = new LiveDecoration<>();
    private final LiveDecoration<Boolean> testingState = new LiveDecoration<>();

    /**
     * Set only by the start ad's load callback; checkTestState reads it to choose between the
     * start ad and the finish ad.
     */
    private boolean adLoaded = false;
    private PreLoadAdWorker startAdWorker;
    private PreLoadAdWorker finishAdWorker;
    private PreLoadAdWorker bannerAdWorker;
    /**
     * 当前是否正在测速中
     */
    private volatile boolean testing;
    private SpeedTester speedTester;
    /**
     * May be null, and every use is null-checked. It is invoked from the finish ad paths, from
     * checkTestState, and from the tester's finish callback when ads are disabled.
     */
    private FinishCallback finishCallback;

    public void setFinishCallback(FinishCallback finishCallback) {
        this.finishCallback = finishCallback;
    }

    public void loadAds(ViewGroup viewGroup) {

        AdRequest adRequest = new AdRequest.Builder().setAdId(StringDecoder.decode(""))
                .setListener(new AdLoadListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        adLoaded = true;
                    }

                    @Override
                    public void onAdFailed(String s) {
                        super.onAdFailed(s);
                        String tag = StringDecoder.decode("") + s;
                    }

                    @Override
                    public void onAdClosed() {
                        // Closing the start ad moves straight on to the finish ad and marks the
                        // test as no longer running.
                        super.onAdClosed();
                        showFinishAd();
                        testingState.postValue(false);
                        testing = false;
                    }

                    @Override
                    public void onAdShowFailed() {
                        super.onAdShowFailed();
                        // When the start ad cannot be shown, the finish ad is tried instead, and
                        // testing keeps its current value.
                        showFinishAd();
                    }
                }).build();

        startAdWorker = PreLoadAdManager.getInstance().createWorker(ActivityUtils.getTopActivity(), adRequest);
        startAdWorker.startLoad();
        loadFinishAd();
        loadBannerAd(viewGroup);
    }

    private void loadBannerAd(ViewGroup viewGroup) {
        AdWorkerParams adWorkerParams = new AdWorkerParams();
        // The banner is loaded into the caller's container now, but shown only after the finish ad
        // closes or fails to show.
        adWorkerParams.setBannerContainer(viewGroup);
        AdRequest adRequest = new AdRequest.Builder().setAdId(StringDecoder.decode("")).setParams(adWorkerParams).build();
        bannerAdWorker = PreLoadAdManager.getInstance().createWorker(ActivityUtils.getTopActivity(), adRequest);
        bannerAdWorker.startLoad();
    }

    private void showFinishAd() {
        if (null != finishAdWorker) {
            finishAdWorker.showAd(ActivityUtils.getTopActivity());
        }
    }

    private void showStartTip() {
        // The toast sits 80 dp above the bottom and appears only when ads are enabled, while the
        // delayed state check is scheduled either way.
        ToastUtils toast = ToastUtils.make().setGravity(Gravity.BOTTOM, 0, SizeUtils.dp2px(80));
        if (AdCloseState.isAdEnabled()) {
            toast.setDurationIsLong(true).show(LayoutInflater.from(CommonApp.getInstance().getContext()).inflate(R.layout.toast_speed_test_video_tip, null));
        }
        AsyncRunner.runDelayed(new Runnable() {
            @Override
            public void run() {
                checkTestState();
            }
        }, 5 * 1000);
    }

    private void loadFinishAd() {
        AdRequest adRequest = new AdRequest.Builder().setAdId(StringDecoder.decode("")).setListener(new AdLoadListener() {
            @Override
            public void onAdClosed() {
                // The same three steps run here and in both onAdShowFailed overloads, so the flow
                // ends whether the finish ad closes or never appears.
                if (finishCallback != null) {
                    finishCallback.onFinish();
                }
                // The tester is stopped only while testing is still true.
                if (null != speedTester && testing) {
                    speedTester.stop();
                }
                if (null != bannerAdWorker) {
                    bannerAdWorker.showAd(ActivityUtils.getTopActivity());
                }
            }

            @Override
            public void onAdFailed(String s) {
                super.onAdFailed(s);
                String tag = StringDecoder.decode("") + s;
            }

            @Override
            public void onAdShowFailed(ErrorInfo errorInfo) {
                super.onAdShowFailed(errorInfo);
                if (finishCallback != null) {
                    finishCallback.onFinish();
                }
                if (null != speedTester && testing) {
                    speedTester.stop();
                }
                if (null != bannerAdWorker) {
                    bannerAdWorker.showAd(ActivityUtils.getTopActivity());
                }
            }

            @Override
            public void onAdShowFailed() {
                super.onAdShowFailed();
                if (finishCallback != null) {
                    finishCallback.onFinish();
                }
                if (null != speedTester && testing) {
                    speedTester.stop();
                }
                if (null != bannerAdWorker) {
                    bannerAdWorker.showAd(ActivityUtils.getTopActivity());
                }
            }
        }).build();
        finishAdWorker = PreLoadAdManager.getInstance().createWorker(ActivityUtils.getTopActivity(), adRequest);
        finishAdWorker.startLoad();
    }


    private void showSpeedResult(String s) {
        // A null ping result shows a toast and posts a fallback text. Otherwise the value is
        // parsed as a double, which throws NumberFormatException for non-numeric text, and
        // formatted with zero decimal places.
        if (s == null) {
            Toast.makeText(CommonApp.getInstance().getContext(), StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
            speedText.postValue(StringDecoder.decode(""));
        } else {
            String format = DecimalFormatUtils.formatDecimal(Double.parseDouble(s), 0);
            speedText.postValue(format);
        }
    }

    private void updateSpeed(Long speed, Long upload) {
        // The no-data state is posted only when both values are -1; a single -1 still goes through
        // formatting.
        if (speed == -1L && upload == -1L) {
            noData.postValue(true);
        } else {
            String[] download = FileSizeUtils.formatSize(speed);
            String[] uploadStr = FileSizeUtils.formatSize(upload);
            downloadValue.postValue(download[0]);
            uploadValue.postValue(uploadStr[0]);

            // Computes speed * 8 / 1024 / 128, then divides by 100 for progress. E.g. a speed of
            // 1310720 gives 10485760 / 1024 = 10240, then / 128 = 80. So progress becomes 0.8, and
            // 80 goes into the label.
            double speed1 = ((double) (speed * 8) / 1024d) / (double) 128;
            progress.postValue(((float) speed1) / 100f);
            speedLabel.postValue(String.format(Locale.CHINA, StringDecoder.decode(""), speed1));
        }
    }

    private void checkTestState() {
        // If the test was stopped before the delay ran, by stopSpeedTest or by the start ad
        // closing, this check does nothing.
        if (!testing) {
            return;
        }
        // With ads disabled there is no ad to wait for, so the UI is told testing ended and the
        // tester is stopped right away.
        if (!AdCloseState.isAdEnabled()) {
            testingState.postValue(false);
            if (finishCallback != null) {
                finishCallback.onFinish();
            }
            if (null != speedTester && testing) {
                speedTester.stop();
            }
        } else {
            // adLoaded is true only if the start ad loaded. Otherwise the finish ad is tried and
            // the test state is cleared immediately.
            if (adLoaded) {
                startAdWorker.showAd(ActivityUtils.getTopActivity());
            } else {
                showFinishAd();
                testingState.postValue(false);
                testing = false;
            }
        }

    }

    public void startSpeedTest() {
        ARouterShellActivity.sourceTag = StringDecoder.decode("");
        //上报事件跟踪器
        EventTracker3.trackTitle(StringDecoder.decode(""));
        // Set before the new tester starts, so the delayed check and the ad callbacks see the test
        // as running. The field is volatile so that writes are visible to callbacks running on
        // other threads.
        testing = true;
        // Any previous tester is stopped first, so an earlier run stops reporting into the same
        // fields.
        if (null != speedTester) {
            speedTester.stop();
        }
        SpeedTester tester = new SpeedTester.Builder().setPingCallback(s -> showSpeedResult(s)).setSpeedListener(new SpeedTester.SpeedListener() {
            @Override
            public void onStart() {
                showStartTip();
            }

            @Override
            public void onFinish(long speed, long upload) {
                updateSpeed(speed, upload);
                // With ads enabled, finishCallback is left to the finish ad callbacks instead.
                if (!AdCloseState.isAdEnabled() && finishCallback != null) {
                    finishCallback.onFinish();
                }
            }

            @Override
            public void onProgress(long speed, long upload) {
                updateSpeed(speed, upload);
            }
        }).setReportInterval(100).setTestDuration(2000L).build();

        speedTester = tester;
        speedTester.start();
    }

    public LiveDecoration<String> getSpeedText() {
        return speedText;
    }

    public LiveDecoration<String> getDownloadValue() {
        return downloadValue;
    }

    public LiveDecoration<String> getUploadValue() {
        return uploadValue;
    }

    public LiveDecoration<Float> getProgress() {
        return progress;
    }

    public LiveDecoration<String> getSpeedLabel() {
        return speedLabel;
    }

    public LiveDecoration<Boolean> getNoData() {
        return noData;
    }

    public void stopSpeedTest() {
        ARouterShellActivity.sourceTag = StringDecoder.decode("");
        if (null != speedTester) {
            speedTester.stop();
        }
        // Clearing testing makes a pending delayed checkTestState return without showing ads.
        testing = false;
    }

    public LiveDecoration<Boolean> getTestingState() {
        return testingState;
    }
}
