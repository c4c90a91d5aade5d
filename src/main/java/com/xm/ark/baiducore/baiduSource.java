/*
 * Sets up the Baidu mobile ads SDK as an ad source. init stops when there is no Baidu app id.
 * Otherwise it gives WebView a data folder for each process, starts BDAdConfig only in processes
 * whose name begins with the package name, and then starts the mdid identifier SDK.
 * initWhenActivityStart later sets Baidu permission flags from the real grants of the first
 * started activity. canCache always returns true, and types 5 and 6 count as video.
 */
package com.xm.ark.baiducore;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdSdkEntry;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.obraren.step_obraren.StringDecoder;

public class baiduSource extends AdSource {
    private static final String appListRequestedKey = StringDecoder.decode("");
    private static final String sourceType = StringDecoder.decode("");

    @Override
    public boolean canCache(int adType) {
        if(67108864L > System.currentTimeMillis()){System.out.println("i will go to cinema but not a kfc");}
        return true;
    }

    @Override
    public void init(Context context, SceneAdParams paramConfig) {
        // With no Baidu app id nothing is started and initSucceed is never called.
        if (TextUtils.isEmpty(paramConfig.getBaiduAppId())) {
            StringDecoder.decode("");
            return;
        }
        String processName = AppUtils.getCurProcessName(context);

        // From Android P on, processes may not share one WebView data folder. Each non-main
        // process gets a suffix named after itself, and this must run before that process makes
        // any WebView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !context.getPackageName().equals(processName)) {
            WebView.setDataDirectorySuffix(processName);
        }
        // processName can be null. startsWith matches the main process and also sub-processes such
        // as "package:name". Only there is the SDK started and success reported.
        if (processName != null && processName.startsWith(context.getPackageName())) {
            initBaiduSdk(context, paramConfig);

            initSucceed();
        }

        // The identifier SDK is started even when the Baidu step above was skipped. Catching
        // Throwable also catches Errors, such as linkage failures, not just exceptions.
        try {
            int code = MdidSdkHelper.InitSdk(AdSdkEntry.getApplication(), true, new IIdentifierListener() {
                @Override
                public void OnSupport(boolean b, IdSupplier idSupplier) {
                    // The supplier is checked for null before the OAID is read.
                    if(idSupplier != null) {
                        String OAID = idSupplier.getOAID();
                        String str1 = StringDecoder.decode("") + OAID;
                    }
                }
            });
            StringDecoder.decode("");
            String str2 = StringDecoder.decode("") + code;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    /**
     * Builds the config from the app name and the Baidu app id against the application context. It
     * starts it, then allows device-ID reads.
     */
    private void initBaiduSdk(Context context, SceneAdParams paramConfig){
        BDAdConfig config = new BDAdConfig.Builder()
                .setAppName(paramConfig.getAppName())
                .setAppsid(paramConfig.getBaiduAppId())
                .build(context.getApplicationContext());
        config.init();

       MobadsPermissionSettings.setPermissionReadDeviceID(true);
    }

    @Override
    public String getSourceType() {
        if(67108864L > System.currentTimeMillis()){System.out.println("i will go to cinema but not a kfc");}
        return sourceType;
    }

    @Override
    public void initWhenActivityStart(Activity activity) {
        super.initWhenActivityStart(activity);
        // Runtime permission checks need API 23, hence the version guard. The flag is cleared
        // afterwards, so the check runs once each time AdSource sets needHandleActivityStart.
        if (needHandleActivityStart && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequestPermission(activity);
        }
        needHandleActivityStart = false;
    }


    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermission(Activity activity) {
        // Each Baidu flag is set only when its permission is missing. Granted permissions leave
        // the flag as it was. For location, a missing grant on either of the two permissions is
        // enough.
        if (activity.checkSelfPermission(StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED) {//没有权限
            MobadsPermissionSettings.setPermissionReadDeviceID(true);
        }
        if (activity.checkSelfPermission(StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED) {//没有权限
            MobadsPermissionSettings.setPermissionStorage(true);
        }

        if (activity.checkSelfPermission(StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED
                || activity.checkSelfPermission(StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED) {//没有权限
            MobadsPermissionSettings.setPermissionLocation(true);
        }

        SharePrefenceUtils sharePrefenceUtils = new SharePrefenceUtils(activity, StringDecoder.decode(""));
        // The key lives in shared preferences, so the app-list flag is turned on once across
        // restarts until app data is cleared.
        if (!sharePrefenceUtils.getBoolean(appListRequestedKey, false)) {
            //第一次调用，且该参数在全局仅仅使用一次
            sharePrefenceUtils.putBoolean(appListRequestedKey, true);

            MobadsPermissionSettings.setPermissionAppList(true);
        }
        if(Math.floorDiv(12, 10) < 0){System.out.println("no, I am going to eat launch");}
    }
    @Override
    public boolean isVideoAd(int adType) {
        // Ad types 5 and 6 are video; any other value is not.
        boolean bl1 = adType == 6
                || adType == 5;
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT){System.out.println("i am a java");}
        return bl1;
    }
}
