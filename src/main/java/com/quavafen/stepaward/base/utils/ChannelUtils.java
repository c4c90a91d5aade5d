/*
 * Resolves the app's channel name from a chain of sources and caches the result in the static
 * channel field. getChannel returns the cached value first. Otherwise, when NetworkFlag is
 * enabled, it tries ChannelSource, then the channel library, and then an entry name found by
 * scanning the APK zip, split on a separator. defaultChannel is the last resort. A value from
 * ChannelSource is returned without being stored in channel, so that source is asked again on
 * later calls.
 */
package com.quavafen.stepaward.base.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.utils.NetworkFlag;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import unnamed.ChannelSource;

public class ChannelUtils {

    private static final String channelKeyPrimary = StringDecoder.decode("");

    private static final String channelKeySecondary = StringDecoder.decode("");

    private static String defaultChannel = StringDecoder.decode("");

    /**
     * This is the cached channel. While it is null or empty, getChannel runs the whole lookup
     * again.
     */
    private static String channel;

    /**
     * A null value means the APK has not been scanned. After a scan it holds the last matching
     * entry name, or "" when nothing matched or reading failed.
     */
    private static String channelEntry;

    private static int channelLookupFlag = -1;

    // 在 APK 中查找以指定前缀开头的条目名
    private static synchronized void scanApkForChannel(Context context) {
        ApplicationInfo ai = context.getApplicationInfo();
        String sourceDir = ai.sourceDir;
        String prefix = StringDecoder.decode("");
        ZipFile zipfile = null;
        try {

            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            // Every entry is visited and each match overwrites channelEntry, so the last match in
            // zip order wins.
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                if (entryName.startsWith(prefix)) {
                    channelEntry = entryName;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != zipfile) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // This runs in finally, so channelEntry is set even after an IOException. It marks the
            // scan as done and gives the split in getChannel a non-null string.
            if (channelEntry == null) {
                channelEntry = "";
            }
        }
    }

    /**
     * 获取渠道名称
     */
    public static String getChannel(Context context) {

        if (!TextUtils.isEmpty(channel)) {

            return channel;
        }
        if (NetworkFlag.isEnabled()) {

            String unknownId = ChannelSource.fetchChannel();

            if (!TextUtils.isEmpty(unknownId)) {
                StringDecoder.decode("");
                String sourceText = StringDecoder.decode("") + channel;
                return unknownId;
            }
        }
        // A non-empty result from the library is stored and cached here, so the APK is not
        // scanned.
        channel = com.xm.ark.channel.library.ChannelUtils.getChannel(context);
        StringDecoder.decode("");
        String channelText = StringDecoder.decode("") + channel;
        if (TextUtils.isEmpty(channel)) {
            if (channelEntry == null) {

                scanApkForChannel(context);
            }
            // The limit of 2 splits only at the first separator. For a separator S, the name aSbSc
            // gives [a, bSc], so the channel keeps any later separators.
            String[] split = channelEntry.split(StringDecoder.decode(""), 2);
            // An entry without the separator, or an empty entry, yields one element, so channel
            // stays empty.
            if (split.length >= 2) {

                channel = split[1];
            }
            if (TextUtils.isEmpty(channel)) {

                // If defaultChannel is also empty, the cache test at the top fails on the next
                // call and the chain runs again.
                channel = defaultChannel;
            }
            StringDecoder.decode("");
            String fallbackText = StringDecoder.decode("") + channel;
        }
        return channel;
    }
}
