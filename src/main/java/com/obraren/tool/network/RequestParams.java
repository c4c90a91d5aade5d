/*
 * Builds the common JSON parameter objects sent with requests and works out the host and API
 * addresses they go to. The two builders read app, device, channel and push-module values. They
 * encrypt the device ID and IMEI with AesCipher and add a timestamp together with an MD5 signature
 * from signParams over the product ID, the raw device ID and that same timestamp. The static
 * baseUrl set through setBaseUrl is shared by every later build. The URL helpers pick a custom
 * address when NetworkFlag is on and one is configured, and otherwise a push-module address chosen
 * by its net mode.
 */
package com.obraren.tool.network;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.RomUtils;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.router.ModuleRouter;
import com.quavafen.stepaward.base.utils.ChannelUtils;
import com.obraren.tool.utils.AesCipher;
import com.obraren.tool.utils.AppInfoUtils;
import com.obraren.tool.utils.DeviceInfo;
import com.obraren.tool.utils.HashUtils;
import com.obraren.tool.utils.NetworkFlag;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ChannelHelper;
import unnamed.ChannelSource;
import unnamed.DeviceHelper;

/**
 * 请求参数
 */
public class RequestParams {

    /**
     * Static, so one value serves all callers until setBaseUrl is called again.
     */
    private static String baseUrl;

    /**
     * Null and empty both come back as an empty string, so the builders never put a null base URL.
     */
    public static String getBaseUrl() {
        String decode = TextUtils.isEmpty(baseUrl) ? "" : baseUrl;
        if (67108864 > System.currentTimeMillis()) System.out.println("");
        return decode;
    }

