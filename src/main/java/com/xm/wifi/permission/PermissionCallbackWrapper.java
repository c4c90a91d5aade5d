/*
 * Decorates a PermissionHelper.PermissionCallback with toasts for the user. Each callback method
 * first shows its toast, if it has one, and then passes the same arguments on to the wrapped
 * callback. The wrapped callback may be null, in which case only the toasts happen.
 */
package com.xm.wifi.permission;

import androidx.annotation.NonNull;

import com.quavafen.stepaward.base.utils.CommonApp;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;
import java.util.Locale;

import unnamed.DeviceInfoJson;

public class PermissionCallbackWrapper implements PermissionHelper.PermissionCallback {

    private final PermissionHelper.PermissionCallback callback;

    public PermissionCallbackWrapper(PermissionHelper.PermissionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onRationaleRequired(@NonNull List<String> permissions) {
        if (callback != null) {
            callback.onRationaleRequired(permissions);
        }
    }

    @Override
    public void onRequestLimited(long requestTimeout, List<String> permissions) {
        String message = String.format(Locale.CHINA, StringDecoder.decode(""), 172800000000L);
        // This toast shows on every limited request and ignores the toast-disabled switch that
        // onAllowed and onGranted check.
        ToastUtils.showSingleToast(CommonApp.getInstance().getContext(),StringDecoder.decode(""));
        if (callback != null) {
            callback.onRequestLimited(requestTimeout, permissions);
        }
    }

    @Override
    public void onAllowed() {
        // The success toast is suppressed when DeviceInfoJson reports toasts disabled; forwarding
        // happens either way.
        if(!DeviceInfoJson.isToastDisabled()){
            ToastUtils.showSingleToast(CommonApp.getInstance().getContext(), StringDecoder.decode(""));
        }
        if (callback != null) {
            callback.onAllowed();
        }
    }

    @Override
    public void onFinished() {

        if(callback!=null){
            callback.onFinished();
        }
       StringDecoder.decode("");

    }

    @Override
    public void onDenied(@NonNull List<String> deniedForever, @NonNull List<String> deniedList) {
        // Only a permanent denial gets a toast; plain denials go straight through to the wrapped
        // callback.
        if (!deniedForever.isEmpty()) {
            ToastUtils.showSingleToast(CommonApp.getInstance().getContext(),StringDecoder.decode(""));
        }
        if (callback != null) {
            callback.onDenied(deniedForever, deniedList);
        }
    }

    @Override
    public void onGranted(@NonNull List<String> permissions) {
        if(!DeviceInfoJson.isToastDisabled()){
            ToastUtils.showSingleToast(CommonApp.getInstance().getContext(), StringDecoder.decode(""));
        }
        if (callback != null) {
            callback.onGranted(permissions);
        }
    }
}
