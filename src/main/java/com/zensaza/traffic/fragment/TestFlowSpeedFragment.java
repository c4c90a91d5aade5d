/*
 * Runs a timed download and upload speed test and shows live and final results on a data-bound
 * layout. The start button toggles the `testing` flag: starting resets the labels and dashboard
 * and builds a new SpeedTester, and pressing it again stops that tester. The tester's callbacks
 * feed updateSpeedDisplay for live text and dashboard scale, collect converted samples for the
 * chart, and on finish call updateSpeedResults. That method picks a quality label from the average
 * download sample, using different bands for 5G and Wi-Fi, and a second label from the ping value
 * stored in speedValue. Network type comes from ConnectivityManager and TelephonyManager.
 */
package com.zensaza.traffic.fragment;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.stepaward.base.fragment.BaseFragment;
import com.quavafen.stepaward.base.utils.ChannelUtils;
import com.zensaza.traffic.activity.CoverageMapActivity;
import com.zensaza.traffic.activity.NearbySpeedActivity;
import com.zensaza.traffic.databinding.FragmentTestFlowSpeedBinding;
import com.zensaza.traffic.util.speed.SpeedTester;
import com.obraren.step_obraren.StringDecoder;
import com.xm.ark.base.utils.device.Machine;

import java.util.ArrayList;
import java.util.List;

import unnamed.FileSizeFormatter;

@Route(path = "/traffic/TestFlowSpeedFragment")
public class TestFlowSpeedFragment extends BaseFragment {

