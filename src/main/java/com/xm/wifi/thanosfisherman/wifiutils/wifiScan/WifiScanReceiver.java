/*
 * Forwards any broadcast it receives to the callback without checking the action, so the filter
 * used at registration decides which events count.
 */
package com.xm.wifi.thanosfisherman.wifiutils.wifiScan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

/**
 * 扫描完成广播（注册时的过滤条件选定广播）：通知扫描结果已可读取，由回调方注销本接收器
 */
public class WifiScanReceiver extends BroadcastReceiver {

    @NonNull
    private final ScanReadyCallback callback;

    public WifiScanReceiver(@NonNull ScanReadyCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Always passes true, leaving the callback responsible for unregistering this receiver.
        callback.onScanResultsReady(true);
    }
}
