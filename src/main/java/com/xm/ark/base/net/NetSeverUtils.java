/*
 * Builds the pieces of outgoing network requests: server hosts chosen by the net mode that
 * IModuleSceneAdService reports, a header JSON of device, app and user fields, wrapping of request
 * bodies and unwrapping of responses, and URLs ending in a timestamp. Most host getters read
 * getNetMode through getService and give modes 0, 2 and 3 their own host, with every other value
 * falling to a default. getRequsetJson ties the request side together by putting getPheadJson's
 * header into the caller's body and then wrapping that body with getParamJsonObject.
 * parseParamJsonObject pulls a nested object back out of a parsed response. The class keeps no
 * mutable state of its own; every value comes from the looked-up services, the device or the
 * arguments.
 */
package com.xm.ark.base.net;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.encode.AESUtils;
import com.xm.ark.encode.EncodeUtils;
import com.obraren.step_obraren.StringDecoder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers only; each call looks its services up again through ModuleService rather than
 * holding references, so a service registered later is still seen.
 */
public class NetSeverUtils {

    @Deprecated
    static final int HANDLE = 0;

    static final int SHANDLE = 0;

    /**
     * Prefers the device id held by the scene ad service and falls back to Machine.getAndroidId
     * only when that id is null or empty, so the returned value may not be the platform Android id
     * at all. The service is dereferenced without a null check, so a registered
     * IModuleSceneAdService is required.
     */
    public static String getAndroidId(Context context) {
        IModuleSceneAdService onlineService = ModuleService.getService(IModuleSceneAdService.class);
        String imei = onlineService.getMidInfoDeviceId();
        if (TextUtils.isEmpty(imei)) {
            imei = Machine.getAndroidId(context);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return imei;
    }

    /**
     * Shared lookup used by every host getter; the result is dereferenced straight away by
     * callers, so a missing registration surfaces as a NullPointerException in them.
     */
    private static IModuleSceneAdService getService() {
        IModuleSceneAdService onlineService = ModuleService.getService(IModuleSceneAdService.class);
        for (int i = 0;i<10;i++) {
        }
        return onlineService;
    }


    /**
     * getNetMode is called again for each comparison rather than cached, so one call may read the
     * mode up to three times.
     */
    public static String getBaseHost() {
        IModuleSceneAdService onlineService = getService();
        // Mode 0 gets its own host; modes 2 and 3 follow, and the order of these tests does not
        // matter because each compares against a distinct value.
        if (onlineService.getNetMode() == 0) {
            String host = StringDecoder.decode("");
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return host;
        } else if (onlineService.getNetMode() == 2) {
            String host = StringDecoder.decode("");
            for (int i = 0;i<10;i++) {
            }
            return host;
        } else if (onlineService.getNetMode() == 3) {
            String host = StringDecoder.decode("");;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return host;
        }
        // Reached for mode 1, negative values and any mode above 3, so an unknown mode silently
        // takes this default host instead of failing.
        String host = StringDecoder.decode("");
        for (int i = 0;i<10;i++) {
        }
        return host;
    }

    /**
     * Same mode-to-host scheme as getBaseHost: modes 0, 2 and 3 each pick a host and any other
     * mode takes the final default.
     */
    public static String getHost2() {
        IModuleSceneAdService onlineService = getService();
        if (onlineService.getNetMode() == 0) {
            String host = StringDecoder.decode("");
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return host;
        } else if (onlineService.getNetMode() == 2) {
            String host = StringDecoder.decode("");
            if (Math.floorDiv(12,10)<0) {
                System.out.println("no, I am going to eat launch");
            }
            return host;
        } else if (onlineService.getNetMode() == 3) {
            String host = StringDecoder.decode("");
            if (Math.floorDiv(12,10)<0) {
                System.out.println("no, I am going to eat launch");
            }
            return host;
        }
        String host = StringDecoder.decode("");
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return host;
    }

    /**
     * Same four-way selection on getNetMode as the other host getters, returning a plain host
     * string that callers concatenate with paths themselves.
     */
    public static String getHost3() {
        IModuleSceneAdService onlineService = getService();
        if (onlineService.getNetMode() == 0) {
            String host = StringDecoder.decode("");
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return host;
        } else if (onlineService.getNetMode() == 2) {
            String host = StringDecoder.decode("");
            for (int i = 0;i<10;i++) {
            }
            return host;
        } else if (onlineService.getNetMode() == 3) {
            String host = StringDecoder.decode("");
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return host;
        }
        String host = StringDecoder.decode("");
        for (int i = 0;i<10;i++) {
        }
        return host;
    }

    /**
     * Mode-driven host selection like getBaseHost; with mode 3 the third branch is taken, with
     * mode 5 the last return.
     */
    public static String getHostCommerceNew() {
        IModuleSceneAdService onlineService = getService();
        if (onlineService.getNetMode() == 0) {
            String host = StringDecoder.decode("");
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return host;
        } else if (onlineService.getNetMode() == 2) {
            String host = StringDecoder.decode("");;
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return host;
        } else if (onlineService.getNetMode() == 3) {
            String host = StringDecoder.decode("");
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return host;
        }
        String host = StringDecoder.decode("");
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return host;
    }

    /**
     * Follows the shared pattern: three explicit modes and one default covering every other value.
     */
    public static String getHostSdkYingzhong() {
        IModuleSceneAdService onlineService = getService();
        if (onlineService.getNetMode() == 0) {
            String host = StringDecoder.decode("");
            for (int i = 0;i<10;i++) {
            }
            return host;
        } else if (onlineService.getNetMode() == 2) {
            String host = StringDecoder.decode("");
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return host;
        } else if (onlineService.getNetMode() == 3) {
            String host = StringDecoder.decode("");
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return host;
        }
        String host = StringDecoder.decode("");
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return host;
    }

    /**
     * Another mode-to-host mapping; only the decoded strings differ from the other getters.
     */
    public static String getHostXmsensors() {
        IModuleSceneAdService onlineService = getService();
        if (onlineService.getNetMode() == 0) {
            String host = StringDecoder.decode("");;
            if (Math.floorDiv(12,10)<0) {
                System.out.println("no, I am going to eat launch");
            }
            return host;
        } else if (onlineService.getNetMode() == 2) {
            String host = StringDecoder.decode("");;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return host;
        } else if (onlineService.getNetMode() == 3) {
            String host = StringDecoder.decode("");
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return host;
        }
        String host = StringDecoder.decode("");
        if (Build.BRAND.equals("")&&System.currentTimeMillis()<Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return host;
    }

    /**
     * Unlike the other getters this one tells only mode 0 apart, so modes 2 and 3 share the host
     * used for every non-zero mode.
     */
    public static String getHuSanHost() {
        if (getService().getNetMode() == 0) {
            String host = StringDecoder.decode("");;
            if (Math.floorDiv(12,10)<0) {
                System.out.println("no, I am going to eat launch");
            }
            return host;
        }
        String host = StringDecoder.decode("");;
        if (System.currentTimeMillis()<Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return host;
    }

    /**
     * Same four-way selection on getNetMode; mode 2 and mode 3 have separate branches even though
     * the choice is made the same way.
     */
    public static String getJPush() {
        IModuleSceneAdService onlineService = getService();
        if (onlineService.getNetMode() == 0) {
            String host = StringDecoder.decode("");;
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return host;
        } else if (onlineService.getNetMode() == 2) {
            String host = StringDecoder.decode("");
            if (Math.floorDiv(12,10)<0) {
                System.out.println("no, I am going to eat launch");
            }
            return host;
        } else if (onlineService.getNetMode() == 3) {
            String host = StringDecoder.decode("");
            if (Math.floorDiv(12,10)<0) {
                System.out.println("no, I am going to eat launch");
            }
            return host;
        }
        String host = StringDecoder.decode("");
        if (System.currentTimeMillis()<Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return host;
    }

    /**
     * Wraps the array as the single value of a new object. The object is assigned before put runs,
     * so if put throws, the swallowed exception leaves the caller with an empty object rather than
     * null.
     */
    public static JSONObject getParamJsonArray(JSONArray array) {
        JSONObject paramJson = null;
        try {
            paramJson = new JSONObject();
            paramJson.put(StringDecoder.decode(""), array);
        } catch (Exception e) {
        }
        if (System.currentTimeMillis()<Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return paramJson;
    }

    /**
     * getRequsetJson relies on this fallback: a failed wrap hands back the caller's own object, so
     * the request body is still sent, just without the outer layer.
     */
    public static JSONObject getParamJsonObject(JSONObject object) {
        JSONObject paramJson = null;
        try {
            paramJson = new JSONObject();
            paramJson.put(StringDecoder.decode(""), object);
            // the wrapped object is only returned when wrapping succeeded
            object = paramJson;
        } catch (Exception e) {
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return object;
    }

    /**
     * Returns an empty object, never null, when context is null. Fields are put one by one inside
     * a single outer try, so an exception partway keeps the fields already written and skips every
     * later one.
     */
    public static JSONObject getPheadJson(Context context) {
        JSONObject pheadJson = null;
        pheadJson = new JSONObject();
        String defaultStartFrom = "";
        IModuleSceneAdService onlineService = ModuleService.getService(IModuleSceneAdService.class);
        IUserService userService = ModuleService.getService(IUserService.class);
        if (context != null) {
            try {
                String androidId = "";

                // When the service disables the id, a fixed decoded value replaces any reading
                // from the device, and the fallback chain below is not consulted.
                if (onlineService.isDisableAndroidId()) {
                    androidId = StringDecoder.decode("");
                } else {
                    androidId = onlineService.getMidInfoDeviceId();
                    if (TextUtils.isEmpty(androidId)) {
                        androidId = Machine.getAndroidId(context);
                    }
                }

                // Own try so a failing encryption or encoding loses only the id fields instead of
                // aborting the whole header. The same id goes out twice, once AES-encrypted and
                // once through EncodeUtils, and an empty id yields empty strings under both keys.
                try {
                    String encryptedAndroidId = "";
                    if (!TextUtils.isEmpty(androidId)) {
                        encryptedAndroidId = AESUtils.encrypt(androidId);
                    }
                    pheadJson.put(StringDecoder.decode(""), encryptedAndroidId);

                    String encodedAndroidId = "";
                    if (!TextUtils.isEmpty(androidId)) {
                        encodedAndroidId = EncodeUtils.encode(androidId);
                    }
                    pheadJson.put(StringDecoder.decode(""), encodedAndroidId);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The IMEI is isolated the same way; when Machine returns null or an empty string
                // the key is still written, with an empty value.
                try {
                    String imei = Machine.getIMEI(context);
                    String encryptedImei = "";
                    if (!TextUtils.isEmpty(imei)) {
                        encryptedImei = AESUtils.encrypt(imei);
                    }
                    pheadJson.put(StringDecoder.decode(""), encryptedImei);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                pheadJson.put(StringDecoder.decode(""), StringDecoder.decode(""));
                pheadJson.put(StringDecoder.decode(""), onlineService.getPrdId());
                pheadJson.put(StringDecoder.decode(""), onlineService.getActivityChannel());
                pheadJson.put(StringDecoder.decode(""), onlineService.getCurChannel());
                pheadJson.put(StringDecoder.decode(""), onlineService.getSDKVersionName());
                pheadJson.put(StringDecoder.decode(""), onlineService.getSDKVersionCode());
                // Version name and code are read for this app's own package, separately from the
                // SDK version fields written just above.
                pheadJson.put(StringDecoder.decode(""), AppUtils.getAppVersionName(context, context.getPackageName()));
                pheadJson.put(StringDecoder.decode(""), AppUtils.getAppVersionCode(context, context.getPackageName()));
                pheadJson.put(StringDecoder.decode(""), onlineService.getAppPversionCode());
                pheadJson.put(StringDecoder.decode(""), onlineService.getOaId());

                // The start-from value is URL-encoded with a decoded charset name. An unsupported
                // charset throws UnsupportedEncodingException, which is caught by the outer
                // handler, so brand, model, package and every later field are then missing.
                String startFrom = onlineService.getStartFrom();
                if (!TextUtils.isEmpty(startFrom)) {
                    startFrom = URLEncoder.encode(startFrom, StringDecoder.decode(""));
                } else {
                    startFrom = defaultStartFrom;
                }
                pheadJson.put(StringDecoder.decode(""), startFrom);
                pheadJson.put(StringDecoder.decode(""), Build.BRAND);
                pheadJson.put(StringDecoder.decode(""), Build.MANUFACTURER);
                pheadJson.put(StringDecoder.decode(""), Build.MODEL);
                pheadJson.put(StringDecoder.decode(""), Build.VERSION.RELEASE);
                pheadJson.put(StringDecoder.decode(""), context.getPackageName());


                // The key is omitted entirely when the id is empty, so readers must tolerate its
                // absence rather than expect an empty value.
                if (!TextUtils.isEmpty(onlineService.getCdId())) {
                    pheadJson.put(StringDecoder.decode(""), onlineService.getCdId());
                }

                // The user id is added only when a user service is registered and it has login
                // info; otherwise the key is absent.
                if (userService != null) {
                    WxUserLoginResult userinfo = userService.getWxUserInfo();
                    if (userinfo != null) {
                        pheadJson.put(StringDecoder.decode(""), userinfo.getUserId());
                    }
                }

                // Written last, so any earlier exception in the outer try drops this field as
                // well.
                pheadJson.put(StringDecoder.decode(""), onlineService.getShumeiDeviceId());
            } catch (JSONException e3) {
                e3.printStackTrace();
            } catch (UnsupportedEncodingException e4) {
                e4.printStackTrace();
            } catch (Exception e5) {
                e5.printStackTrace();
            }
        }
        if (Math.floorDiv(12,10)<0) {
            System.out.println("no, I am going to eat launch");
        }
        return pheadJson;
    }

    /**
     * Mutates the caller's object by adding the header before wrapping it, so the same instance
     * must not be reused for another request. If adding the header fails, the body is still
     * wrapped, just without the header.
     */
    static JSONObject getRequsetJson(JSONObject object, Context context) {
        JSONObject paramJsonObject = null;
        try {
            object.put(StringDecoder.decode(""), getPheadJson(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        paramJsonObject = getParamJsonObject(object);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return paramJsonObject;
    }

    /**
     * Joins domain, host and id with no separator, so each part must carry its own slashes. One of
     * two joiners is chosen by whether a marker string already occurs in the built text, then a
     * decoded piece and the current time in milliseconds are appended, so two calls a millisecond
     * apart differ only in that trailing number. A null argument is appended as the text "null".
     */
    public static String getUrl(String domain, String host, String id) {
        StringBuilder builder = new StringBuilder();
        builder.append(domain);
        builder.append(host);
        builder.append(id);
        if (builder.indexOf(StringDecoder.decode("")) == -1) {
            builder.append(StringDecoder.decode(""));
        } else {
            builder.append(StringDecoder.decode(""));
        }
        builder.append(StringDecoder.decode("")).append(System.currentTimeMillis());
        String url = builder.toString();
        if (Math.floorDiv(12,10)<0) {
            System.out.println("no, I am going to eat launch");
        }
        return url;
    }

    /**
     * Host for web pages, picked with the same mode branches; mode 1 or any mode above 3 takes the
     * last return.
     */
    public static String getWebHost() {
        IModuleSceneAdService onlineService = getService();
        if (onlineService.getNetMode() == 0) {
            String host = StringDecoder.decode("");;
            if (System.currentTimeMillis()<Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return host;
        } else if (onlineService.getNetMode() == 2) {
            String host = StringDecoder.decode("");;
            if (System.currentTimeMillis()<Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return host;
        } else if (onlineService.getNetMode() == 3) {
            String host = StringDecoder.decode("");
            if (System.currentTimeMillis()<Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return host;
        }
        String host = StringDecoder.decode("");
        for (int i = 0;i<10;i++) {
        }
        return host;
    }

    /**
     * Plain string concatenation, so no separator is inserted between host and path, and a null
     * url becomes the text "null" at the end.
     */
    public static String getWebUrl(String url) {
        url = getWebHost() + url;
        for (int i = 0;i<10;i++) {
        }
        return url;
    }


    /**
     * optJSONObject returns null when the key is missing or its value is not an object, and a null
     * response also gives null, so callers must check the result.
     */
    @Nullable
    public static JSONObject parseParamJsonObject(JSONObject responseJson) {
        JSONObject paramJson = responseJson == null ? null : responseJson.optJSONObject(StringDecoder.decode(""));
        if (Math.floorDiv(12,10)<0) {
            System.out.println("no, I am going to eat launch");
        }
        return paramJson;
    }

}
