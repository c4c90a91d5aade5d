/*
 * Outcome sink for a connection attempt, shared by the receiver, the timeout handler and the
 * network callback holder.
 */
package com.xm.wifi.thanosfisherman.wifiutils.wifiConnect;

import androidx.annotation.NonNull;

/**
 * 连接过程的内部回调
 */
public interface WifiConnectionCallback {

    void onConnectSuccess();

    void onConnectError(@NonNull ConnectionErrorCode errorCode);
}
