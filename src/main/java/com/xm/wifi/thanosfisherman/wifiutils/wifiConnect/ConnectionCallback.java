/*
 * Callback for a connection attempt with two outcomes: success() with no data, or onFailure()
 * carrying a non-null ConnectionErrorCode.
 */
package com.xm.wifi.thanosfisherman.wifiutils.wifiConnect;

import androidx.annotation.NonNull;

public interface ConnectionCallback {
    void success();
    void onFailure(@NonNull ConnectionErrorCode errorCode);
}
