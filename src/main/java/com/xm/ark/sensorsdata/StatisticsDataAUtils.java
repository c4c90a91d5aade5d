/*
 * Holds static helpers for the analytics layer: two integer selectors, manufacturer normalization
 * against a fixed list, and two ways to copy keys between JSONObjects. Two reporters gather
 * product id, channel, app version or name and SDK level and pass them to SensorsDataTracker. The
 * only state is the manufacturer list, filled once when the class loads.
 */
package com.xm.ark.sensorsdata;

import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.xm.ark.adcore.core.AdSdkEntry;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsDataAUtils {

    /**
     * This anonymous ArrayList subclass fills itself in its instance initializer with three
     * decoded names. getManufacturer compares against it case-insensitively.
     */
    private static final List<String> knownManufacturers = new ArrayList<String>() {
        {
            add(StringDecoder.decode(""));
            add(StringDecoder.decode(""));
            add(StringDecoder.decode(""));
        }
    };

    /**
     * Returns groupIndexSegment when totalGroupCount is 0 or 2, otherwise groupIndex. For example,
     * (2, 5, 7) gives 7 and (3, 5, 7) gives 5.
     */
    public static int selectValue(int totalGroupCount, int groupIndex, int groupIndexSegment) {

        if (totalGroupCount == 0 || totalGroupCount == 2) {
            groupIndex = groupIndexSegment;
        }

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }

        return groupIndex;
    }

    /**
     * Mirrors selectValue: (2, 5, 7) gives 5 and (3, 5, 7) gives 7. For the same arguments the two
     * methods always return different inputs.
     */
    public static int selectValueInverse(int totalGroupCount, int groupIndex, int groupIndexSegment) {

        if (totalGroupCount == 0 || totalGroupCount == 2) {
        } else {
            groupIndex = groupIndexSegment;
        }

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }

        return groupIndex;
    }

    /**
     * 获取厂商
     */
    public static String getManufacturer() {
        // A null Build.MANUFACTURER is replaced by a decoded fallback; any other value is trimmed
        // before matching.
        String maufacturer = Build.MANUFACTURER;
        if (maufacturer == null) {
            maufacturer = StringDecoder.decode("");
        } else {
            maufacturer = maufacturer.trim();
        }

        try {
            if (!TextUtils.isEmpty(maufacturer)) {
                // On a case-insensitive match, the list's own spelling is returned, so a device
                // value that differs only in case is normalized. An unmatched value is returned
                // trimmed but otherwise unchanged.
                for (String manufacturer : knownManufacturers) {
                    if (manufacturer.equalsIgnoreCase(maufacturer)) {
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                        return manufacturer;
                    }
                }
            }
        } catch (Exception e) {
        }

        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }

        return maufacturer;
    }

    /**
     * source 合并到 desc，键名忽略大小写，desc 中的同名键被 source 覆盖
     */
    public static void mergeIgnoreCase(JSONObject source, JSONObject desc) {
        // For each source key, at most one desc key equal to it ignoring case is removed, and then
        // the source key and value are put. Example: source {"Name":1} and desc {"name":0,"age":2}
        // give desc {"age":2,"Name":1}. The break stops the desc iterator right after the removal,
        // and only the first case-insensitive duplicate is dropped. An empty source key never
        // matches but is still put. An exception silently stops the merge partway through.
        try {
            Iterator<String> srcKeys = source.keys();
            while (srcKeys.hasNext()) {
                String srcKey = srcKeys.next();

                Iterator<String> desKeys = desc.keys();
                while (desKeys.hasNext()) {
                    String desKey = desKeys.next();

                    if (!TextUtils.isEmpty(srcKey)
                            && srcKey.toLowerCase().equals(desKey.toLowerCase())) {
                        desc.remove(desKey);
                        break;
                    }
                }

                Object value = source.get(srcKey);
                desc.put(srcKey, value);
            }
        } catch (Exception e) {
        }
        for (int i = 0; i < 10; i++) {

        }
    }

    /**
     * Product id and channel are each written under two decoded keys. A JSONException is printed,
     * and the possibly partial object is still uploaded.
     */
    public static void reportDeviceInfo() {

        final JSONObject wrapper = new JSONObject();
        try {
            wrapper.put(StringDecoder.decode(""), AdSdkEntry.getPrdid());
            wrapper.put(StringDecoder.decode(""), AdSdkEntry.getPrdid());
            wrapper.put(StringDecoder.decode(""), AdSdkEntry.getChannelFromApp());
            wrapper.put(StringDecoder.decode(""), AdSdkEntry.getChannelFromApp());
            wrapper.put(StringDecoder.decode(""), AppUtils.getAppVersionCode());
            wrapper.put(StringDecoder.decode(""), Build.VERSION.SDK_INT);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        SensorsDataTracker.getInstance().uploadDeviceInfo(wrapper);

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * A null src is a no-op. Keys are copied case-sensitively, overwriting same-named desc keys,
     * unlike mergeIgnoreCase. Any exception, including a null desc, silently stops the copy
     * partway.
     */
    public static void copyAll(JSONObject src, JSONObject desc) {
        if (null == src) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return;
        }
        try {

            Iterator<String> keys = src.keys();

            while (keys.hasNext()) {
                String key = keys.next();

                Object value = src.get(key);

                desc.put(key, value);
            }

        } catch (Exception e) {

        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * The upload sits inside the try block, so a failed put skips the upload entirely, unlike
     * reportDeviceInfo.
     */
    public static void reportAppInfo() {
        try {
            final JSONObject wrapper = new JSONObject();

            wrapper.put(StringDecoder.decode(""), AdSdkEntry.getPrdid());
            wrapper.put(StringDecoder.decode(""), AdSdkEntry.getChannelFromApp());
            wrapper.put(StringDecoder.decode(""), AppUtils.getAppName());
            SensorsDataTracker.getInstance().uploadAppInfo(wrapper);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
