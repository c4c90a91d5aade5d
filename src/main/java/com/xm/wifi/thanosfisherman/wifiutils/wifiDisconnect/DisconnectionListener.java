/*
 * Reports the result of a disconnect attempt: success, or failure with a DisconnectionErrorCode.
 */
package com.xm.wifi.thanosfisherman.wifiutils.wifiDisconnect;

import androidx.annotation.NonNull;

/**
 * 断开连接结果回调
 */
public interface DisconnectionListener {

    void success();

    void onDisconnectFailed(@NonNull DisconnectionErrorCode errorCode);
}
