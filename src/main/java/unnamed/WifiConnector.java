/*
 * Drives Wi-Fi scanning and connecting through a chained builder. create returns a target,
 * scanWifi, connectWith or connectWithBssid choose the task, and start clears this object's
 * receivers and calls enableWifi. Once Wi-Fi is on, stateListener either reuses cached scan data
 * or starts a scan, and scanListener then reports results, picks a ScanResult and begins a
 * connection. Connection outcomes pass through connectionListenerImpl, which unregisters the
 * connection receiver, stops the timeout and forwards to the caller's ConnectionCallback. Scan
 * results, configured networks, the last scan time and the log settings are static, so every
 * instance in the process shares them.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xm.wifi.thanosfisherman.wifiutils.wifiConnect.ConnectionErrorCode;
import com.xm.wifi.thanosfisherman.wifiutils.wifiConnect.ConnectionCallback;
import com.xm.wifi.thanosfisherman.wifiutils.wifiConnect.ConnectionTimeoutHandler;
import com.xm.wifi.thanosfisherman.wifiutils.wifiConnect.NetworkCallbackHolder;
import com.xm.wifi.thanosfisherman.wifiutils.wifiConnect.WifiConnectReceivedCallback;
import com.xm.wifi.thanosfisherman.wifiutils.wifiConnect.WifiConnectionCallback;
import com.xm.wifi.thanosfisherman.wifiutils.wifiConnect.WifiConnectionReceiver;
import com.xm.wifi.thanosfisherman.wifiutils.wifiDisconnect.DisconnectionErrorCode;
import com.xm.wifi.thanosfisherman.wifiutils.wifiDisconnect.DisconnectionListener;
import com.xm.wifi.thanosfisherman.wifiutils.wifiScan.ScanReadyCallback;
import com.xm.wifi.thanosfisherman.wifiutils.wifiScan.ScanResultsCallback;
import com.xm.wifi.thanosfisherman.wifiutils.wifiScan.WifiScanReceiver;
import com.xm.wifi.thanosfisherman.wifiutils.wifiState.WifiEnabledListener;
import com.xm.wifi.thanosfisherman.wifiutils.wifiState.WifiStateCallback;
import com.xm.wifi.thanosfisherman.wifiutils.wifiState.WifiStateReceiver;
import com.obraren.step_obraren.StringDecoder;
import com.xm.ark.base.utils.device.Machine;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("MissingPermission")
public final class WifiConnector implements WifiConnectBuilder, WifiConnectBuilder.WifiConnectTarget, WifiConnectBuilder.WifiConnectOptions
{
    private final static String logTag = "";
    /**
     * Off by default, in which case log returns before touching the logger.
     */
    private static boolean logEnabled = false;
    @Nullable
    private static LogPrinter logger = null;
    /**
     * Elapsed-realtime stamp written only by markScanTime. stateListener treats cached lists as
     * fresh when fewer than 30,000 ms have passed since it.
     */
    private static long lastScanTime;
    /**
     * Last non-null list read from WifiManager, used as a fallback when a later read throws or
     * returns null.
     */
    private static List<WifiConfiguration> configuredNetworks;
    private static List<ScanResult> cachedScanResults;
    @Nullable
    private WifiConnectionCallbackOld connectCallback;
    @Nullable
    private WifiConnectReceivedCallback connectionResultCallback;
    @Nullable
    private WifiStateCallback stateCallback;
    @Nullable
    private ScanResultsCallback scanCallback;
    @Nullable
    private ConnectionCallback connectionListener;
    /**
     * Network to connect to, written by the selection callback, the BSSID lookup or the SSID
     * lookup in scanListener.
     */
    @Nullable
    private ScanResult scanResult;
    @Nullable
    private String bssid, password, ssid;
    /**
     * Passed as the WPS timeout; setTimeout does not change it.
     */
    private long scanTimeout = 30_000L;
    /**
     * Timeout armed after connectToNetwork succeeds; changed by setTimeout.
     */
    private long connectTimeout = 30_000L;
    @NonNull
    private final ScanReadyCallback scanListener = new ScanReadyCallback()
    {
        private void pickScanResult(List scanResults, WifiConnectReceivedCallback callback) {
            scanResult = callback.selectScanResult(scanResults);
        }

        @Override
        public void onScanResultsReady(boolean shallUnregisterReceiver) {
            log(StringDecoder.decode(""));
            if (shallUnregisterReceiver) {
                WifiHelper.unregisterReceiverSafely(context, wifiScanReceiver);
            }
            List<ScanResult> scanResults = null;
            // This local shadows the static field of the same name, which is why the fallback and
            // update below name WifiConnector.configuredNetworks explicitly.
            List<WifiConfiguration> configuredNetworks = null;
            try {
                // getScanResults may throw or return null. The static cache then fills in, and a
                // fresh list replaces the cache.
                scanResults = wifiManager.getScanResults();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (scanResults == null) {
                scanResults = cachedScanResults;
            } else {
                cachedScanResults = scanResults;
            }
            try {
                configuredNetworks = wifiManager.getConfiguredNetworks();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (configuredNetworks == null) {
                configuredNetworks = WifiConnector.configuredNetworks;
            } else {
                WifiConnector.configuredNetworks = configuredNetworks;
            }
            // Final copies are needed because the lambdas below cannot capture the reassigned
            // locals.
            final List<ScanResult> finalScanResults = scanResults;
            final List<WifiConfiguration> finalConfiguredNetworks = configuredNetworks;
            NullSafe.of(scanCallback).ifPresent(callback -> callback.onScanResults(finalScanResults, finalConfiguredNetworks));
            // Runs before the SSID lookup, so a result picked here survives only when ssid is
            // null; otherwise the lookup overwrites it.
            NullSafe.of(connectionResultCallback).ifPresent(callback -> pickScanResult(finalScanResults, callback));

            // The WPS branch takes priority and always returns. It reports false when no scan
            // result has the BSSID or when isSdkAtLeast21 is false.
            if (connectCallback != null && bssid != null && password != null) {
                scanResult = WifiHelper.findScanResultByBssid(bssid, scanResults);
                if (scanResult != null && DeviceVersionUtils.isSdkAtLeast21()) {
                    WifiHelper.startWpsConnect(wifiManager, wifiHelper, scanResult, password, scanTimeout, connectCallback);
                } else {
                    if (scanResult == null)
                    {
                        log(StringDecoder.decode(""));
                    }
                    connectCallback.onConnectResult(false);
                }
                return;
            }

            if (ssid != null) {
                // With a BSSID, both SSID and BSSID must match; without one, the SSID alone is
                // used.
                if (bssid != null) {
                    scanResult = WifiHelper.findScanResultBySsidAndBssid(ssid, bssid, scanResults);
                } else {
                    scanResult = WifiHelper.findScanResultBySsid(ssid, scanResults);
                }
            }
            // A connection needs both a chosen network and a password. A missing password is
            // reported as not finding the network by scanning.
            if (scanResult != null && password != null) {
                boolean couldConnect = WifiHelper.connectToNetwork(context, wifiManager, connectivityManager, wifiHelper, scanResult, password, connectionListenerImpl);
                if (couldConnect) {
                    // The connection receiver is registered twice, first carrying the network
                    // details via withNetwork and then under a second filter, and the timeout is
                    // armed. connectionListenerImpl stops it on success or error.
                    WifiHelper.registerReceiverSafely(context, wifiConnectionReceiver.withNetwork(
                                    scanResult, password, connectivityManager),
                            new IntentFilter(StringDecoder.decode("")));
                    WifiHelper.registerReceiverSafely(context, wifiConnectionReceiver,
                            new IntentFilter(StringDecoder.decode("")));
                    wifiConnectorHelper.startTimeout(scanResult, connectTimeout);
                } else {
                    connectionListenerImpl.onConnectError(ConnectionErrorCode.COULD_NOT_CONNECT);
                }
            } else {
                connectionListenerImpl.onConnectError(ConnectionErrorCode.DID_NOT_FIND_NETWORK_BY_SCANNING);
            }
        }
    };
    @NonNull
    private final WifiScanReceiver wifiScanReceiver;
    @NonNull
    private RunnableScheduler wifiHelper;
    @NonNull
    private final WifiConnectionReceiver wifiConnectionReceiver;
    @Nullable
    private final ConnectivityManager connectivityManager;
    @Nullable
    private final WifiManager wifiManager;
    @NonNull
    private final WifiStateReceiver wifiStateReceiver;
    @NonNull
    private final Context context;
    @NonNull
    private final ConnectionTimeoutHandler wifiConnectorHelper;
    @NonNull
    private final WifiEnabledListener stateListener = new WifiEnabledListener()
    {
        @Override
        public void onWifiDisabled()
        {
        }

        @Override
        public void onWifiEnabled()
        {
            log(StringDecoder.decode(""));
            WifiHelper.unregisterReceiverSafely(context, wifiStateReceiver);
            NullSafe.of(stateCallback).ifPresent(callback -> callback.onEnableResult(true));
            if (scanCallback != null || password != null) {
                log(StringDecoder.decode(""));
                // 已有缓存结果时，若正在连接或距上次扫描不足30秒，就使用缓存的值。
                if ((cachedScanResults != null && configuredNetworks != null)
                        && ((connectionListener != null || connectCallback != null)
                        || SystemClock.elapsedRealtime() - lastScanTime < 30_000)) {
                    scanListener.onScanResultsReady(false);
                    return;
                }
                // If startScan accepts the request, results arrive through wifiScanReceiver. If it
                // refuses, both cached lists are used when present.
                if (wifiManager.startScan()) {
                    WifiHelper.registerReceiverSafely(context, wifiScanReceiver, new IntentFilter(StringDecoder.decode("")));
                } else if (cachedScanResults != null && configuredNetworks != null) {
                    scanListener.onScanResultsReady(false);
                } else {
                    // 无法启动扫描且没有缓存结果时，回调空结果并报告扫描失败。
                    NullSafe.of(scanCallback).ifPresent(callback -> callback.onScanResults(new ArrayList<ScanResult>(), new ArrayList<WifiConfiguration>()));
                    NullSafe.of(connectCallback).ifPresent(callback -> callback.onConnectResult(false));
                    connectionListenerImpl.onConnectError(ConnectionErrorCode.COULD_NOT_SCAN);
                    log(StringDecoder.decode(""));
                }
            }
        }
    };
    @NonNull
    private final WifiConnectionCallback connectionListenerImpl = new WifiConnectionCallback()
    {
        @Override
        public void onConnectSuccess()
        {
            log(StringDecoder.decode(""));
            WifiHelper.unregisterReceiverSafely(context, wifiConnectionReceiver);
            wifiConnectorHelper.stopTimeout();
            NullSafe.of(connectionListener).ifPresent(ConnectionCallback::success);
        }

        @Override
        public void onConnectError(@NonNull ConnectionErrorCode errorCode)
        {
            WifiHelper.unregisterReceiverSafely(context, wifiConnectionReceiver);
            wifiConnectorHelper.stopTimeout();
            if (DeviceVersionUtils.isDisabled())
                NetworkCallbackHolder.getInstance().release();
            WifiHelper.enableAllNetworks(wifiManager);
            NullSafe.of(connectionListener).ifPresent(listener ->
            {
                listener.onFailure(errorCode);
                // The error is logged only when a ConnectionCallback is set, since the log call
                // sits inside the lambda.
                log(StringDecoder.decode("") + errorCode);
            });
        }
    };

    private WifiConnector(@NonNull Context ctx)
    {
        context = ctx;
        wifiManager = Machine.getSystemService(ctx.getApplicationContext(), StringDecoder.decode(""), WifiManager.class);
        if (wifiManager == null)
        {
            throw new RuntimeException(StringDecoder.decode(""));
        }
        connectivityManager = Machine.getSystemService(ctx, StringDecoder.decode(""), ConnectivityManager.class);
        wifiStateReceiver = new WifiStateReceiver(stateListener);
        wifiScanReceiver = new WifiScanReceiver(scanListener);
        wifiHelper = new RunnableScheduler();
        wifiConnectionReceiver = new WifiConnectionReceiver(connectionListenerImpl, wifiManager);
        wifiConnectorHelper = new ConnectionTimeoutHandler(wifiManager, wifiHelper, connectionListenerImpl);
    }

    /**
     * The 30-second reuse window in stateListener is measured from the last call here; this class
     * never calls it itself.
     */
    public static void markScanTime()
    {
        lastScanTime = SystemClock.elapsedRealtime();
    }

    public static String getCurrentSsid(Context context)
    {
        // Strips every occurrence of a decoded string from the reported SSID. A second decoded
        // string is returned when getConnectionInfo yields null.
        final WifiManager wifiManager = Machine.getSystemService(context.getApplicationContext(), StringDecoder.decode(""), WifiManager.class);
        final WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        return wifiInfo != null ? wifiInfo.getSSID().replace(StringDecoder.decode(""), "") : StringDecoder.decode("");
    }

    public static WifiConnectBuilder.WifiConnectTarget create(@NonNull Context context)
    {
        // Each call builds a fresh instance with its own receivers and callbacks; only the static
        // caches and log settings are shared.
        return new WifiConnector(context);
    }

    public static void log(String text)
    {
        if (!logEnabled)
            return;
        // A null logger falls back to android.util.Log, and this method always passes VERBOSE.
        NullSafe.of(logger).orElse((LogPrinter) (priority, tag, msg) ->
                Log.println(priority, logTag, msg)).log(Log.VERBOSE, logTag, text);
    }


    /**
     * 开启此类的日志记录。
     *
     * @param enable: 为 true 时记录日志。
     */
    public static void setLogEnabled(boolean enable)
    {
        logEnabled = enable;
    }

    @Override
    @NonNull
    public WifiConnectBuilder.WifiConnectOptions setTimeout(long timeout)
    {
        // Sets only the timeout armed after connectToNetwork; the WPS path keeps scanTimeout.
        connectTimeout = timeout;
        return this;
    }

    @Override
    @NonNull
    public WifiConnectBuilder.WifiConnectOptions connectWithBssid(@NonNull String ssid, @NonNull String bssid, @NonNull String key)
    {
        // With bssid set, scanListener matches on SSID and BSSID together.
        this.ssid = ssid;
        this.bssid = bssid;
        password = key;
        return this;
    }

    @Override
    @NonNull
    public WifiConnectBuilder onConnectionResult(@Nullable ConnectionCallback callback)
    {
        connectionListener = callback;
        return this;
    }

    @Override
    public void disconnect(@NonNull DisconnectionListener callback)
    {
        // The manager checks come first. When isDisabled is true, the held network callback is
        // released and success is reported without calling disconnectWifi.
        if (connectivityManager == null)
        {
            callback.onDisconnectFailed(DisconnectionErrorCode.COULD_NOT_GET_CONNECTIVITY_MANAGER);
            return;
        }
        if (wifiManager == null)
        {
            callback.onDisconnectFailed(DisconnectionErrorCode.COULD_NOT_GET_WIFI_MANAGER);
            return;
        }

        if (DeviceVersionUtils.isDisabled())
        {
            NetworkCallbackHolder.getInstance().release();
            callback.success();
            return;
        }

        if (WifiHelper.disconnectWifi(wifiManager))
        {
            callback.success();
        }
        else
        {
            callback.onDisconnectFailed(DisconnectionErrorCode.COULD_NOT_DISCONNECT);
        }
    }

    @Override
    @NonNull
    public WifiConnectBuilder scanWifi(ScanResultsCallback callback)
    {
        // Clears both connection callbacks but not ssid, password or connectionResultCallback. A
        // password set earlier on this instance therefore still leads scanListener into a
        // connection attempt.
        scanCallback = callback;
        connectionListener = null;
        connectCallback = null;
        return this;
    }

    @Override
    @NonNull
    public WifiConnectBuilder.WifiConnectOptions connectWith(@NonNull String ssid, @NonNull String key)
    {
        // Leaves bssid as it was, so a BSSID from an earlier connectWithBssid on this instance
        // still narrows the match.
        this.ssid = ssid;
        password = key;
        return this;
    }

    public void enableWifi(@Nullable WifiStateCallback callback)
    {
        stateCallback = callback;
        // If Wi-Fi is already on, the enabled path runs at once on this thread. Otherwise a state
        // receiver waits for the change after setWifiEnabled accepts the request.
        if (wifiManager.isWifiEnabled())
        {
            stateListener.onWifiEnabled();
        }
        else
        {
            if (wifiManager.setWifiEnabled(true))
            {
                WifiHelper.registerReceiverSafely(context, wifiStateReceiver, new IntentFilter(StringDecoder.decode("")));
            }
            else
            {
                // When the enable request is refused, every pending callback is told of the
                // failure, and connectionListenerImpl reports COULD_NOT_ENABLE_WIFI.
                NullSafe.of(callback).ifPresent(callback1 -> callback1.onEnableResult(false));
                NullSafe.of(scanCallback).ifPresent(callback2 -> callback2.onScanResults(new ArrayList<ScanResult>(), new ArrayList<WifiConfiguration>()));
                NullSafe.of(connectCallback).ifPresent(callback3 -> callback3.onConnectResult(false));
                connectionListenerImpl.onConnectError(ConnectionErrorCode.COULD_NOT_ENABLE_WIFI);
                log(StringDecoder.decode(""));
            }
        }
    }

    @Override
    public void start()
    {
        // Unregistering all three receivers first clears any left from an earlier start on this
        // instance. Passing null to enableWifi also clears any stateCallback set before.
        WifiHelper.unregisterReceiverSafely(context, wifiStateReceiver);
        WifiHelper.unregisterReceiverSafely(context, wifiScanReceiver);
        WifiHelper.unregisterReceiverSafely(context, wifiConnectionReceiver);
        enableWifi(null);
    }
}