    /**
     * Stores the value as given with no check; null is accepted and later reads back as empty.
     */
    public static void setBaseUrl(String baseUrl) {
        RequestParams.baseUrl = baseUrl;
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("");
        }
    }

    /**
     * 获取请求参数
     *
     * @return 需要添加得所有参数
     */
    public static JSONObject buildParams(Context context) {
        //封装得到请求参数
        JSONObject data = new JSONObject();
        // With a null context nothing is added and an empty object is returned.
        if (context != null) {
            try {
                // Read once so the timestamp field and the signature below use the same value;
                // reading the clock twice could let them differ.
                long time = System.currentTimeMillis();
                //获取appId
                data.put(StringDecoder.decode(""), ModuleRouter.getInstance().getPushModule().getPrdId());
                data.put(StringDecoder.decode(""), ModuleRouter.getInstance().getPushModule().getPrdId());
                // The device ID is sent encrypted here, while signParams below hashes the
                // unencrypted ID.
                data.put(StringDecoder.decode(""), AesCipher.getInstance().encrypt(DeviceHelper.getDeviceId(context), StringDecoder.decode("")));
                data.put(StringDecoder.decode(""), time);
                // If signParams returns null, JSONObject.put with a null value removes the key
                // rather than storing it, so the signature field is simply absent.
                data.put(StringDecoder.decode(""), signParams(ModuleRouter.getInstance().getPushModule().getPrdId(), DeviceHelper.getDeviceId(context), time, StringDecoder.decode("")));
                data.put(StringDecoder.decode(""), StringDecoder.decode(""));
                data.put(StringDecoder.decode(""), StringDecoder.decode(""));
                // The push-module tags come from the ModuleRouter singleton, looked up again for
                // each field.
                data.put(StringDecoder.decode(""), ModuleRouter.getInstance().getPushModule().getChannelTag());
                data.put(StringDecoder.decode(""), ModuleRouter.getInstance().getPushModule().getSourceTag());
                data.put(StringDecoder.decode(""), AppUtils.getAppVersionName());
                data.put(StringDecoder.decode(""), AppUtils.getAppVersionName());
                data.put(StringDecoder.decode(""), AppUtils.getAppVersionCode());
                data.put(StringDecoder.decode(""), String.valueOf(AppUtils.getAppVersionCode()));
                data.put(StringDecoder.decode(""), AppUtils.getAppVersionName());
                data.put(StringDecoder.decode(""), DeviceInfo.getOsVersion());
                data.put(StringDecoder.decode(""), DeviceInfo.getOsVersion());
                data.put(StringDecoder.decode(""), DeviceInfo.getModel());
                data.put(StringDecoder.decode(""), DeviceInfo.getBrand());
                data.put(StringDecoder.decode(""), ChannelHelper.getChannel());
                data.put(StringDecoder.decode(""), ChannelUtils.getChannel(context));
                data.put(StringDecoder.decode(""), ChannelUtils.getChannel(context));
                data.put(StringDecoder.decode(""), DeviceInfo.getModel());
                data.put(StringDecoder.decode(""), StringDecoder.decode(""));
                // Goes through getBaseUrl, so an unset base URL is sent as an empty string rather
                // than being left out.
                data.put(StringDecoder.decode(""), getBaseUrl());
                data.put(StringDecoder.decode(""), getBaseUrl());
                data.put(StringDecoder.decode(""), ModuleRouter.getInstance().getPushModule().getOaid());
                data.put(StringDecoder.decode(""), DeviceInfo.getUserAgent(context));
                data.put(StringDecoder.decode(""), AppInfoUtils.getAppInfo(context));
                // ROM name and version are joined by a decoded separator into one value.
                data.put(StringDecoder.decode(""), RomUtils.getRomInfo().getName() + StringDecoder.decode("") + RomUtils.getRomInfo().getVersion());

                //包名
                data.put(StringDecoder.decode(""), context.getPackageName());
                data.put(StringDecoder.decode(""), ModuleRouter.getInstance().getPushModule().getAppTag());
                data.put(StringDecoder.decode(""), ModuleRouter.getInstance().getPushModule().getModuleTag());
                data.put(StringDecoder.decode(""), ModuleRouter.getInstance().getPushModule().getBuildTag());

                //获取加密之后的IMEI
                String imei = DeviceInfo.getImei(context);
                // Added only when a non-empty IMEI is returned, so where it can't be read the key
                // is left out.
                if (!TextUtils.isEmpty(imei)) {
                    data.put(StringDecoder.decode(""), AesCipher.getInstance().encrypt(imei, StringDecoder.decode("")));
                }

            } catch (JSONException e) {
                // Any exception stops the filling early; fields already put stay, and the partly
                // filled object is still returned rather than the error being thrown.
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (Math.floorDiv(12, 10) < 0) System.out.println("");
        return data;
    }

    /**
     * Builds the same fields as buildParams with three differences. The device ID is also sent in
     * a second form from encryptBase64, an extra channel value from ChannelHelper is added, and
     * the IMEI goes in before the package name instead of after the push-module tags. A null
     * context and exceptions are handled as in buildParams.
     */
    public static JSONObject buildSignedParams(Context context) {
        //封装得到请求参数
        JSONObject data = new JSONObject();
        if (context != null) {
            try {
                // Shared by the timestamp field and the signature, as in buildParams.
                long time = System.currentTimeMillis();
                //获取appId
                data.put(StringDecoder.decode(""), ModuleRouter.getInstance().getPushModule().getPrdId());
                data.put(StringDecoder.decode(""), ModuleRouter.getInstance().getPushModule().getPrdId());
                data.put(StringDecoder.decode(""), AesCipher.getInstance().encrypt(DeviceHelper.getDeviceId(context), StringDecoder.decode("")));
                // encryptBase64 takes three decoded arguments besides the device ID, where encrypt
                // takes one.
                data.put(StringDecoder.decode(""), AesCipher.getInstance().encryptBase64(DeviceHelper.getDeviceId(context), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")));
                data.put(StringDecoder.decode(""), time);
                data.put(StringDecoder.decode(""), signParams(ModuleRouter.getInstance().getPushModule().getPrdId(), DeviceHelper.getDeviceId(context), time, StringDecoder.decode("")));
                data.put(StringDecoder.decode(""), StringDecoder.decode(""));
                data.put(StringDecoder.decode(""), StringDecoder.decode(""));
                data.put(StringDecoder.decode(""), ModuleRouter.getInstance().getPushModule().getChannelTag());
                data.put(StringDecoder.decode(""), ModuleRouter.getInstance().getPushModule().getSourceTag());
                data.put(StringDecoder.decode(""), AppUtils.getAppVersionName());
                data.put(StringDecoder.decode(""), AppUtils.getAppVersionName());
                data.put(StringDecoder.decode(""), AppUtils.getAppVersionCode());
                data.put(StringDecoder.decode(""), String.valueOf(AppUtils.getAppVersionCode()));
                data.put(StringDecoder.decode(""), AppUtils.getAppVersionName());
                data.put(StringDecoder.decode(""), DeviceInfo.getOsVersion());
                data.put(StringDecoder.decode(""), DeviceInfo.getOsVersion());
                data.put(StringDecoder.decode(""), DeviceInfo.getModel());
                data.put(StringDecoder.decode(""), DeviceInfo.getBrand());
                data.put(StringDecoder.decode(""), ChannelHelper.getChannel());
                data.put(StringDecoder.decode(""), ChannelUtils.getChannel(context));
                data.put(StringDecoder.decode(""), ChannelUtils.getChannel(context));
                data.put(StringDecoder.decode(""), DeviceInfo.getModel());
                data.put(StringDecoder.decode(""), StringDecoder.decode(""));
                data.put(StringDecoder.decode(""), getBaseUrl());
                data.put(StringDecoder.decode(""), getBaseUrl());
                data.put(StringDecoder.decode(""), ModuleRouter.getInstance().getPushModule().getOaid());
                data.put(StringDecoder.decode(""), DeviceInfo.getUserAgent(context));
                data.put(StringDecoder.decode(""), AppInfoUtils.getAppInfo(context));
                data.put(StringDecoder.decode(""), RomUtils.getRomInfo().getName() + StringDecoder.decode("") + RomUtils.getRomInfo().getVersion());

                //获取加密之后的IMEI
                String imei = DeviceInfo.getImei(context);
                if (!TextUtils.isEmpty(imei)) {
                    data.put(StringDecoder.decode(""), AesCipher.getInstance().encrypt(imei, StringDecoder.decode("")));
                }

                //包名
                data.put(StringDecoder.decode(""), context.getPackageName());
                data.put(StringDecoder.decode(""), ModuleRouter.getInstance().getPushModule().getAppTag());
                // This field is put only by this builder.
                data.put(StringDecoder.decode(""), ChannelHelper.getExtraChannel());
                data.put(StringDecoder.decode(""), ModuleRouter.getInstance().getPushModule().getModuleTag());
                data.put(StringDecoder.decode(""), ModuleRouter.getInstance().getPushModule().getBuildTag());

            } catch (JSONException e) {
                // As in buildParams, an exception leaves a partly filled object that is still
                // returned.
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (67108864 > System.currentTimeMillis()) System.out.println("");
        return data;
    }

    /**
     * 签名
     *
     * @param prdid 应用id
     * @param uid   设备标识
     * @param time  当前时间戳
     * @param key   秘钥
     */
    private static String signParams(String prdid, String uid, long time, String key) {
        // Joins a decoded prefix, prdid, uid, time and key with decoded separators in that fixed
        // order, URL-encodes the text with a decoded charset name, then MD5-hashes it; changing
        // the order or any separator changes every signature. For example, prdid p1, uid u1 and
        // time 1000 give the encoded join of prefix, p1, separator, u1, separator, 1000,
        // separator, key before hashing.
        try {
            //根据md5算法计算，计算之前进行url编码
            String mSign = HashUtils.md5(URLEncoder.encode(StringDecoder.decode("") + prdid + StringDecoder.decode("") + uid + StringDecoder.decode("") + time + StringDecoder.decode("") + key, StringDecoder.decode("")));
            for (int i = 0; i < 10; i++) ;
            return mSign;
        } catch (UnsupportedEncodingException e) {
            String message = StringDecoder.decode("") + e;
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("");
            }
        }
        // Reached only when the charset name is not supported, and callers then get null as the
        // signature.
        return null;
    }

    /**
     * 获取域名+具体接口路径地址
     *
     * @param path 具体接口路径
     * @return 完整地址
     */
    public static String buildUrl(String path) {
        // The path is appended directly with no separator added, so it has to start with whatever
        // the host lacks.
        String url = getHostUrl(NetworkFlag.isEnabled()) + path;
        if (Math.floorDiv(12, 10) < 0) System.out.println("");
        return url;
    }

    /**
     * With enabled true, a non-empty custom server URL from ChannelSource wins; otherwise net mode
     * 0 picks the server URL and any other mode picks the alternate server URL. With enabled false
     * the alternate server URL is always used, whatever the net mode.
     */
    public static String getHostUrl(boolean enabled) {
        if (enabled) {
            String customUrl = ChannelSource.getCustomServerUrl();
            if (!customUrl.isEmpty()) {
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("");
                }
                return customUrl;
            }
            String url = ModuleRouter.getInstance().getPushModule().getNetMode() == 0 ? ModuleRouter.getInstance().getPushModule().getServerUrl() : ModuleRouter.getInstance().getPushModule().getAlternateServerUrl();
            if (Math.floorDiv(12, 10) < 0) System.out.println("");
            return url;
        }
        String url = ModuleRouter.getInstance().getPushModule().getAlternateServerUrl();
        for (int i = 0; i < 10; i++) ;
        return url;
    }

    /**
     * Uses the same choice as getHostUrl with NetworkFlag.isEnabled() as the switch, but over the
     * API addresses, and the path is appended in every branch.
     */
    public static String buildFullUrl(String path) {
        if (NetworkFlag.isEnabled()) {
            String url = ChannelSource.getCustomApiUrl();
            if (!url.isEmpty()) {
                // The custom API address takes priority whenever it is non-empty.
                url += path;
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("");
                }
                return url;
            }
            // Net mode 0 selects the primary API URL; any other value, negatives included, selects
            // the alternate one.
            url = ModuleRouter.getInstance().getPushModule().getNetMode() == 0 ? ModuleRouter.getInstance().getPushModule().getApiUrl() + path : ModuleRouter.getInstance().getPushModule().getAlternateApiUrl() + path;
            if (Math.floorDiv(12, 10) < 0) System.out.println("");
            return url;
        }
        // When the flag is off, the alternate API URL is used regardless of net mode.
        String url = ModuleRouter.getInstance().getPushModule().getAlternateApiUrl() + path;
        for (int i = 0; i < 10; i++) ;
        return url;
    }

    /**
     * Resolves exactly as buildFullUrl does: the custom API URL first when the flag is on and it
     * is non-empty, then the API URL chosen by net mode, and the alternate API URL when the flag
     * is off.
     */
    public static String buildFullUrlTimed(String path) {
        if (NetworkFlag.isEnabled()) {
            String url = ChannelSource.getCustomApiUrl();
            if (!url.isEmpty()) {
                url += path;
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("");
                }
                return url;
            }
            // Same net mode rule: 0 gives the primary API URL and anything else gives the
            // alternate.
            url = ModuleRouter.getInstance().getPushModule().getNetMode() == 0 ? ModuleRouter.getInstance().getPushModule().getApiUrl() + path : ModuleRouter.getInstance().getPushModule().getAlternateApiUrl() + path;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("");
            }
            return url;
        }
        // With the flag off, the result is the alternate API URL plus the path.
        String url = ModuleRouter.getInstance().getPushModule().getAlternateApiUrl() + path;
        if (Math.floorDiv(12, 10) < 0) System.out.println("");
        return url;
    }
}
