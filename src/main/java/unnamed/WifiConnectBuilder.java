/*
 * Staged builder types for Wi-Fi work. WifiConnectTarget chooses scan, connect or disconnect.
 * Connecting returns WifiConnectOptions for a timeout and a result callback. Scanning and
 * onConnectionResult return the builder, whose start runs the operation.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xm.wifi.thanosfisherman.wifiutils.wifiConnect.ConnectionCallback;
import com.xm.wifi.thanosfisherman.wifiutils.wifiDisconnect.DisconnectionListener;
import com.xm.wifi.thanosfisherman.wifiutils.wifiScan.ScanResultsCallback;

/**
 * Wi-Fi 操作的构建步骤：选目标（扫描 / 连接 / 断开）→ 设置选项 → start
 */
public interface WifiConnectBuilder {

    void start();

    interface WifiConnectTarget {
        @NonNull
        WifiConnectBuilder scanWifi(ScanResultsCallback callback);

        @NonNull
        WifiConnectOptions connectWith(@NonNull String ssid, @NonNull String key);

        /**
         * This variant pins a single access point when several share the same SSID.
         */
        @NonNull
        WifiConnectOptions connectWithBssid(@NonNull String ssid, @NonNull String bssid, @NonNull String key);

        /**
         * disconnect ends the chain at once: it returns nothing, so no start call follows.
         */
        void disconnect(@NonNull DisconnectionListener callback);
    }

    interface WifiConnectOptions {
        @NonNull
        WifiConnectOptions setTimeout(long timeout);

        @NonNull
        WifiConnectBuilder onConnectionResult(@Nullable ConnectionCallback callback);
    }
}
