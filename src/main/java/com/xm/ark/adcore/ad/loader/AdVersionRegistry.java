/*
 * Resolves an ad platform id to an AdVersion constant through the static versionMap, then reads
 * the integrated SDK's version by reflection. It loads the class named by the constant's
 * getBuildConfigName and reads the static fields named by CODE_FIELD_NAME and NAME_FIELD_NAME.
 * Results go into infoCache, and later calls for the same id read from there. getTargetInfo needs
 * no reflection and returns the version that the constant itself holds.
 */
package com.xm.ark.adcore.ad.loader;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * 广告 SDK 版本号管理器
 **/
public class AdVersionRegistry {

    public static final String CODE_FIELD_NAME = StringDecoder.decode("");
    public static final String NAME_FIELD_NAME = StringDecoder.decode("");

    /**
     * Filled once in the static block; an id not in it gets null from loadVersionInfo and an empty
     * VersionInfo from getTargetInfo.
     */
    public static final Map<String, AdVersion> versionMap = new HashMap<>();
    /**
     * Holds one entry per id read so far, failed reads included.
     */
    public static final Map<String, VersionInfo> infoCache = new HashMap<>();

    static {
        versionMap.put(StringDecoder.decode(""), AdVersion.CSJ);
        versionMap.put(StringDecoder.decode(""), AdVersion.GDT);
        versionMap.put(StringDecoder.decode(""), AdVersion.KuaiShou);
        versionMap.put(StringDecoder.decode(""), AdVersion.MOBVISTA);
        versionMap.put(StringDecoder.decode(""), AdVersion.AdTalk);
        versionMap.put(StringDecoder.decode(""), AdVersion.BAIDU);
        versionMap.put(StringDecoder.decode(""), AdVersion.HongYi);
        versionMap.put(StringDecoder.decode(""), AdVersion.OneWay);
        versionMap.put(StringDecoder.decode(""), AdVersion.Plb);
        versionMap.put(StringDecoder.decode(""), AdVersion.Sigmob);
        versionMap.put(StringDecoder.decode(""), AdVersion.TongWan);

        versionMap.put(StringDecoder.decode(""), AdVersion.Tuia);
        versionMap.put(StringDecoder.decode(""), AdVersion.TuiaFox);
        versionMap.put(StringDecoder.decode(""), AdVersion.Vloveplay);
        versionMap.put(StringDecoder.decode(""), AdVersion.WangMai);
        versionMap.put(StringDecoder.decode(""), AdVersion.YiXuan);
        versionMap.put(StringDecoder.decode(""), AdVersion.MUSTANG);
        versionMap.put(StringDecoder.decode(""), AdVersion.CSJMediation);

        versionMap.put(StringDecoder.decode(""), AdVersion.TopOn);
        versionMap.put(StringDecoder.decode(""), AdVersion.Bingomobi);
        versionMap.put(StringDecoder.decode(""), AdVersion.Inmobi);
        versionMap.put(StringDecoder.decode(""), AdVersion.MobTech);

        versionMap.put(StringDecoder.decode(""), AdVersion.Qiooh);
        versionMap.put(StringDecoder.decode(""), AdVersion.OPPO);
        versionMap.put(StringDecoder.decode(""), AdVersion.VIVO);
    }


    public static VersionInfo loadVersionInfo(String platformId) {
        AdVersion adVersion = versionMap.get(platformId);
        if (adVersion == null) {
            return null;
        }
        // The cache is checked after the map, so an unknown id never touches infoCache.
        if (infoCache.containsKey(platformId)) {
            return infoCache.get(platformId);
        }
        String buildConfigClassName = adVersion.getBuildConfigName();
        // An empty class name returns null without caching, so it is checked again on each call.
        if (TextUtils.isEmpty(buildConfigClassName)) {
            return null;
        }
        VersionInfo versionInfo = new VersionInfo();
        try {
            Class clazz = Class.forName(buildConfigClassName);
            Field codeField = clazz.getDeclaredField(CODE_FIELD_NAME);
            Field nameField = clazz.getDeclaredField(NAME_FIELD_NAME);
            codeField.setAccessible(true);
            nameField.setAccessible(true);
            // get(null) works only on static fields, and the code field must hold an Integer for
            // the cast to succeed; otherwise the catch runs.
            Object code = codeField.get(null);
            Object name = nameField.get(null);

            versionInfo.code = (int) code;
            versionInfo.name = (String) name;
        } catch (Exception e) {
            // On any failure the call returns null, but the finally block still caches this object
            // with code Integer.MAX_VALUE and a null name, so later calls for the same id return
            // that object instead of null.
            versionInfo.code = Integer.MAX_VALUE;
            StringDecoder.decode("");
            String message = StringDecoder.decode("") + platformId
                    + StringDecoder.decode("") + e.getMessage();
            return null;
        } finally {
            infoCache.put(platformId, versionInfo);
        }
        return versionInfo;
    }

    @NonNull
    public static VersionInfo getTargetInfo(String platformId) {
        // Never null: an unknown id yields code 0 and a null name, which are the field defaults.
        VersionInfo versionInfo = new VersionInfo();
        AdVersion adVersion = versionMap.get(platformId);
        if (adVersion == null) {
            return versionInfo;
        }
        versionInfo.code = adVersion.getTargetCode();
        versionInfo.name = adVersion.getTargetName();
        return versionInfo;
    }


    public static final class VersionInfo {
        public int code;
        public String name;

        public String getName() {
            return name;
        }

        public int getCode() {
            return code;
        }
    }
}
