/*
 * Puts an explanatory dialog in front of a permission request. requestWithDialog stops early in
 * three cases: permission prompts are disabled or the dialog was refused before, the location tip
 * or any requested permission is still in its cooldown window, or a dialog is already showing.
 * Otherwise it shows a non-cancelable dialog whose buttons report onConfirmed or onDenied to the
 * listener. handleDenied chooses which denied lists get follow-up tips, and createRequest starts a
 * PermissionRequest builder.
 */
package com.xm.wifi.permission;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.quavafen.stepaward.base.utils.CommonApp;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

public class PermissionDialogHelper {

    /**
     * Created lazily on the first getInstance call; the dialog field is shared by all callers
     * through this one instance.
     */
    private static  PermissionDialogHelper instance;
    private AlertDialog dialog;

    public static  PermissionDialogHelper getInstance() {
        if(null==instance){
            instance=new PermissionDialogHelper();
        }
        return instance;
    }

    public void requestWithDialog( PermissionDialogListener listener,long requestTimeout, String... requestPermissions) {
        boolean pass = CommonApp.getInstance().isPermissionEnabled() && !PermissionHelper.hasRefusedDialog();
        // onUnavailable is distinct from onDenied: no dialog may be shown at all, and no toast is
        // shown here.
        if (!pass) {
            listener.onUnavailable();
            return;
        }

        // The location tip cooldown is checked on every call, whatever permissions are passed.
        if (PermissionHelper.isTipsInCooldown(PermissionHelper.PermissionTips.LOCATION, requestTimeout)) {
            listener.onDenied();
            ToastUtils.showSingleToast(CommonApp.getInstance().getContext(),StringDecoder.decode(""));
            return;
        }

        for (String permission : requestPermissions) {
            if (PermissionHelper.isInCooldown(permission, requestTimeout)) {
                //只要当前有一个权限在禁止状态内，所有的申请都不会弹窗了
                listener.onDenied();
                ToastUtils.showSingleToast(CommonApp.getInstance().getContext(),StringDecoder.decode(""));
                return;
            }
        }


        Activity topActivity = ActivityUtils.getTopActivity();


        // A dialog already on screen wins; this call returns without notifying its listener at
        // all.
        if (null != dialog && dialog.isShowing()) {
            return;
        }

        // Not cancelable, so back presses and outside touches cannot dismiss it and the user must
        // choose a button.
        dialog = new AlertDialog.Builder(topActivity)
                .setCancelable(false)
                .setMessage(StringDecoder.decode(""))
                .setPositiveButton(StringDecoder.decode(""), (dialogInterface, i) -> {
                    listener.onConfirmed();
                    dialogInterface.dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
                })
                .setNegativeButton(StringDecoder.decode(""), (dialogInterface, i) -> {
                    // Recorded before the listener is told; the opening check of requestWithDialog
                    // reads hasRefusedDialog.
                    PermissionHelper.markDialogRefused();

                    listener.onDenied();
                    dialogInterface.dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
                }).create();
        dialog.show();
    }

    public void handleDenied(@NonNull List<String> grantedList, @NonNull List<String> deniedList, @NonNull List<String> deniedForeverList) {
        // If any key permission was granted, no tips are shown at all.
        if (PermissionHelper.containsKeyPermission(grantedList)) {
            return;
        }

        // When a key permission is among the denials, both lists get tips; otherwise only the
        // plain denied list does, and the denied-forever list only when the plain list is empty.
        // Example: denied [X] and denied forever [Y], neither a key permission, shows tips for [X]
        // only.
        if (PermissionHelper.containsKeyPermission(deniedList) || PermissionHelper.containsKeyPermission(deniedForeverList)) {
            if (deniedList.size() > 0) {
                PermissionHelper.showPermissionTips(deniedList);
            }
            if (deniedForeverList.size() > 0) {
                PermissionHelper.showPermissionTips(deniedForeverList);
            }
            return;
        }

        if (deniedList.size() > 0) {
            PermissionHelper.showPermissionTips(deniedList);
        } else if (deniedForeverList.size() > 0) {
            PermissionHelper.showPermissionTips(deniedForeverList);
        }
    }

    public PermissionRequest createRequest(String... permissions) {
        return new PermissionRequest().setPermissions(permissions);
    }

    public interface PermissionDialogListener {
        void onUnavailable();

        void onConfirmed();

        void onDenied();
    }
}
