/*
 * Gets the device OAID through a singleton, caches it in preferences and tells
 * DeviceActivateManager about success (state 3) or failure (state 4). obtainOaid is the entry
 * point. A cached value is applied at once and then refreshed quietly in the background. Without
 * one, fetchOaid uses MiitHelper when no app key is configured, or OaidRequester when one is, and
 * hands the result to saveOaid and reportResult. lastRequestTime marks a foreground request in
 * flight and is also its start time. reportResult clears it, sends the tracking event at most once
 * ever, and may persist networkFailed, which short-circuits later calls.
 */
package com.xm.ark.adcore.oaid;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.xm.ark.adcore.core.AdSdkEntry;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.base.utils.MiitHelper;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.deviceActivate.DeviceActivateManager;
import com.xm.ark.sensorsdata.SensorsDataTracker;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class OaidHelper {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built object.
     */
    private static volatile OaidHelper instance;
    private String oaid;
    /**
     * Persisted flag; once true, reportResult still clears lastRequestTime but sends no more
     * tracking events.
     */
    private boolean oaidReported;
    /**
     * Persisted, so after it is set every later launch skips the foreground request and posts
     * state 4 at once.
     */
    private boolean networkFailed;
    private SharePrefenceUtils prefs;
    /**
     * Per-instance guard, so the background refetch runs at most once for the life of the
     * singleton.
     */
    private boolean fetchStarted = false;
    /**
     * -1 means no foreground request is in flight; any other value is the elapsedRealtime at which
     * the request started.
     */
    static long lastRequestTime = -1;

    public OaidHelper(Context context) {
        prefs = new SharePrefenceUtils(context, StringDecoder.decode(""));
        oaid = prefs.getString(StringDecoder.decode(""));
        oaidReported = prefs.getBoolean(StringDecoder.decode(""), false);
        networkFailed = prefs.getBoolean(StringDecoder.decode(""), false);
    }

    /**
     * Only the first call's context is used; later calls return the existing instance whatever
     * context they pass.
     */
    public static OaidHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (OaidHelper.class) {
                if (instance == null) {
                    instance = new OaidHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * 只在后台再取一次OAID，不上报
     */
    private void fetchOnce(Context context) {
        if (fetchStarted) {
            return;
        }
        fetchStarted = true;
        fetchOaid(context, true, null);
    }

    public void obtainOaid(Context context, Runnable callback) {
        // A cached value runs the callback synchronously, before any lookup, and the background
        // refetch only refreshes the cache.
        if (!TextUtils.isEmpty(oaid)) {
            StringDecoder.decode("");
            String v = StringDecoder.decode("") + oaid;
            saveOaid(oaid, callback);
            fetchOnce(context);
            return;
        }
        if (networkFailed) {
            String v = StringDecoder.decode("");
            StringDecoder.decode("");
            DeviceActivateManager.getInstance().postStateChange(4);
            fetchOnce(context);
            return;
        }
        // A caller arriving while a request is in flight returns here, and its callback is never
        // run.
        if (lastRequestTime != -1) {
            // 已有请求正在进行
            return;
        }
        // 标记正在请求
        lastRequestTime = SystemClock.elapsedRealtime();
        fetchOaid(context, false, callback);
    }

    private boolean isBlocked() {
        return false;
    }

    private void fetchOaid(Context context, boolean isDD, Runnable callback) {
        SceneAdParams sceneAdParams = AdSdkEntry.getSceneAdParams();
        // isBlocked always returns false, so this branch depends only on missing params or an
        // empty app key.
        if (isBlocked() || sceneAdParams == null || TextUtils.isEmpty(sceneAdParams.getShuMengAppKey())) {
            String brand = Build.MANUFACTURER;
            brand = (null == brand) ? StringDecoder.decode("") : brand.trim();
            // For the two manufacturers matched here no lookup is tried; a foreground request
            // reports code 1008611 and ends in state 4.
            if (StringDecoder.decode("").equalsIgnoreCase(brand) || StringDecoder.decode("").equalsIgnoreCase(brand)) {
                if (!isDD) {
                    reportResult(context, 1008611, "");
                    // 请求失败，通知阶段完成
                    DeviceActivateManager.getInstance().postStateChange(4);
                }
                return;
            }
            new MiitHelper(new MiitHelper.AppIdsUpdater() {
                @Override
                public void OnOAIDAvalid(@NonNull String oaid) {
                    // The background path updates the cache and AdSdkEntry only: no callback, no
                    // tracking and no state change. Its errors are ignored.
                    if (isDD) {
                        AdSdkEntry.setOaid(oaid);
                        OaidHelper.this.oaid = oaid;
                        prefs.putString(StringDecoder.decode(""), oaid);
                    } else {
                        reportResult(context, 200, oaid);
                        saveOaid(oaid, callback);
                    }
                }

                @Override
                public void OnError(int errCode) {
                    if (!isDD) {
                        reportResult(context, errCode, "");
                        // 请求失败，通知阶段完成
                        DeviceActivateManager.getInstance().postStateChange(4);
                    }
                }
            }).getDeviceIds(context);
            return;
        }
        OaidRequester oaidRequester = new OaidRequester(new OaidRequester.OaidCallback() {
            @Override
            public void OnOAIDAvalid(@NonNull String oaid) {
                if (isDD) {
                    AdSdkEntry.setOaid(oaid);
                    OaidHelper.this.oaid = oaid;
                    prefs.putString(StringDecoder.decode(""), oaid);
                } else {
                    reportResult(context, 200, oaid);
                    saveOaid(oaid, callback);
                }
            }

            @Override
            public void OnError(int errcode) {
                if (!isDD) {
                    reportResult(context, errcode, "");
                    // 请求失败，通知阶段完成
                    DeviceActivateManager.getInstance().postStateChange(4);
                }
            }
        });
        oaidRequester.requestOaid(context, sceneAdParams.getShuMengAppKey());
    }

    /**
     * The callback runs before the value is persisted and before state 3 is posted, so it must not
     * rely on either.
     */
    private void saveOaid(String oaid, Runnable callback) {
        AdSdkEntry.setOaid(oaid);
        if (callback != null) {
            callback.run();
        }
        prefs.putString(StringDecoder.decode(""), oaid);
        DeviceActivateManager.getInstance().postStateChange(3);
    }

    private void reportResult(Context context, int status, String oaid) {
        // Elapsed time since obtainOaid marked the request; a start at 10000 ms and a result at
        // 12500 ms give 2500.
        long requestTime = SystemClock.elapsedRealtime() - lastRequestTime;
        StringDecoder.decode("");
        String v = StringDecoder.decode("") + requestTime + StringDecoder.decode("") + status
                + StringDecoder.decode("") + oaid;
        // Cleared before the oaidReported check, so a new request is allowed even when tracking is
        // skipped.
        lastRequestTime = -1;
        if (oaidReported) {
            return;
        }
        JSONObject properties = new JSONObject();

        try {
            properties.put(StringDecoder.decode(""), requestTime);
            properties.put(StringDecoder.decode(""), status == 200);
            if (status != 200) {
                String reason = StringDecoder.decode("");
                // Codes not listed here, such as -1 from OaidRequester, keep the default reason.
                switch (status) {
                    case 500:
                        reason = StringDecoder.decode("");
                        break;
                    case 1008615:
                        reason = StringDecoder.decode("");
                        break;
                    case 1008611:
                        reason = StringDecoder.decode("");
                        break;
                    case 1008612:
                        reason = StringDecoder.decode("");
                        break;
                    case 1008613:
                        reason = StringDecoder.decode("");
                        break;
                    default:
                        break;
                }
                properties.put(StringDecoder.decode(""), reason);
            } else {
                properties.put(StringDecoder.decode(""), oaid);
            }
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        // 上报埋点
        SensorsDataTracker.getTracker().track(StringDecoder.decode(""), properties);
        prefs.putBoolean(StringDecoder.decode(""), true);
        oaidReported = true;
        // 500 is the code OaidRequester sends on timeout. It only counts as a network failure
        // while the network is reachable, and it is only reached on the first report, because of
        // the early return above.
        if (status == 500 && Machine.isNetworkOK(context)) {
            networkFailed = true;
            prefs.putBoolean(StringDecoder.decode(""), true);
        }
    }

}
