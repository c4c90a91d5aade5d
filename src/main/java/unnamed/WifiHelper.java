/*
 * Static Wi-Fi helpers used by connection flows: receiver registration that tolerates repeated or
 * missing registrations, lookups in scan results, two ways to connect, and restoring saved
 * networks. connectToNetwork chooses the API 29 and later network-request path or the older
 * saved-configuration path. startWpsConnect races the system WPS callbacks against a timeout
 * posted on the supplied scheduler. Permission lint checks are suppressed for the whole class, so
 * callers must already hold the Wi-Fi and location permissions these system calls require.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.net.wifi.WpsInfo;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xm.wifi.thanosfisherman.wifiutils.wifiConnect.NetworkCallbackHolder;
import com.xm.wifi.thanosfisherman.wifiutils.wifiConnect.WifiConnectionCallback;

import java.util.List;

/**
 * Wi-Fi 连接用到的系统调用：广播注册、在扫描结果中找热点、按密码或 WPS 连接、断开
 */
@SuppressLint("MissingPermission")
public final class WifiHelper {

    private WifiHelper() {
    }

    public static void registerReceiverSafely(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        try {
            // Any exception is swallowed, so registering the same receiver twice, or a failing
            // context, never reaches the caller.
            context.registerReceiver(receiver, filter);
        } catch (Exception e) {
            // 已注册
        }
    }

