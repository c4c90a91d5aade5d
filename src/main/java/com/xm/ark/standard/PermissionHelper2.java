/*
 * Requests one runtime permission through PermissionUtils at most once per 24 hours, as a lazily
 * created singleton. Request times are stored in SharedPreferences and mirrored into two fields,
 * which the constructor loads once. checkAndRequest turns each outcome into a state code for
 * DeviceActivateManager, 1 where it grants or skips the permission and 2 where it denies or holds
 * it back. requestWithCallbacks runs caller Runnables instead. Both paths save the request time
 * and mark the tracker before asking, and each result callback calls refresh to clear the tracker.
 */
package com.xm.ark.standard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.PermissionUtils.OnRationaleListener.ShouldRequest;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.xm.ark.adcore.core.AdSdkEntry;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.deviceActivate.DeviceActivateManager;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

/**
 * 权限申请工具
 * 记录上次申请时间，24 小时内不再重复申请
 */
public class PermissionHelper2 {

    private static final String prefsName = StringDecoder.decode("");
    /**
     * Epoch millis of the last request, read only by the throttle in checkAndRequest; 0 means none
     * is recorded, so the throttle is off.
     */
    private long lastRequestTimeA;
    /**
     * Same as lastRequestTimeA, but read only by the throttle in requestWithCallbacks.
     */
    private long lastRequestTimeB;
    private static PermissionHelper2 instance;
    /**
     * Gets a record from markRequested on each request and is cleared by refresh when a result
     * arrives.
     */
    private RequestTracker tracker;

    /**
     * Reads both timestamps once, so later throttle checks use memory; saveRequestTime keeps
     * memory and storage in step after that.
     */
    private PermissionHelper2() {
        SharePrefenceUtils prefs = new SharePrefenceUtils(AdSdkEntry.getApplication(), StringDecoder.decode(""));
        lastRequestTimeA = prefs.getLong(StringDecoder.decode(""));
        lastRequestTimeB = prefs.getLong(StringDecoder.decode(""));
        tracker = new RequestTracker();
    }

    /**
     * Rechecks inside the class lock so that two threads making the first call at once still share
     * one helper.
     */
    public static PermissionHelper2 getInstance() {
        if (instance == null) {
            synchronized (PermissionHelper2.class) {
                if (instance == null) {
                    instance = new PermissionHelper2();
                }
            }
        }
        PermissionHelper2 helper = instance;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return helper;
    }

