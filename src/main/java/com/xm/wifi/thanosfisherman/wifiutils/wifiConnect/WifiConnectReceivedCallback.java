/*
 * Lets the caller pick the network to join from a scan; a null return selects nothing.
 */
package com.xm.wifi.thanosfisherman.wifiutils.wifiConnect;

import android.net.wifi.ScanResult;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * 扫描完成后从结果中选出要连接的热点
 */
public interface WifiConnectReceivedCallback {

    @Nullable
    ScanResult selectScanResult(@NonNull List<ScanResult> scanResults);
}
