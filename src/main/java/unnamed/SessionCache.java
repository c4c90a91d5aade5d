/*
 * Holds three strings in a preferences file with in-memory copies, and the first also becomes the
 * network base URL. init must run before any getter, because a getter reads prefs directly when
 * its copy is empty. Setters instead skip both the write and the cache update while prefs is
 * unset. saveAll stores all three and sets the base URL; clearAll empties them, blanks the base
 * URL and posts a refresh event.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.quavafen.stepaward.business.event.RefreshEvent;
import com.quavafen.stepaward.business.net.bean.account.UserInfo;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.RequestParams;

import org.greenrobot.eventbus.EventBus;

/**
 * 单独保存sp，提供给基础框架的request类做baseurl使用
 */
public class SessionCache {

    //存sp使用的key
    public static final String keyFirst = StringDecoder.decode("");

    public static final String keySecond = StringDecoder.decode("");

    public static final String keyThird = StringDecoder.decode("");

    //缓存避免多次读sp
    private static String cachedFirst = "";
    private static String cachedSecond = "";
    private static String cachedThird = "";

    private static UserInfo userInfo;

    public static String getFirst() {
        // An empty value is never kept as cached, so it is re-read from prefs on every call until
        // a non-empty value appears.
        if (TextUtils.isEmpty(cachedFirst)) {
            cachedFirst = prefs.getString(keyFirst);
        }
        String first = cachedFirst;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return first;
    }

    public static UserInfo getUserInfo() {
        UserInfo info = userInfo;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return info;
    }

    /**
     * Blanks all three values and the base URL before posting RefreshEvent(4) on the default
     * EventBus, so subscribers already see the cleared state.
     */
    public static void clearAll() {
        setSecond("");
        setThird("");
        setFirst("");
        RequestParams.setBaseUrl("");
        //发送刷新事件
        EventBus.getDefault().post(new RefreshEvent(4));
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 初始化sp并读取缓存值
     */
    public static void init(Context context) {
        // Each getter reads prefs only when its cached copy is empty, so a repeated init keeps
        // earlier non-empty values instead of reading the new file.
        prefs = new SharePrefenceUtils(context, prefsName);
        cachedFirst = getFirst();
        cachedSecond = getSecond();
        cachedThird = getThird();
    }

    public static void saveAll(String first, String second, String third) {
        setFirst(first);
        setSecond(second);
        setThird(third);
        // Only the first value feeds RequestParams, and the base URL is set even when prefs is
        // unset and nothing was stored.
        RequestParams.setBaseUrl(first);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public static final String prefsName = StringDecoder.decode("");

    private static SharePrefenceUtils prefs;

    public static void setFirst(String value) {
        // Before init, neither the preferences nor the cached copy change.
        if (prefs != null) {
            prefs.putString(keyFirst, value);
            cachedFirst = value;
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public static String getThird() {
        if (TextUtils.isEmpty(cachedThird)) {
            cachedThird = prefs.getString(keyThird);
        }
        String third = cachedThird;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return third;
    }

    public static String getSecond() {
        if (TextUtils.isEmpty(cachedSecond)) {
            cachedSecond = prefs.getString(keySecond);
        }
        String second = cachedSecond;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return second;
    }

    public static void setThird(String value) {
        if (prefs != null) {
            prefs.putString(keyThird, value);
            cachedThird = value;
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public static void setSecond(String value) {
        if (prefs != null) {
            prefs.putString(keySecond, value);
            cachedSecond = value;
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

}