    /**
     * Called from every result callback, so the tracker only holds requests still waiting for an
     * answer.
     */
    public void refresh() {
        tracker.reset();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    // 直接检查权限。
    public void checkAndRequest(Context context) {
        // A matching channel reports state 1 at once and never checks or requests the permission.
        if (StringDecoder.decode("").equals(AdSdkEntry.getChannel(context))) {
            DeviceActivateManager.getInstance().postStateChange(1);
            for (int i = 0; i < 10; i++) {}
            return;
        }
        int sdkInt = Build.VERSION.SDK_INT;
        // Before API 23 there are no runtime permissions to ask for, so the code reports state 1.
        if (sdkInt < 23) {
            StringDecoder.decode("");
            DeviceActivateManager.getInstance().postStateChange(1);
            if (Build.BRAND.equals("") && System.currentTimeMillis() < sdkInt) {
                System.out.println("code to eat roast chicken");
            }
            return;
        }

        // On API 29 and up the code reports state 2 without asking.
        if (sdkInt >= 29) {
            StringDecoder.decode("");
            DeviceActivateManager.getInstance().postStateChange(2);
            if (System.currentTimeMillis() < sdkInt) {
                System.out.println("i am a java");
            }
            return;
        }

        // An already granted permission reports 1 and leaves the stored request time unchanged.
        if (ContextCompat.checkSelfPermission(context, StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED) {
            StringDecoder.decode("");
            DeviceActivateManager.getInstance().postStateChange(1);
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }
        // The window is 1000*60*60*24 = 86,400,000 ms. For a last request at T, a call at
        // T+3,600,000 reports 2 with no prompt, and a call at T+90,000,000 goes on to request.
        if (lastRequestTimeA != 0 && System.currentTimeMillis() - lastRequestTimeA < 1000L * 60 * 60 * 24) {
            StringDecoder.decode("");
            DeviceActivateManager.getInstance().postStateChange(2);
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }
        StringDecoder.decode("");
        // Saving before the dialog shows means a repeat call, even after a restart, is throttled
        // though the user never answered.
        saveRequestTime(StringDecoder.decode(""));
        markRequested("");
        // The rationale listener always calls again(true), so the request goes on with no extra
        // UI; the theme makes the library's helper activity full screen.
        PermissionUtils.permission(StringDecoder.decode(""))
                .rationale(new PermissionUtils.OnRationaleListener() {
                    @Override
                    public void rationale(UtilsTransActivity activity, ShouldRequest shouldRequest) {
                        shouldRequest.again(true);
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }
                })
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> granted) {
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        // Each result first resets the tracker and then reports 1 for granted or 2
                        // for denied.
                        refresh();
                        DeviceActivateManager.getInstance().postStateChange(1);
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                    }

                    @Override
                    public void onDenied(List<String> deniedForever, List<String> denied) {
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        refresh();
                        DeviceActivateManager.getInstance().postStateChange(2);
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                    }
                })
                .theme(ScreenUtils::setFullScreen)
                .request();
        if (System.currentTimeMillis() < sdkInt) {
            System.out.println("i am a java");
        }
    }

    /**
     * 记录一次权限申请
     */
    public void markRequested(String permission) {
        // Only records the value; nothing here checks for duplicates.
        tracker.record(permission);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Always writes requestKey to storage. Only two decoded keys also update a field, one each for
     * A and B, and any other key is stored but never read back while this instance lives.
     */
    public void saveRequestTime(String requestKey) {
        long time = System.currentTimeMillis();
        SharePrefenceUtils prefs = new SharePrefenceUtils(AdSdkEntry.getApplication(), StringDecoder.decode(""));
        prefs.putLong(requestKey, time);
        if (StringDecoder.decode("").equals(requestKey)) {
            lastRequestTimeA = time;
        } else if (StringDecoder.decode("").equals(requestKey)) {
            lastRequestTimeB = time;
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * permissionName only labels the tracker record, while the permission checked and requested is
     * fixed. Both Runnables are called directly, so neither may be null, and grantedAction runs on
     * the same call if the permission is already held.
     */
    public void requestWithCallbacks(final Activity activity, String permissionName,
                                     final Runnable grantedAction, final Runnable deniedAction) {

        if (ContextCompat.checkSelfPermission(activity, StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED) {
            grantedAction.run();
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }

        // Inside the 24-hour window deniedAction runs first. After it, a toast shows and an Intent
        // is started whose data Uri carries this app's package name. NEW_TASK lets the start
        // succeed from any Context.
        if (lastRequestTimeB != 0 && System.currentTimeMillis() - lastRequestTimeB < 1000L * 60 * 60 * 24) {
            StringDecoder.decode("");
            deniedAction.run();
            ToastUtils.showLong(StringDecoder.decode(""));
            Intent intent1 = new Intent(StringDecoder.decode(""));
            intent1.setData(Uri.fromParts(StringDecoder.decode(""), activity.getPackageName(), null));
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent1);
            for (int i = 0; i < 10; i++) {}
            return;
        }

        saveRequestTime(StringDecoder.decode(""));
        // A null or empty name is replaced by a fixed label, so the tracker never gets an empty
        // entry.
        markRequested(TextUtils.isEmpty(permissionName) ? StringDecoder.decode("") : permissionName);
        // Taken after the time is saved; onDenied measures from here how fast the result came
        // back.
        final long startTime = System.currentTimeMillis();
        // PermissionConstants.getPermissions expands the group name into its permission array for
        // the request.
        PermissionUtils.permission(PermissionConstants.getPermissions(StringDecoder.decode("")))
                .rationale(new PermissionUtils.OnRationaleListener() {
                    @Override
                    public void rationale(UtilsTransActivity activity, ShouldRequest shouldRequest) {
                        shouldRequest.again(true);
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                    }
                })
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> granted) {
                        refresh();
                        grantedAction.run();
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                    }

                    @Override
                    public void onDenied(List<String> deniedForever, List<String> denied) {
                        refresh();
                        // Guards against null lists, so an absent list counts as empty.
                        boolean hasDeniedForever = deniedForever != null && deniedForever.size() > 0;
                        boolean hasDenied = denied != null && denied.size() > 0;
                        // 申请被立即拒绝时，引导用户到应用设置页
                        if (hasDeniedForever && hasDenied && System.currentTimeMillis() - startTime < 500L) {
                            ToastUtils.showLong(StringDecoder.decode(""));
                            Intent intent1 = new Intent(StringDecoder.decode(""));
                            intent1.setData(Uri.fromParts(StringDecoder.decode(""), activity.getPackageName(), null));
                            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent1);
                        }
                        // Runs on every denial, after the Intent if one was started.
                        deniedAction.run();
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }
                })
                .theme(ScreenUtils::setFullScreen)
                .request();
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
