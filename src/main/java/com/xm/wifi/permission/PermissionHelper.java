/*
 * Keeps permission-request history in a private SharedPreferences file and wraps the request flow.
 * showPermissionTips stamps each denied permission and the chosen tip category with the current
 * time. isInCooldown and isTipsInCooldown compare against those stamps, and isDeniedForever needs
 * a stamp to exist. requestPermission asks for a group on the top FragmentActivity and turns the
 * request helper's results into PermissionCallback calls.
 */
package com.xm.wifi.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.xm.wifi.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 权限申请的记录与判断：拒绝过弹窗、权限被拒的冷却期、永久拒绝、权限分组和被拒后的提示
 */
public final class PermissionHelper {

    private static final String SP_NAME = "wifi_permission";
    private static final String KEY_DIALOG_REFUSED = "dialog_refused";
    /**
     * Joined with a permission or enum name to make one key each, e.g.
     * denied_android.permission.ACCESS_FINE_LOCATION.
     */
    private static final String KEY_DENIED = "denied_";
    private static final String KEY_TIPS = "tips_";

    /**
     * Fine and coarse both count, so a list holding either one matches the location checks.
     */
    private static final List<String> LOCATION = Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    private static final List<String> STORAGE = Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    private static final List<String> PHONE = Arrays.asList(Manifest.permission.READ_PHONE_STATE);

    private PermissionHelper() {
    }

    /** 被拒后提示的类别 */
    public enum PermissionTips {
        LOCATION(R.string.permission_tips_location),
        STORAGE(R.string.permission_tips_storage),
        PHONE(R.string.permission_tips_phone),
        OTHER(R.string.permission_tips_other);

        /**
         * String resource that showPermissionTips shows as a long toast.
         */
        final int textRes;

        PermissionTips(int textRes) {
            this.textRes = textRes;
        }
    }

    /** 一起申请的权限 */
    public enum PermissionGroup {
        /**
         * Location is the only group; the STORAGE and PHONE lists are used just to classify
         * denials.
         */
        LOCATION(PermissionHelper.LOCATION);

        final List<String> permissions;

        PermissionGroup(List<String> permissions) {
            this.permissions = permissions;
        }
    }

    public interface PermissionCallback {
        void onRationaleRequired(List<String> permissions);

        void onRequestLimited(long requestTimeout, List<String> permissions);

        void onAllowed();

        void onFinished();

        void onDenied(List<String> deniedForever, List<String> deniedList);

        void onGranted(List<String> permissions);
    }

    /**
     * Looks the file up on every call; the platform caches SharedPreferences per name, so all
     * calls share one instance.
     */
    private static SharedPreferences sp() {
        return Utils.getApp().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static boolean hasRefusedDialog() {
        return sp().getBoolean(KEY_DIALOG_REFUSED, false);
    }

    public static void markDialogRefused() {
        sp().edit().putBoolean(KEY_DIALOG_REFUSED, true).apply();
    }

    /** 该类提示在 timeout 毫秒内是否展示过 */
    public static boolean isTipsInCooldown(PermissionTips tips, long timeout) {
        // An absent stamp reads as 0, making the gap huge, so the tip counts as out of cooldown;
        // e.g. stamp 1,000, now 61,000, timeout 60,000: 60,000 < 60,000 is false.
        return System.currentTimeMillis() - sp().getLong(KEY_TIPS + tips.name(), 0L) < timeout;
    }

    /** 该权限在 timeout 毫秒内是否被拒过 */
    public static boolean isInCooldown(String permission, long timeout) {
        return System.currentTimeMillis() - sp().getLong(KEY_DENIED + permission, 0L) < timeout;
    }

    /** 拒绝过、未授予且系统不再弹出说明（勾选了不再询问） */
    public static boolean isDeniedForever(Activity activity, String permission) {
        // All three must hold. Without the stamp check, a permission never asked for would also
        // match, because the rationale flag is false before the first request.
        return sp().contains(KEY_DENIED + permission)
                && ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED
                && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    /** 关键权限：定位（读取 Wi-Fi 信息需要） */
    public static boolean containsKeyPermission(List<String> permissions) {
        return containsLocationPermission(permissions);
    }

    public static boolean containsLocationPermission(List<String> permissions) {
        return containsAny(permissions, LOCATION);
    }

    public static boolean containsStoragePermission(List<String> permissions) {
        return containsAny(permissions, STORAGE);
    }

    public static boolean containsPhonePermission(List<String> permissions) {
        return containsAny(permissions, PHONE);
    }

    private static boolean containsAny(List<String> permissions, List<String> group) {
        // Stops at the first match; an empty list gives false.
        for (String permission : permissions) {
            if (group.contains(permission)) {
                return true;
            }
        }
        return false;
    }

    /** 记录被拒的权限并提示去设置中开启 */
    public static void showPermissionTips(List<String> deniedPermissions) {
        long now = System.currentTimeMillis();
        for (String permission : deniedPermissions) {
            // Every denied permission gets the same now value, so they share one timestamp.
            sp().edit().putLong(KEY_DENIED + permission, now).apply();
        }
        // The first match wins in the order location, storage, phone, so a list holding both
        // storage and location gets the location tip.
        PermissionTips tips = containsLocationPermission(deniedPermissions) ? PermissionTips.LOCATION
                : containsStoragePermission(deniedPermissions) ? PermissionTips.STORAGE
                : containsPhonePermission(deniedPermissions) ? PermissionTips.PHONE : PermissionTips.OTHER;
        sp().edit().putLong(KEY_TIPS + tips.name(), now).apply();
        Toast.makeText(Utils.getApp(), tips.textRes, Toast.LENGTH_LONG).show();
    }

    /** 在当前页面申请一组权限，结果（带提示）交给 callback，可为 null */
    public static void requestPermission(PermissionCallback callback, PermissionGroup group) {
        Activity top = ActivityUtils.getTopActivity();
        // Returns without a request when the top activity is null or not a FragmentActivity, and
        // the callback then hears nothing.
        if (!(top instanceof FragmentActivity)) {
            return;
        }
        // The callback, which may be null, is handed to PermissionCallbackWrapper, and every
        // result goes through it.
        PermissionCallback wrapper = new PermissionCallbackWrapper(callback);
        PermissionDialogHelper.getInstance().createRequest(group.permissions.toArray(new String[0]))
                .setCallback(new PermissionResultCallback() {
                    @Override
                    public void onRequest(List<String> permissions) {
                        wrapper.onRationaleRequired(permissions);
                    }

                    @Override
                    public void onCooldown(List<String> permissions) {
                        // Reports a timeout of 0, not the time remaining.
                        wrapper.onRequestLimited(0L, permissions);
                    }

                    @Override
                    public void onGranted(List<String> permissions) {
                        wrapper.onGranted(permissions);
                    }

                    @Override
                    public void onComplete(boolean allGranted, List<String> grantedList, List<String> deniedList, List<String> deniedForever) {
                        if (allGranted) {
                            wrapper.onAllowed();
                        } else {
                            // Works on a copy so the helper's list stays unchanged; e.g. denied
                            // [fine, coarse] with forever [coarse] passes [fine] as the plain
                            // denied list.
                            List<String> denied = new ArrayList<>(deniedList);
                            denied.removeAll(deniedForever);
                            wrapper.onDenied(deniedForever, denied);
                            PermissionDialogHelper.getInstance().handleDenied(grantedList, denied, deniedForever);
                        }
                        // Runs after either branch, so onFinished follows onAllowed or onDenied
                        // exactly once per completion.
                        wrapper.onFinished();
                    }
                }).request((FragmentActivity) top);
    }
}
