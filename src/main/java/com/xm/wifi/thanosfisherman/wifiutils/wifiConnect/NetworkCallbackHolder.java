/*
 * Process-wide singleton that keeps at most one registered ConnectivityManager.NetworkCallback.
 * request and release are synchronized, so the stored manager and callback always change together.
 */
package com.xm.wifi.thanosfisherman.wifiutils.wifiConnect;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

/**
 * Android 10 起按热点请求网络：持有当前的请求回调，连上时把进程绑定到该网络，release 时解除
 */
@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
public final class NetworkCallbackHolder {

    private static final NetworkCallbackHolder INSTANCE = new NetworkCallbackHolder();

    private ConnectivityManager connectivityManager;
    private ConnectivityManager.NetworkCallback networkCallback;

    private NetworkCallbackHolder() {
    }

    public static NetworkCallbackHolder getInstance() {
        return INSTANCE;
    }

    /** 发起网络请求，结果交给 callback */
    public synchronized void request(@NonNull ConnectivityManager manager, @NonNull NetworkRequest request,
                                     @NonNull WifiConnectionCallback callback) {
        // Unregisters and unbinds any previous request first, so a new attempt never leaves the
        // old callback registered.
        release();
        connectivityManager = manager;
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(@NonNull Network network) {
                // bindProcessToNetwork exists only from API 23, so on older versions success is
                // reported without binding the process.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    manager.bindProcessToNetwork(network);
                }
                callback.onConnectSuccess();
            }

            @Override
            public void onUnavailable() {
                callback.onConnectError(ConnectionErrorCode.COULD_NOT_CONNECT);
            }
        };
        manager.requestNetwork(request, networkCallback);
    }

    public synchronized void release() {
        if (connectivityManager != null && networkCallback != null) {
            try {
                // Unregistering a callback the system no longer knows throws
                // IllegalArgumentException; that case is ignored so release can be called
                // repeatedly.
                connectivityManager.unregisterNetworkCallback(networkCallback);
            } catch (IllegalArgumentException e) {
                // 已注销
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Passing null clears the process binding that onAvailable set.
                connectivityManager.bindProcessToNetwork(null);
            }
        }
        // Cleared even when nothing was registered, which leaves the holder ready for the next
        // request.
        connectivityManager = null;
        networkCallback = null;
    }
}
