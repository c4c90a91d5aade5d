/*
 * Runs the full permission flow for a PermissionRequest. runPermissionFlow sorts each requested
 * permission into one of five groups: invalid (not declared in the manifest), already granted, in
 * cooldown, denied forever, or still to request. It reports the early groups through the request's
 * callback and returns with onComplete when nothing is left to request. Otherwise it asks the
 * system through PermissionX and, in the result handler, merges the new denials with the earlier
 * ones before calling onComplete. When the request carries a route path and asks for location,
 * storage or phone permissions, a guide activity opens shortly after the prompt.
 */
package com.xm.wifi.permission;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.PermissionUtils;
import com.permissionx.guolindev.PermissionX;
import com.quavafen.stepaward.base.utils.CommonApp;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.utils.AsyncRunner;
import com.obraren.tool.utils.permission.PermissionGuideActivity;

import java.util.ArrayList;
import java.util.List;

public class PermissionGuideOverrideActivity extends PermissionGuideActivity {

    private static final String extraKey = StringDecoder.decode("");

    public static void runPermissionFlow(FragmentActivity activity, PermissionRequest request) {
        // A finishing or destroyed activity cannot host the system prompt, so the flow ends
        // without calling the callback at all.
        if (activity.isFinishing() || activity.isDestroyed()) return;

        List<String> invalid = new ArrayList<>();  //不合法的权限(定制机上没有的权限)
        List<String> validPermissions = new ArrayList<>();  //清单中声明了的权限
        List<String> requestPermissions = new ArrayList<>();  //需要申请的权限
        List<String> requestLimited = new ArrayList<>();  //处于申请限制期内的权限
        List<String> grantedPermissions = new ArrayList<>();  //已经有的权限
        List<String> legacyGrantedPermissions = new ArrayList<>();  //API低于6.0时视为已授予的权限
        List<String> deniedForever = new ArrayList<>();  //拒绝并且勾选了不再询问的权限
        PermissionResultCallback callback = request.callback;
        long requestTimeout = request.requestTimeout;

        List<String> manifestData = PermissionUtils.getPermissions();
        for (String permission : request.permissions) {
            boolean realPermission = true;
            // Only permissions declared in the app manifest count as valid; the rest go to invalid
            // and are never requested.
            if (manifestData.contains(permission)) {
                validPermissions.add(permission);
            } else {
                realPermission = false;
            }
            if (!realPermission) {
                invalid.add(permission);
                StringDecoder.decode("");
                String permissionName = StringDecoder.decode("") + permission +
                        StringDecoder.decode("");
            }
        }

        // Before Android 6.0 permissions are granted at install, so every valid one is reported as
        // granted and allGranted is true only when none was invalid.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {  //API版本低于6.0
            legacyGrantedPermissions.addAll(validPermissions);
            if (callback != null) {
                callback.onComplete(invalid.size() == 0, legacyGrantedPermissions, invalid, deniedForever);
            }
            return;
        }

        // A timeout of zero or less skips the cooldown check, so ungranted permissions go straight
        // to the denied-forever test.
        boolean requestLimit = requestTimeout > 0;
        for (String permission : validPermissions) {
            if (!PermissionX.isGranted(CommonApp.getInstance().getContext(), permission)) {
                // Cooldown is tested before denied-forever, so a permission in both states is
                // reported only as in cooldown.
                if (requestLimit && PermissionHelper.isInCooldown(permission, requestTimeout)) {
                    requestLimited.add(permission);
                } else if (PermissionHelper.isDeniedForever(activity, permission)) {
                    deniedForever.add(permission);
                } else {
                    requestPermissions.add(permission);
                }
            } else {
                grantedPermissions.add(permission);
            }
        }

        // Gathers everything counted as denied without a system prompt; the result handler later
        // appends the prompt's denials to this same list.
        List<String> hasDeniedPermissions = new ArrayList<>();
        hasDeniedPermissions.addAll(invalid);
        hasDeniedPermissions.addAll(requestLimited);
        hasDeniedPermissions.addAll(deniedForever);

        List<String> list = new ArrayList<>();
        // Granted permissions are reported first. If nothing needs requesting, onComplete gets an
        // empty granted list and onCooldown is skipped. Example: A granted and B in cooldown give
        // onGranted([A]), then onComplete(false, [], [B], []).
        if (grantedPermissions.size() > 0) {
            if (callback != null) {
                callback.onGranted(grantedPermissions);
            }
            if (requestPermissions.size() == 0) {
                if (callback != null) {
                    callback.onComplete(hasDeniedPermissions.size() == 0, list, hasDeniedPermissions, deniedForever);
                }
                return;
            }
        }

        // Reached only when nothing was granted or something still needs requesting.
        if (requestLimited.size() > 0) {
            if (callback != null) {
                callback.onCooldown(requestLimited);
            }
            if (requestPermissions.size() == 0) {
                if (callback != null) {
                    callback.onComplete(false, list, hasDeniedPermissions, deniedForever);
                }
                return;
            }
        }

        //只剩被永久拒绝的权限时，不再申请，直接回调结果
        if (deniedForever.size() > 0 && requestPermissions.size() == 0) {
            if (callback != null) {
                callback.onComplete(false, list, hasDeniedPermissions, deniedForever);
            }
            return;
        }

        // onRequest is announced before the system prompt appears.
        if (callback != null && requestPermissions.size() > 0) {
            callback.onRequest(requestPermissions);
        }

        PermissionX.init(activity)
                .permissions(requestPermissions)
                .request((allGranted, grantedList, deniedList) -> {
                    if (callback != null) {
                        // Copies the earlier denied-forever list and adds each newly denied
                        // permission for which the system no longer shows a rationale.
                        List<String> _deniedForever = new ArrayList<>(deniedForever);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            for (String item : deniedList) {
                                if (!activity.shouldShowRequestPermissionRationale(item)) {
                                    _deniedForever.add(item);
                                }
                            }
                        }
                        // 未申请就已拒绝、冷却中或无效的权限也算在结果里
                        boolean noneDeniedBefore = hasDeniedPermissions.isEmpty();
                        hasDeniedPermissions.addAll(deniedList);
                        // noneDeniedBefore is read before the append, so allGranted needs both a
                        // full grant now and no earlier invalid, cooldown or denied-forever
                        // entries. Example: invalid [A] and requested [C] granted give
                        // onComplete(false, [C], [A], ...).
                        callback.onComplete(allGranted && noneDeniedBefore, grantedList, hasDeniedPermissions, _deniedForever);
                    }
                });

        final String  routePath= request.routePath;
        String msg = StringDecoder.decode("")+routePath;
        // Without a route path no guide opens; the PermissionX request above is already under way
        // either way.
        if (TextUtils.isEmpty(routePath)) return;

        if (!PermissionHelper.containsLocationPermission(requestPermissions) && !PermissionHelper.containsStoragePermission(requestPermissions) && !PermissionHelper.containsPhonePermission(requestPermissions)) return;

        // Delayed by 200 ms so the guide starts after the system prompt has been requested; it
        // opens PermissionGuideActivity with the route path under extraKey.
        AsyncRunner.runDelayed(() -> {
            Intent intent = new Intent(activity, PermissionGuideActivity.class);
            intent.putExtra(extraKey, routePath);
            activity.startActivity(intent);
        }, 200);
    }
}
