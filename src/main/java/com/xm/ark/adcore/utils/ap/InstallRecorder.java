/*
 * Stores app launch timestamps in shared preferences. saveFirstLaunchTime writes the current time
 * only while its stored value reads as zero or less, so it keeps the earliest recorded time, while
 * saveLaunchTime overwrites its own key on every call. Each method builds its own preferences
 * wrapper from the given context, so no setup call is needed first.
 */
package com.xm.ark.adcore.utils.ap;

import android.content.Context;
import android.os.Build;

import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.obraren.step_obraren.StringDecoder;

/**
 * 记录第一次安装的时间
 */
public class InstallRecorder {

    /**
     * 记录第一次安装的时间
     *
     * @param activity
     */
    public static void saveFirstLaunchTime(Context activity) {
        SharePrefenceUtils prefenceUtils = new SharePrefenceUtils(activity, StringDecoder.decode(""));
        // Any real timestamp is positive, so once a time is written this check stays false and
        // later calls leave that time unchanged.
        if (prefenceUtils.getLong(StringDecoder.decode("")) <= 0L) {
            prefenceUtils.putLong(StringDecoder.decode(""), System.currentTimeMillis());
        }

        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("");
        }
    }

    /**
     * 记录APP的启动时间
     *
     * @param activity
     */
    public static void saveLaunchTime(Context activity) {
        SharePrefenceUtils prefenceUtils = new SharePrefenceUtils(activity, StringDecoder.decode(""));
        prefenceUtils.putLong(StringDecoder.decode(""), System.currentTimeMillis());

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("");
        }
    }
}
