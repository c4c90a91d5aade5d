/*
 * Arms one delayed check per connection attempt through the scheduler. When the check fires, it
 * asks WifiConnectionReceiver.isConnectedTo whether the device is on the target network and
 * reports success or TIMEOUT_OCCURRED.
 */
package com.xm.wifi.thanosfisherman.wifiutils.wifiConnect;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import androidx.annotation.NonNull;

import unnamed.RunnableScheduler;

/**
 * 连接超时：到时仍未连上目标热点则回调超时错误，已连上则回调成功
 */
public class ConnectionTimeoutHandler {

    @NonNull
    private final WifiManager wifiManager;
    @NonNull
    private final RunnableScheduler scheduler;
    @NonNull
    private final WifiConnectionCallback callback;
    private ScanResult scanResult;

    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (WifiConnectionReceiver.isConnectedTo(wifiManager, scanResult)) {
                callback.onConnectSuccess();
            } else {
                callback.onConnectError(ConnectionErrorCode.TIMEOUT_OCCURRED);
            }
        }
    };

    public ConnectionTimeoutHandler(@NonNull WifiManager wifiManager, @NonNull RunnableScheduler scheduler,
                                    @NonNull WifiConnectionCallback callback) {
        this.wifiManager = wifiManager;
        this.scheduler = scheduler;
        this.callback = callback;
    }

    public void startTimeout(@NonNull ScanResult scanResult, long timeoutMillis) {
        this.scanResult = scanResult;
        // Cancels any earlier timeout first, so restarting for another network leaves only one
        // pending check, aimed at the newest scanResult.
        scheduler.removeCallbacks(timeoutRunnable);
        scheduler.postDelayed(timeoutRunnable, timeoutMillis);
    }

    public void stopTimeout() {
        // Must be called once the attempt ends some other way; otherwise the check still fires and
        // reports a second outcome.
        scheduler.removeCallbacks(timeoutRunnable);
    }
}
