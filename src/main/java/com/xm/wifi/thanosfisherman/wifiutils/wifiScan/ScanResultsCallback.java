/*
 * Delivers the scan results and the saved network configurations together, as two non-null lists,
 * in one call.
 */
package com.xm.wifi.thanosfisherman.wifiutils.wifiScan;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * 扫描结果和已保存的网络
 */
public interface ScanResultsCallback {

    void onScanResults(@NonNull List<ScanResult> scanResults, @NonNull List<WifiConfiguration> configuredNetworks);
}