    public static void unregisterReceiverSafely(Context context, BroadcastReceiver receiver) {
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException;
            // only that case is swallowed.
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            // 未注册
        }
    }

    @Nullable
    public static ScanResult findScanResultByBssid(@NonNull String bssid, @Nullable List<ScanResult> results) {
        // A null results list gives null; otherwise the first matching entry in list order is
        // returned.
        if (results != null) {
            for (ScanResult result : results) {
                // BSSIDs are compared case-insensitively, since the same MAC address can be
                // written in upper or lower case.
                if (bssid.equalsIgnoreCase(result.BSSID)) {
                    return result;
                }
            }
        }
        return null;
    }

    @Nullable
    public static ScanResult findScanResultBySsid(@NonNull String ssid, @Nullable List<ScanResult> results) {
        if (results != null) {
            for (ScanResult result : results) {
                // The SSID comparison is exact and case-sensitive.
                if (ssid.equals(result.SSID)) {
                    return result;
                }
            }
        }
        return null;
    }

    @Nullable
    public static ScanResult findScanResultBySsidAndBssid(@NonNull String ssid, @NonNull String bssid, @Nullable List<ScanResult> results) {
        if (results != null) {
            for (ScanResult result : results) {
                // Both the SSID and the BSSID must match; the BSSID is compared
                // case-insensitively.
                if (ssid.equals(result.SSID) && bssid.equalsIgnoreCase(result.BSSID)) {
                    return result;
                }
            }
        }
        return null;
    }

    /**
     * 发起连接。Android 10 起按热点请求网络（结果由 NetworkCallbackHolder 回调），之前的版本保存网络配置后连接
     * （结果由连接广播和超时回调）。
     *
     * @return 是否成功发起
     */
    public static boolean connectToNetwork(Context context, @Nullable WifiManager wifiManager, @Nullable ConnectivityManager connectivityManager,
                                           RunnableScheduler scheduler, @NonNull ScanResult scanResult, @NonNull String password,
                                           @NonNull WifiConnectionCallback callback) {
        if (wifiManager == null) {
            return false;
        }
        // Security is decided from the capabilities string before branching, so both connection
        // paths treat the network the same way.
        boolean secured = isSecured(scanResult);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The request path needs ConnectivityManager; without it nothing is attempted and
            // false is returned.
            if (connectivityManager == null) {
                return false;
            }
            WifiNetworkSpecifier.Builder specifier = new WifiNetworkSpecifier.Builder().setSsid(scanResult.SSID);
            // Setting the BSSID limits the request to that access point; a null BSSID leaves any
            // access point with this SSID eligible.
            if (scanResult.BSSID != null) {
                specifier.setBssid(android.net.MacAddress.fromString(scanResult.BSSID));
            }
            if (secured) {
                // A secured network gets the password as a WPA2 passphrase; an open network gets
                // no credential.
                specifier.setWpa2Passphrase(password);
            }
            // Networks matched by a specifier are local-only, so the INTERNET capability is
            // removed or the request would not match them.
            NetworkRequest request = new NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    .setNetworkSpecifier(specifier.build())
                    .build();
            // The holder takes over the request, and the outcome arrives later through callback,
            // so true here only means the request was filed.
            NetworkCallbackHolder.getInstance().request(connectivityManager, request, callback);
            return true;
        }
        WifiConfiguration config = new WifiConfiguration();
        // The older API expects the SSID and key wrapped in double quotes, so MyNet becomes
        // "MyNet".
        config.SSID = "\"" + scanResult.SSID + "\"";
        if (secured) {
            config.preSharedKey = "\"" + password + "\"";
        } else {
            // An open network uses key management NONE and no key.
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
        // addNetwork returns -1 when the system rejects the configuration.
        int networkId = wifiManager.addNetwork(config);
        if (networkId == -1) {
            return false;
        }
        // Disconnecting first and then enabling with disableOthers set to true makes the new
        // network the only candidate, and reconnect starts association. False from either call
        // means the attempt did not start.
        wifiManager.disconnect();
        return wifiManager.enableNetwork(networkId, true) && wifiManager.reconnect();
    }

    /** 按 PIN 发起 WPS 连接；Android 9 起系统不再支持 WPS，直接回调失败 */
    public static void startWpsConnect(@Nullable WifiManager wifiManager, RunnableScheduler scheduler, @NonNull ScanResult scanResult,
                                       @NonNull String pin, long timeoutMillis, @NonNull WifiConnectionCallbackOld callback) {
        // A null manager, or API 28 and above, reports failure synchronously, before any timeout
        // is scheduled.
        if (wifiManager == null || Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            callback.onConnectResult(false);
            return;
        }
        // On timeout the pending WPS attempt is cancelled and failure is reported. The system
        // success and failure callbacks remove this runnable first, so normally only one result is
        // delivered.
        Runnable timeout = () -> {
            wifiManager.cancelWps(null);
            callback.onConnectResult(false);
        };
        WpsInfo info = new WpsInfo();
        // KEYPAD setup: the given PIN is used for the access point that the BSSID identifies.
        info.setup = WpsInfo.KEYPAD;
        info.BSSID = scanResult.BSSID;
        info.pin = pin;
        wifiManager.startWps(info, new WifiManager.WpsCallback() {
            @Override
            public void onStarted(String pin) {
            }

            @Override
            public void onSucceeded() {
                scheduler.removeCallbacks(timeout);
                callback.onConnectResult(true);
            }

            @Override
            public void onFailed(int reason) {
                scheduler.removeCallbacks(timeout);
                callback.onConnectResult(false);
            }
        });
        // The timer starts once startWps has been called, so timeoutMillis is counted from the
        // request.
        scheduler.postDelayed(timeout, timeoutMillis);
    }

    /** 重新启用所有已保存的网络（连接失败后恢复） */
    public static void enableAllNetworks(@Nullable WifiManager wifiManager) {
        // From API 29 apps cannot manage saved networks, so nothing is done there.
        if (wifiManager == null || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return;
        }
        List<WifiConfiguration> configurations = wifiManager.getConfiguredNetworks();
        if (configurations != null) {
            for (WifiConfiguration configuration : configurations) {
                // With disableOthers set to false, each network is re-enabled without forcing a
                // connection to it.
                wifiManager.enableNetwork(configuration.networkId, false);
            }
        }
    }

    public static boolean disconnectWifi(@NonNull WifiManager wifiManager) {
        // Returns the system result directly, without checking the connection state first.
        return wifiManager.disconnect();
    }

    private static boolean isSecured(ScanResult scanResult) {
        // Null capabilities count as open. Example: "[WPA2-PSK-CCMP][ESS]" contains WPA, so it is
        // secured, while "[ESS]" is open.
        String capabilities = scanResult.capabilities == null ? "" : scanResult.capabilities;
        return capabilities.contains("WPA") || capabilities.contains("WEP") || capabilities.contains("SAE");
    }
}
