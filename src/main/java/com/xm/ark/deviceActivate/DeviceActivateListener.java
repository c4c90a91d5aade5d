/*
 * Callback contract that delivers a device activation result as a DeviceActivateBean.
 */
package com.xm.ark.deviceActivate;

public interface DeviceActivateListener {


    void onResult(DeviceActivateBean deviceActivateBean);

}