    protected FragmentTestFlowSpeedBinding binding;
    private Handler handler;
    boolean testing = false;
    private SpeedTester speedTester;
    /**
     * Holds the latest ping result; it starts at 200, so the ping band is chosen from that value
     * if no ping callback arrives before the results are built.
     */
    private int speedValue = 200;
    /**
     * Each sample is the raw value times 8 divided by 131072; for example, 1310720 becomes 80.0.
     * Both lists are cleared when a run starts.
     */
    private ArrayList<Float> downloadSamples = new ArrayList<>();
    private ArrayList<Float> uploadSamples = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = inflateBinding(inflater, container);
        return binding.getRoot();
    }

    protected FragmentTestFlowSpeedBinding inflateBinding(@NonNull LayoutInflater inflater, ViewGroup container) {
        return FragmentTestFlowSpeedBinding.inflate(inflater);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView();

    }

    protected void initView() {
        // The null check allows a layout without the coverage button; for one specific channel the
        // button is hidden.
        if (binding.coverageMapButton != null) {
            String channel = ChannelUtils.getChannel(getContext());
            if (channel.equals(StringDecoder.decode(""))) {
                binding.coverageMapButton.setVisibility(View.GONE);
            }
        }

        binding.nearbySpeedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NearbySpeedActivity.start(requireContext());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });

        binding.coverageMapButton.setOnClickListener(v -> onCoverageClick(v));

        binding.speedDashboard.reset();

        binding.startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // A click while running stops the current tester; a click while idle starts a new
                // run. onFinish also clears `testing`, so the next click after a completed run
                // starts again.
                if (testing) {
                    testing = false;
                    if (speedTester != null) {
                        speedTester.stop();
                    }
                    resetSpeedLabel();
                    binding.speedDashboard.reset();
                } else {
                    testing = true;
                    resetAllLabels();
                    binding.speedDashboard.reset();
                    startSpeedTest();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void resetSpeedLabel() {
        binding.startButton.setText(StringDecoder.decode(""));
    }

    public void startSpeedTest() {
        if (handler != null) {
            // Clears any pending messages on the handler, when one exists, before a new run.
            handler.removeCallbacksAndMessages(null);
        }
        SpeedTester tester = speedTester;
        // Stops the previous tester so two runs never report into the same sample lists.
        if (tester != null) {
            tester.stop();
        }
        speedTester = new SpeedTester.Builder()
                .setPingCallback(speed -> {
                    showSpeedResult(speed);
                })
                .setSpeedListener(new SpeedTester.SpeedListener() {
                    @Override
                    public void onStart() {
                        // Clearing here means the chart and averages reflect only the current run.
                        downloadSamples.clear();
                        uploadSamples.clear();
                    }

                    @Override
                    public void onProgress(long download, long upload) {
                        updateSpeedDisplay(download, upload);

                        // 采样数据
                        downloadSamples.add(download * 8.0f / 131072.0f);
                        uploadSamples.add(upload * 8.0f / 131072.0f);

                    }

                    @RequiresApi(api = Build.VERSION_CODES.M)
                    @Override
                    public void onFinish(long download, long upload) {
                        int comparison = -2;
                        if (download < -1) {
                            comparison = -1;
                        } else if (download == -1) {
                            comparison = 0;
                        } else {
                            comparison = 1;
                        }

                        // The final values go through the same display path as the live progress
                        // reports.
                        updateSpeedDisplay(download, upload);
                        //停止测试！
                        testing = false;

                        updateSpeedResults();
                        binding.speedDashboard.complete();
                    }
                })
                .setReportInterval(100)
                .setTestDuration(2000L)
                .build();
        speedTester.start();
    }

    /**
     * 刷新当前下载、上传速率显示
     *
     * @param download 下载速率
     * @param upload   上传速率
     */
    private void updateSpeedDisplay(Long download, Long upload) {
        // Unboxing: a null argument would throw here, but the callbacks pass primitive longs.
        long downloadSpeed = download;
        long uploadSpeed = upload;

        // -1 in both values is treated as "no reading" and leaves the labels unchanged; the
        // display updates if either one is real.
        if (downloadSpeed != -1 || uploadSpeed != -1) {
            String[] speedArray = FileSizeFormatter.formatSize(download);
            binding.downloadSpeedText.setText(speedArray[0] + StringDecoder.decode(""));
            binding.currentSpeedText.setText(speedArray[0] + StringDecoder.decode(""));
            // Same conversion as the samples, and the dashboard receives half of it: 1310720 gives
            // dur 80.0 and a scale of 40.0.
            double dur = (downloadSpeed * 8) / 1024. / 128.;

            binding.speedDashboard.setCurScale((float) (dur / 2));

            speedArray = FileSizeFormatter.formatSize(upload);
            binding.uploadSpeedText.setText(speedArray[0] + StringDecoder.decode(""));
        }
    }

    /**
     * 开始测速前重置所有速率 label 到初始化状态
     */
    private void resetAllLabels() {
        binding.startButton.setText(StringDecoder.decode(""));
        binding.currentSpeedText.setText(StringDecoder.decode(""));
        binding.downloadSpeedText.setText(StringDecoder.decode(""));
        binding.uploadSpeedText.setText(StringDecoder.decode(""));
        binding.pingText.setText(StringDecoder.decode(""));
    }

    @SensorsDataInstrumented
    private void onCoverageClick(View view) {
        // 打开网络覆盖查询界面
        CoverageMapActivity.start(requireContext());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    /**
     * 更新渲染结果页
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void updateSpeedResults() {

        binding.startButton.setText(StringDecoder.decode(""));
        // The chart receives the same list objects that onStart clears on the next run.
        binding.speedChart.setData(downloadSamples, uploadSamples);
        if (is5GNetwork()) {
            binding.networkTypeText.setText(StringDecoder.decode(""));
        } else if (isWifiConnected()) {
            binding.networkTypeText.setText(StringDecoder.decode(""));
        }


        // averageSpeed divides by the list size, so this guard keeps it from averaging an empty
        // list.
        if (downloadSamples.size() != 0 && uploadSamples.size() != 0) {
            String textnetworkconnection = StringDecoder.decode("");
            String s = StringDecoder.decode("");
            float download_average_speed = averageSpeed(downloadSamples);

            // 5G bands are at least 30, 20–30, 5–20 and under 5; for example, an average of 25.0
            // takes the second band.
            if (is5GNetwork()) {
                if (download_average_speed >= 30f) {
                    textnetworkconnection = StringDecoder.decode("");
                } else if (download_average_speed >= 20f && download_average_speed < 30f) {
                    textnetworkconnection = StringDecoder.decode("");
                } else if (download_average_speed >= 5f && download_average_speed < 20f) {
                    textnetworkconnection = StringDecoder.decode("");
                } else if (download_average_speed < 5f) {
                    textnetworkconnection = StringDecoder.decode("");
                }
            }
            // Checked after 5G, so if both were true the Wi-Fi label would win. Its bands are at
            // least 200, 99–200, 20–99 and under 20; for example, 150.0 takes the second band.
            if (isWifiConnected()) {
                if (download_average_speed >= 200f) {
                    textnetworkconnection = StringDecoder.decode("");
                } else if (download_average_speed >= 99f && download_average_speed < 200f) {
                    textnetworkconnection = StringDecoder.decode("");
                } else if (download_average_speed >= 20f && download_average_speed < 99f) {
                    textnetworkconnection = StringDecoder.decode("");
                } else if (download_average_speed < 20f) {
                    textnetworkconnection = StringDecoder.decode("");
                }
            }

            // Ping bands are under 60, 60–99, 100–199, 200–299 and 300 or more; the default of 200
            // falls in the fourth band and the failure value 460 in the last.
            if (speedValue < 60) {
                s = StringDecoder.decode("");
            } else if (speedValue >= 60 && speedValue < 100) {
                s = StringDecoder.decode("");
            } else if (speedValue >= 100 && speedValue < 200) {
                s = StringDecoder.decode("");
            } else if (speedValue >= 200 && speedValue < 300) {
                s = StringDecoder.decode("");
            } else {
                s = StringDecoder.decode("");
            }
            binding.resultText.setText(StringDecoder.decode("") + textnetworkconnection + StringDecoder.decode("") + s);

        }
    }


    /**
     * 显示测速结果
     *
     * @param result 测得的数值
     */
    private void showSpeedResult(String result) {
        // A null result stands for a failed ping: a toast is shown and speedValue is set to 460,
        // which places it in the highest ping band.
        if (result == null) {
            Toast.makeText(getContext(), StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
            binding.pingText.setText(StringDecoder.decode(""));
            speedValue = 460;
        } else {
            // A string that is not numeric makes Double.parseDouble throw NumberFormatException;
            // otherwise the value is shown with no decimals and truncated into speedValue, so 37.8
            // displays rounded to 0 decimal places and is stored as 37.
            String s = FileSizeFormatter.formatDecimal(Double.parseDouble(result), 0);
            binding.pingText.setText(s + StringDecoder.decode(""));
            speedValue = (int) Double.parseDouble(result);
        }
    }

    public boolean is5GNetwork() {
        //获取手机所有连接管理对象
        ConnectivityManager mConnectivityManager = Machine.getSystemService(getActivity(), StringDecoder.decode(""), ConnectivityManager.class);

        //获取 NetworkInfo 对象
        NetworkInfo networkInfo = mConnectivityManager.getActiveNetworkInfo();

        // Only an active mobile connection is examined further; Wi-Fi or no network returns false.
        if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {

            TelephonyManager mTelephonyManager =
                    Machine.getSystemService(getActivity(), StringDecoder.decode(""), TelephonyManager.class);

            int networkType = mTelephonyManager.getNetworkType();
            // True only when the radio reports NR.
            if (networkType == TelephonyManager.NETWORK_TYPE_NR) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public boolean isWifiConnected() {
        ConnectivityManager mConnectivityManager = Machine.getSystemService(getActivity(), StringDecoder.decode(""), ConnectivityManager.class);
        NetworkInfo networkInfo = mConnectivityManager.getActiveNetworkInfo();
        // Requires an active, connected network whose type is Wi-Fi.
        if (networkInfo != null && networkInfo.isConnected()) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return true;
            }
        }
        return false;
    }

    //获得平均速率
    private static float averageSpeed(List<Float> speedList) {
        // Sums in a double, then divides by the count: [10, 20, 30] gives 20.0. Callers must pass
        // a non-empty list.
        double sum = 0;
        int count = speedList.size();
        for (float speed : speedList) {
            sum += speed;
        }
        return (float) (sum / count);
    }

}
