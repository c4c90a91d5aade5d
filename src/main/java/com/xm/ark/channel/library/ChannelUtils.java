/*
 * Reads the channel that the Walle library wrote into the installed APK. The APK path comes from
 * the context's application info, and that file is handed to ChannelReader. The channel string is
 * then taken from the result, and a fallback value is returned when nothing can be read.
 */
package com.xm.ark.channel.library;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.android.walle.ChannelInfo;
import com.meituan.android.walle.ChannelReader;

import java.io.File;

public final class ChannelUtils {
    /**
     * 访问渠道号，可能为空
     */
    @Nullable
    public static String getChannel(@NonNull Context context) {
        // Passes null as the fallback, so a missing channel yields null.
        return getChannelOrDefault(context, null);
    }

    /**
     * 访问渠道号，读取不到渠道信息时返回默认值
     */
    @Nullable
    public static String getChannelOrDefault(@NonNull Context context, @NonNull String defaultValue) {
        ChannelInfo channelInfo = readChannelInfo(context);
        // A null ChannelInfo gives defaultValue; otherwise getChannel's value is returned as it
        // is.
        return channelInfo == null ? defaultValue : channelInfo.getChannel();
    }

    /**
     * 获取 APK 文件路径
     */
    @Nullable
    private static String getApkPath(@NonNull Context context) {
        // Any Throwable from the lookup is swallowed and reported as null, so callers only see one
        // failure signal.
        try {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            return applicationInfo == null ? null : applicationInfo.sourceDir;
        } catch (Throwable th) {
            return null;
        }
    }

    /**
     * 读取渠道
     */
    @Nullable
    public static ChannelInfo readChannelInfo(@NonNull Context context) {
        String apkPath = getApkPath(context);
        // Covers both a null path and an empty sourceDir before any File is built.
        if (TextUtils.isEmpty(apkPath)) {
            return null;
        }
        return ChannelReader.get(new File(apkPath));
    }
}
