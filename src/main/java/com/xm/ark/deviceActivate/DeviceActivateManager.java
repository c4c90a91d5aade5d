/*
 * Tracks whether the device counts as an organic (nature) user and which attribution channel it
 * has, and sends the network requests that decide this. There are three request paths.
 * requestPrejudge and requestActivate answer checkNatureUser callers through the shared listeners
 * list, while requestActivateIfReady answers activateWithListener through the single
 * activateCallback. Each path parses the JSON response into a bean and may mark it nature when a
 * listed package is installed. It can then pass the bean through a custom attribution controller
 * before saveAttribution stores it in fields and shared preferences. Requests wait on the ready,
 * hasStoragePermission and stageReached flags, a same-day cooldown after a successful activation
 * and a midnight spreading delay, and each path retries once on a network error before failing its
 * callers.
 */
package com.xm.ark.deviceActivate;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigManager;
import com.xm.ark.adcore.core.AdSdkEntry;
import com.xm.ark.adcore.core.AdSourceManager;
import com.xm.ark.adcore.core.AdStateManager;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.deviceActivate.controller.DeviceActivateNetController;
import com.xm.ark.deviceActivate.controller.DevicePrejudgeNetController;
import com.xm.ark.privacyAgreement.PrivacyChannelUtils;
import com.xm.ark.statistics.AdStatisticsManager;
import com.obraren.step_obraren.StringDecoder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PrejudgeListener;

/**
 * DeviceActivateManager keeps the activation/attribution state of the device:
 *   - persists the attribution channel and whether the user counts as a “nature” (organic) user
 *   - gates the prejudge / activate network calls behind scene, midnight-window and cooldown rules
 *   - refreshes the ad sources once attribution is known
 */
public class DeviceActivateManager {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * manager to other threads.
     */
    private static volatile DeviceActivateManager instance;
    /**
     * Created in the constructor before loadPreferences reads it; holds the persisted channel,
     * nature flag, attribution fields, optional override and the saved-result flag.
     */
    private SharePrefenceUtils prefs;

    /**
     * Set only by the response of requestActivateIfReady; activateWithListener returns it during
     * cooldown, and requestPrejudgeForCode filters codes with its customizeCodeList.
     */
    private DeviceActivateBean activateBean;
    /**
     * A CopyOnWriteArrayList, so handlePrejudgeResult iterates a snapshot while other calls add to
     * it; each listener gets one result and the list is then cleared.
     */
    private List<PrejudgeNatureListener> listeners;
    /**
     * Only the most recent activateWithListener caller is kept; it is answered once by
     * handleActivateSuccess, the error listener or setActivateEnabled(false), then set to null.
     */
    private DeviceActivateListener activateCallback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** last activity channel reported by the backend */
    private String activityChannel;
    /** is the current user considered “nature” (organic) */
    private boolean natureChannel;
    /**
     * Loaded from preferences and overwritten by every saveAttribution call; checkNatureUser
     * copies it into cached answers.
     */
    public int attributionType;
    /**
     * Holds the previous success value while saveAttribution runs, which decides whether a config
     * refresh is due.
     */
    public boolean attributionSuccess;
    /**
     * Optional override of {@link #natureChannel}; null means no override.
     */
    public Boolean natureOverride;

    /**
     * Makes loadPreferences read storage only on its first call; later calls only reapply the
     * channel.
     */
    private boolean cacheLoaded = false;
    /**
     * Set when a successful attribution arrives while an account is logged in, so the next
     * successful result is not skipped by saveAttribution.
     */
    private boolean attributionMerged = false;

    /**
     * The prejudge error listener retries only while this is 0 and then increments it.
     */
    private int prejudgeRetryCount = 0;
    /**
     * The activation error listener used by requestActivate retries only while this is 0.
     */
    private int activateRetryCount = 0;
    /**
     * Set when checkNatureUser has to wait for stageReached or ready; handleStateChange or
     * setActivateEnabled then sends the request, and handlePrejudgeResult clears it.
     */
    private boolean pendingNatureCheck;
    /**
     * One of the three conditions for requestActivateIfReady; set by the constructor when the
     * permission is already granted, otherwise by state 1 or 2.
     */
    private boolean hasStoragePermission = false;
    /**
     * Set once by state 3 or 4; needed by requestActivateIfReady and for sending a pending nature
     * check.
     */
    private boolean stageReached = false;
    /**
     * Set by setActivateEnabled(true); required by requestActivateIfReady and by the activation
     * branch of checkNatureUser.
     */
    private boolean ready = false;
    /**
     * Keeps scheduleMidnightPrejudge from posting a second delayed retry while one is waiting;
     * onRetryDelayed clears it.
     */
    private boolean retryScheduled;
    /**
     * Time at which markCooldown ran; compared with the current time through isSameDay.
     */
    private long cooldownStart;
    /**
     * True after a successful activation; cleared by requestActivateIfReady once isSameDay reports
     * a different day.
     */
    private boolean inCooldown;
    /**
     * Device spread value in 0..9 used for the midnight delay; 0 also means not yet computed, so a
     * device whose value is 0 recomputes it on each call.
     */
    private int androidIdBucket;
    /**
     * In-flight guard for requestActivate; cleared after the result is handled or after the final
     * failure.
     */
    private boolean activatingNet;
    /**
     * In-flight guard for requestPrejudge; also exposed through isPrejudging.
     */
    private boolean prejudgeRequesting;
    /**
     * In-flight guard for requestActivateIfReady; cleared in handleActivateSuccess and at the
     * start of the error listener.
     */
    private boolean requesting;
    /**
     * Once set by setActivateEnabled(false), activateWithListener and the non-agreed branch of
     * checkNatureUser answer with code -2.
     */
    private boolean activateDisabled;
    /**
     * The requestActivateIfReady error listener retries only while this is 0; after that it fails
     * the callback with 500.
     */
    private int netRetryCount = 0;

    /**
     * Private constructor - only {@link #getInstance()} may create instances.
     */
    private DeviceActivateManager() {
        // If the permission is already granted at construction, the state 1 or 2 event is not
        // needed before requestActivateIfReady can proceed.
        if (ContextCompat.checkSelfPermission(AdSdkEntry.getApplication(), StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED) {
            hasStoragePermission = true;
        }
        this.prefs = new SharePrefenceUtils(AdSdkEntry.getApplication(), StringDecoder.decode(""));
        this.listeners = new CopyOnWriteArrayList<>();
        // Runs last because it reads prefs, which must exist first.
        loadPreferences();
    }


    /**
     * Builds a JSON object from the event name and the result's channel, nature flag, type and
     * success, and hands it to sendOrCacheEvent; on JSONException the partly filled object is
     * still sent.
     */
    private void reportAttribution(String eventName, String activityChannel, boolean natureChannel, int attributionType, boolean attributionSuccess) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""), eventName);
            jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
            jsonObject.put(StringDecoder.decode(""), activityChannel);
            jsonObject.put(StringDecoder.decode(""), natureChannel);
            jsonObject.put(StringDecoder.decode(""), attributionType);
            jsonObject.put(StringDecoder.decode(""), attributionSuccess);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String logZz = StringDecoder.decode("");
        String logKw = StringDecoder.decode("");
        String LOGD = logKw + jsonObject.toString();
        AdStatisticsManager adStatisticsManager = AdStatisticsManager.getInstance(AdSdkEntry.getApplication());
        String normalapi = StringDecoder.decode("");
        adStatisticsManager.sendOrCacheEvent(normalapi, jsonObject);
    }

    /**
     * Request prejudge (nature user check) from backend.
     */
    private void requestPrejudge() {
        // A second call while a prejudge request is in flight returns at once; its listener still
        // waits in listeners for the shared result.
        if (prejudgeRequesting) return;
        prejudgeRequesting = true;
        DevicePrejudgeNetController controller = new DevicePrejudgeNetController(AdSdkEntry.getApplication().getApplicationContext());
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                String logxm = StringDecoder.decode("");
                String logwork = StringDecoder.decode("");
                String LOGD = logwork + jsonObject;
                // The code is forced to 200 so that handlePrejudgeResult and listeners treat the
                // parsed bean as a success.
                PrejudgeNatureBean result = JSON.parseObject(jsonObject.toString(), PrejudgeNatureBean.class);
                result.code = 200;
                String channel = result.activityChannel;
                boolean user = result.isNatureChannel;
                reportAttribution(StringDecoder.decode(""), channel, user, result.attributionType, result.isAttributionSuccess);
                InstalledAppCache cache = InstalledAppCache.getInstance();
                // The result is switched to nature only when the cache accepts the response's
                // package list, the channel policy check fails and a listed package is found
                // installed; one more prejudge request is then sent with null listeners.
                if (cache.updatePackageNames(result.packageNameList) && !PrivacyChannelUtils.ChannelPolicy.isAllowedChannel()) {
                    String packageName = cache.findInstalledPackage();
                    if (!TextUtils.isEmpty(packageName)) {
                        result.isNatureChannel = true;
                        DevicePrejudgeNetController controller = new DevicePrejudgeNetController(AdSdkEntry.getApplication().getApplicationContext());
                        Response.Listener<JSONObject> listener = null;
                        Response.ErrorListener erroListener = null;
                        controller.requestPrejudge(listener, erroListener);
                    }
                }
                // With a custom controller, its bean and its isNatureChannel (as override) are
                // used on success; on failure the original result is kept with no override.
                if (AdSdkEntry.getSceneAdParams().getCustomAttributionController() != null) {
                    AdSdkEntry.getSceneAdParams().getCustomAttributionController().onPrejudgeResult(result, new PrejudgeListener.ResultCallback() {
                        @Override
                        public void onEventResult(PrejudgeNatureBean priPrejudgeNatureBean) {
                            handlePrejudgeSuccess(priPrejudgeNatureBean, priPrejudgeNatureBean.isNatureChannel);

                        }

                        @Override
                        public void onEventFail() {
                            Boolean nullYj = null;
                            handlePrejudgeSuccess(result, nullYj);
                        }
                    });
                } else {
                    Boolean nullMk = null;
                    handlePrejudgeSuccess(result, nullMk);
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String message = error.getMessage();
                String logHpkCn = StringDecoder.decode("");
                String logHpkUn = StringDecoder.decode("");
                String logHpkMsg = logHpkUn + message;
                reportEvent(StringDecoder.decode(""), error.getMessage());
                // First failure: prejudgeRequesting is reset before the call, because otherwise
                // the in-flight guard would return at once and no retry would be sent.
                if (prejudgeRetryCount == 0) {
                    prejudgeRetryCount++;
                    prejudgeRequesting = false;
                    String logHpkRetry = StringDecoder.decode("");
                    String logHpkRetryCn = StringDecoder.decode("");
                    requestPrejudge();
                } else {
                    // After the retry also fails, all waiting listeners get a bean with code 500,
                    // and only then is the in-flight flag cleared.
                    PrejudgeNatureBean result = new PrejudgeNatureBean();
                    result.code = 500;
                    handlePrejudgeResult(result);
                    prejudgeRequesting = false;
                }
            }
        };
        controller.requestPrejudge(listener, errorListener);
    }

    /**
     * Requests activation as part of the nature-user check; the result is passed to the prejudge listeners.
     */
    private void requestActivate() {
        // Guards against parallel activation requests from checkNatureUser, handleStateChange and
        // setActivateEnabled.
        if (activatingNet) return;
        activatingNet = true;
        DeviceActivateNetController controller = new DeviceActivateNetController(AdSdkEntry.getApplication().getApplicationContext());
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                String logTag = StringDecoder.decode("");
                String logPrefix = StringDecoder.decode("");
                String logMsg = logPrefix + jsonObject;
                // Parsed as DeviceActivateBean and passed to PrejudgeNatureBean consumers, so it
                // must be usable as one; code 200 marks success.
                DeviceActivateBean result = JSON.parseObject(jsonObject.toString(), DeviceActivateBean.class);
                result.code = 200;
                String channel = result.activityChannel;
                boolean user = result.isNatureChannel;
                reportAttribution(StringDecoder.decode(""), channel, user, result.attributionType, result.isAttributionSuccess);
                InstalledAppCache cache = InstalledAppCache.getInstance();
                // Unlike the prejudge path, no channel policy check applies: a listed installed
                // package alone makes the result nature and triggers one more activation request
                // with null listeners.
                if (cache.updatePackageNames(result.packageNameList) && !TextUtils.isEmpty(cache.findInstalledPackage())) {
                    result.isNatureChannel = true;
                    DeviceActivateNetController controller = new DeviceActivateNetController(AdSdkEntry.getApplication().getApplicationContext());
                    Response.Listener<JSONObject> listener = null;
                    Response.ErrorListener erroListener = null;
                    controller.requestActivate(listener, erroListener);
                }
                if (AdSdkEntry.getSceneAdParams().getCustomAttributionController() != null) {
                    AdSdkEntry.getSceneAdParams().getCustomAttributionController().onPrejudgeResult(result, new PrejudgeListener.ResultCallback() {
                        @Override
                        public void onEventResult(PrejudgeNatureBean priPrejudgeNatureBean) {
                            // Here the original activation result is always kept; only the
                            // controller's isNatureChannel is taken, as the override.
                            handleNatureActivate(result, priPrejudgeNatureBean.isNatureChannel);
                        }

                        @Override
                        public void onEventFail() {
                            Boolean nullYj = null;
                            handleNatureActivate(result, nullYj);
                        }
                    });
                } else {
                    Boolean nullMk = null;
                    handleNatureActivate(result, nullMk);
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String message = error.getMessage();
                String logTag = StringDecoder.decode("");
                String logPrefix = StringDecoder.decode("");
                String logMsg = logPrefix + message;
                reportEvent(StringDecoder.decode(""), error.getMessage());
                // Same retry-once rule as the prejudge path, with activatingNet cleared first so
                // the repeated call passes its guard.
                if (activateRetryCount == 0) {
                    activateRetryCount++;
                    String logRetry = StringDecoder.decode("");
                    String logRetryMsg = StringDecoder.decode("");
                    activatingNet = false;
                    requestActivate();
                } else {
                    // The final failure is sent to the prejudge listeners as a PrejudgeNatureBean
                    // with code 500, not to activateCallback.
                    PrejudgeNatureBean result = new PrejudgeNatureBean();
                    result.code = 500;
                    handlePrejudgeResult(result);
                    activatingNet = false;
                }
            }
        };
        controller.requestActivate(listener, errorListener);
    }

    /**
     * Check whether two timestamps fall on the same calendar day (used to reset cooldown).
     */
    private boolean isSameDay(long ts1, long ts2) {
        // The answer depends only on the decoded pattern: two timestamps count as the same day
        // when both format to equal strings in the default time zone.
        SimpleDateFormat f = new SimpleDateFormat(StringDecoder.decode(""));
        String str1 = f.format(ts1);
        String str2 = f.format(ts2);
        boolean sameDay = str1.equals(str2);
        return sameDay;
    }

    /**
     * Activation result from the nature-user check: save it and notify the prejudge listeners.
     */
    private void handleNatureActivate(DeviceActivateBean result, Boolean override) {
        // Forwards the result to the operation-level manager and marks a result as saved before
        // storing the attribution.
        com.xm.ark.deviceActivate.operation.DeviceActivateManager.getInstance().onActivateResult(result);
        markFlagSaved();
        // shouldListen is !isNatureChannel, so a nature result updates the in-memory fields but
        // writes nothing to preferences, while a non-nature result is persisted.
        saveAttribution(result.activityChannel, result.isNatureChannel, result.attributionType, result.isAttributionSuccess, !result.isNatureChannel, override);
        IUserService userService = ModuleService.getService(IUserService.class);
        if (userService != null && result.secondaryAttribution != null) {
            userService.saveUserSecondAttributionTime(result.secondaryAttribution.reCallTime);
        }
        // Listeners are notified before activatingNet is cleared, so a listener that calls
        // checkNatureUser again is not answered by a second activation during the callback.
        handlePrejudgeResult(result);
        this.activatingNet = false;
    }

    /** Get the singleton. */
    public static DeviceActivateManager getInstance() {
        // Reads the volatile field once into a local and locks only while the instance is still
        // null.
        DeviceActivateManager manager = instance;
        if (manager == null) {
            synchronized (DeviceActivateManager.class) {
                manager = instance;
                if (manager == null) {
                    manager = new DeviceActivateManager();
                    instance = manager;
                }
            }
        }
        return manager;
    }

    /**
     * Handles the given state change on the UI thread.
     */
    public void postStateChange(int newState) {
        // State changes always run on the UI thread, so the flags they set and the requests they
        // start are handled there.
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                handleStateChange(newState);
            }
        });
    }

    /** Latest activation payload, if any. */
    public DeviceActivateBean getActivateBean() {
        return activateBean;
    }

    /** Reports the given code unless the activation result restricts the allowed codes. */
    public void requestPrejudgeForCode(int forCode, String fromApp) {
        Application app = AdSdkEntry.getApplication();
        if (app == null) {
            return;
        }

        // Filters only when the activation result has a non-empty code list; for example, forCode
        // 3 with list ["1","2"] returns without reporting, while a null bean or an empty list
        // reports any code.
        if (activateBean != null && activateBean.customizeCodeList != null && !activateBean.customizeCodeList.isEmpty()) {
            if (!activateBean.customizeCodeList.contains(String.valueOf(forCode))) {
                String log11 = StringDecoder.decode("");
                String log12 = StringDecoder.decode("");
                String log13 = log12 + forCode + StringDecoder.decode("");
                return;
            }
        }

        DevicePrejudgeNetController prejudgeNetController = new DevicePrejudgeNetController(app);
        prejudgeNetController.reportPrejudge(forCode, fromApp);
    }

    /**
     * Loads the saved attribution state once and applies the saved channel.
     */
    public void loadPreferences() {
        if (!cacheLoaded) {
            // On first load, natureChannel defaults to true when nothing is stored, and
            // natureOverride stays null unless its key exists.
            String activityChannelByActivity = prefs.getString(StringDecoder.decode(""));
            boolean natureChannelByActivity = prefs.getBoolean(StringDecoder.decode(""), true);
            activityChannel = activityChannelByActivity;
            natureChannel = natureChannelByActivity;
            attributionType = prefs.getInt(StringDecoder.decode(""));
            attributionSuccess = prefs.getBoolean(StringDecoder.decode(""));
            if (prefs.contains(StringDecoder.decode(""))) {
                natureOverride = prefs.getBoolean(StringDecoder.decode(""));
            }
            cacheLoaded = true;
        }
        // Runs on every call, so scene params created after the first load still get the saved
        // channel.
        if (!TextUtils.isEmpty(activityChannel) && AdSdkEntry.getSceneAdParams() != null) {
            AdSdkEntry.getSceneAdParams().setActivityChannel(activityChannel);
        }
    }

    /**
     * Within the first ten minutes after midnight, delays the activation request
     * by a device-dependent number of minutes.
     */
    public void scheduleMidnightPrejudge() {
        // After a successful activation, nothing is requested for the rest of that day.
        if (inCooldown && isSameDay(System.currentTimeMillis(), cooldownStart)) {
            // cooldown is active for the current day; skip midnight handling
        } else {
            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            int minute = Calendar.getInstance().get(Calendar.MINUTE);
            // The window covers 00:00 through 00:10; outside it the request goes straight to
            // requestActivateIfReady.
            boolean inMinuteWindow = hour == 0 && minute <= 10;
            if (!inMinuteWindow) {
                requestActivateIfReady();
            } else if (retryScheduled) {
                // window: retry already scheduled; skip
                String log5 = StringDecoder.decode("");
                String log6 = StringDecoder.decode("");
                String msg6 = log6;
            } else {
                if (androidIdBucket == 0) {
                    // Objects.hashCode gives 0 for a null Android ID; the absolute remainder
                    // modulo 10 spreads devices over 0..9 minutes.
                    androidIdBucket = Math.abs(java.util.Objects.hashCode(Machine.getAndroidId(AdSdkEntry.getApplication())) % 10);
                }
                int second = Calendar.getInstance().get(Calendar.SECOND);
                long delayMs;
                // For example, bucket 7 at minute 2 gives (7 - 2) * 60000 = 300000 ms, while
                // bucket 3 at minute 5 gives 0; equal values also give 0 through the else branch.
                if (androidIdBucket < minute) {
                    delayMs = 0;
                } else {
                    delayMs = (long) (androidIdBucket - minute) * 60 * 1000;
                    delayMs = Math.max(delayMs, 0);
                }
                String logIe = StringDecoder.decode("");
                String logIeMsg = StringDecoder.decode("");
                String midnightDelayMsg = logIeMsg + minute + StringDecoder.decode("") + second;
                String logMa = StringDecoder.decode("");
                String logMaMsg = StringDecoder.decode("");
                String scheduledDelayMs = logMaMsg + delayMs;
                // The delayed retry runs on the main looper; retryScheduled is set right after
                // posting so later calls in the window skip scheduling.
                mainHandler.postDelayed(() -> onRetryDelayed(), delayMs);
                retryScheduled = true;
            }
        }
    }

    /**
     * Unified activation entry point: advance state and fire callback with result.
     */
    public void activateWithListener(int state, DeviceActivateListener listener) {
        // During cooldown the listener gets the cached activation bean at once, and no state
        // change or request follows.
        if (inCooldown) {
            listener.onResult(activateBean);
        } else {
            Context context = AdSdkEntry.getApplication().getApplicationContext();
            // Code -1 means no network and -2 means activation was disabled; in both cases a fresh
            // bean is returned and no request is sent.
            if (!Machine.isNetworkOK(context)) {
                DeviceActivateBean bean = new DeviceActivateBean();
                bean.code = -1;
                listener.onResult(bean);
            } else if (activateDisabled) {
                DeviceActivateBean bean = new DeviceActivateBean();
                bean.code = -2;
                listener.onResult(bean);
            } else {
                // The callback is stored before the state change is posted, so the request it may
                // trigger can answer it; a later call replaces an unanswered callback.
                activateCallback = listener;
                postStateChange(state);
            }
        }
    }

    /**
     * Try to request basic info; do nothing if already done or preconditions not met.
     */
    public void requestActivateIfReady() {
        String logMkJa = StringDecoder.decode("");
        String logMkJaMsg = StringDecoder.decode("");
        // When the scene turns inner attribution off, nothing is requested and no callback is
        // answered.
        if (AdSdkEntry.getSceneAdParams() != null && !AdSdkEntry.getSceneAdParams().isEnableInnerAttribution()) {
            // inner attribution is disabled by scene; bail out
            String logOff = StringDecoder.decode("");
            String logOffMsg = StringDecoder.decode("");
        } else if (requesting) {
            // a request is already in flight
        } else {
            // A cooldown from an earlier day is cleared here so activation can run again.
            if (inCooldown) {
                if (isSameDay(System.currentTimeMillis(), cooldownStart)) {
                    // cooldown still active
                    return;
                } else {
                    inCooldown = false;
                }
            }
            // The double negation equals ready && hasStoragePermission && stageReached; if any is
            // missing nothing happens and a later state or enable call retries.
            if (!(!ready || !hasStoragePermission || !stageReached)) {
                requesting = true;
                DeviceActivateNetController controller = new DeviceActivateNetController(AdSdkEntry.getApplication().getApplicationContext());
                Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        String logZs = StringDecoder.decode("");
                        String logZsKw = StringDecoder.decode("");
                        String logZsMsg = logZsKw + jsonObject;
                        // Stored in the field, so getActivateBean, activateWithListener during
                        // cooldown and requestPrejudgeForCode all see this response.
                        activateBean = JSON.parseObject(jsonObject.toString(), DeviceActivateBean.class);
                        activateBean.code = 200;
                        reportAttribution(StringDecoder.decode(""), activateBean.activityChannel, activateBean.isNatureChannel, activateBean.attributionType, activateBean.isAttributionSuccess);
                        InstalledAppCache cache = InstalledAppCache.getInstance();
                        if (cache.updatePackageNames(activateBean.packageNameList) && !TextUtils.isEmpty(cache.findInstalledPackage())) {
                            activateBean.isNatureChannel = true;
                            DeviceActivateNetController controller = new DeviceActivateNetController(AdSdkEntry.getApplication().getApplicationContext());
                            Response.Listener<JSONObject> listener = null;
                            Response.ErrorListener erroListener = null;
                            controller.requestActivate(listener, erroListener);
                        }
                        // The controller's isNatureChannel becomes the override; on failure the
                        // response is saved without one.
                        if (AdSdkEntry.getSceneAdParams().getCustomAttributionController() != null) {
                            AdSdkEntry.getSceneAdParams().getCustomAttributionController().onPrejudgeResult(activateBean, new PrejudgeListener.ResultCallback() {
                                @Override
                                public void onEventResult(PrejudgeNatureBean priPrejudgeNatureBean) {
                                    handleActivateSuccess(activateBean, priPrejudgeNatureBean.isNatureChannel);
                                }

                                @Override
                                public void onEventFail() {
                                    Boolean nullYj = null;
                                    handleActivateSuccess(activateBean, nullYj);
                                }
                            });
                        } else {
                            Boolean nullMk = null;
                            handleActivateSuccess(activateBean, nullMk);
                        }
                    }
                };
                Response.ErrorListener errorListener = new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        String message = error.getMessage();
                        String logZs = StringDecoder.decode("");
                        String logZsKw = StringDecoder.decode("");
                        String logZsMsg = logZsKw + message;
                        reportEvent(StringDecoder.decode(""), error.getMessage());
                        // Cleared before the retry so that the repeated requestActivateIfReady
                        // passes its in-flight guard.
                        requesting = false;
                        if (netRetryCount == 0) {
                            netRetryCount++;
                            String logPq = StringDecoder.decode("");
                            String logPqHint = StringDecoder.decode("");
                            requestActivateIfReady();
                        } else if (activateCallback != null) {
                            DeviceActivateBean bean = new DeviceActivateBean();
                            bean.code = 500;
                            activateCallback.onResult(bean);
                            activateCallback = null;
                        }
                    }
                };
                controller.requestActivate(listener, errorListener);
            }
        }
    }

    /**
     * Mark activation cooldown so that later attempts within the day are ignored.
     */
    public void markCooldown() {
        // Called at the start of handleActivateSuccess; while set on the same day,
        // activateWithListener returns the cached bean and requestActivateIfReady and
        // scheduleMidnightPrejudge do nothing.
        inCooldown = true;
        cooldownStart = System.currentTimeMillis();
    }

    /** Whether an activation result has been saved. */
    public boolean isPrefFlagSet() {
        // Defaults to false; markFlagSaved sets it after each handled activation result.
        return prefs.getBoolean(StringDecoder.decode(""), false);
    }

    /** Final caller-facing judgement: explicit override wins, otherwise use channel result. */
    public boolean isNatureUser() {
        return natureOverride != null ? natureOverride : natureChannel;
    }

    /**
     * Enables the activation flow, or disables it and fails the pending callers.
     */
    public void setActivateEnabled(boolean enabled) {
        // Enabling first serves a nature check that was waiting for readiness, then tries the
        // plain activation request.
        if (enabled) {
            ready = true;
            if (pendingNatureCheck && stageReached) {
                requestActivate();
            }
            requestActivateIfReady();
        } else {
            // Disabling fails every waiting listener and the pending activation callback with code
            // -2; the flag is not cleared here.
            activateDisabled = true;
            PrejudgeNatureBean prejudgeBean = new PrejudgeNatureBean();
            prejudgeBean.code = -2;
            handlePrejudgeResult(prejudgeBean);
            DeviceActivateBean activateResult = new DeviceActivateBean();
            activateResult.code = -2;
            if (activateCallback != null) {
                activateCallback.onResult(activateResult);
                activateCallback = null;
            }
        }
    }

    /**
     * Passes the nature-user result to the listener: the saved channel unless a fresh
     * check is forced, otherwise the result of a prejudge or activation request.
     */
    public void checkNatureUser(PrejudgeNatureListener listener, boolean forceRequest) {
        // With inner attribution turned off, the listener is never called.
        if (AdSdkEntry.getSceneAdParams() != null && !AdSdkEntry.getSceneAdParams().isEnableInnerAttribution()) {
            String logOff = StringDecoder.decode("");
            String logOffMsg = StringDecoder.decode("");
            return;
        }
        // A stored non-empty channel answers at once with code 200 unless a fresh check is forced.
        if (!forceRequest && !TextUtils.isEmpty(activityChannel)) {
            PrejudgeNatureBean bean = new PrejudgeNatureBean();
            bean.code = 200;
            bean.activityChannel = activityChannel;
            bean.isNatureChannel = natureChannel;
            bean.attributionType = attributionType;
            bean.isAttributionSuccess = attributionSuccess;
            listener.onPrejudgeResult(bean);
            return;
        }
        if (!Machine.isNetworkOK(AdSdkEntry.getApplication().getApplicationContext())) {
            PrejudgeNatureBean bean = new PrejudgeNatureBean();
            bean.code = -1;
            listener.onPrejudgeResult(bean);
            return;
        }
        // With the privacy agreement accepted, the prejudge request is used; it waits for
        // stageReached unless OAID is forbidden by the channel policy.
        if (PrivacyAgreementManager.getInstance().isAgreed()) {
            addListener(listener);
            if (!stageReached && !PrivacyChannelUtils.ChannelPolicy.isOaidForbidden()) {
                pendingNatureCheck = true;
            } else {
                requestPrejudge();
            }
        } else {
            if (activateDisabled) {
                PrejudgeNatureBean bean = new PrejudgeNatureBean();
                bean.code = -2;
                listener.onPrejudgeResult(bean);
                return;
            }
            addListener(listener);
            // Without agreement, the activation request needs both ready and stageReached; until
            // then the check stays pending.
            boolean isReady = ready;
            if (isReady && stageReached) {
                requestActivate();
            } else {
                pendingNatureCheck = true;
                if (!isReady) {
                    // Only when not ready, a login is started; its result is not used here.
                    ModuleService.getService(IUserService.class).loginByAdHead(new Response.Listener<WxUserLoginResult>() {
                        @Override
                        public void onResponse(WxUserLoginResult result) {
                            // login result is not used here
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // login failure is ignored here
                        }
                    });
                }
            }
        }
    }

    /** Whether a prejudge request is in flight. */
    public boolean isPrejudging() {
        return prejudgeRequesting;
    }
    /** Saved or latest activity channel. */
    public String getActivityChannel() {
        return activityChannel;
    }


    /**
     * Sets the flag read by isPrefFlagSet; written on every handled activation result.
     */
    private void markFlagSaved() {
        prefs.putBoolean(StringDecoder.decode(""), true);
    }

    private void onRetryDelayed() {
        // Cleared before retrying so a later call in the midnight window may schedule again.
        retryScheduled = false;
        requestActivateIfReady();
    }

    /**
     * Handle success from prejudge-only path (no activation call happened).
     */
    private void handlePrejudgeSuccess(PrejudgeNatureBean info, Boolean natureOverride) {
        String channel = info.activityChannel;
        boolean isNature = info.isNatureChannel;
        int attributionType = info.attributionType;
        boolean attributionSuccess = info.isAttributionSuccess;

        // Like handleNatureActivate, only non-nature results are persisted to preferences; a
        // nature prejudge result updates memory only.
        saveAttribution(channel, isNature, attributionType, attributionSuccess, !isNature, natureOverride);
        handlePrejudgeResult(info);
        // The in-flight flag is cleared after listeners are notified.
        prejudgeRequesting = false;
    }

    private void addListener(PrejudgeNatureListener listener) {
        // Null listeners are ignored, so handlePrejudgeResult never calls a null listener.
        if (listener == null) {
            return;
        }
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
    }

    /**
     * Reports a failed request together with its error message.
     */
    private void reportEvent(String eventName, String flowInfo) {
        // Builds the event name and error message into JSON for sendOrCacheEvent; a null message
        // is replaced by a decoded default.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""), eventName);
            String flowInfos = flowInfo;
            if (flowInfos == null) {
                flowInfos = StringDecoder.decode("");
            }
            jsonObject.put(StringDecoder.decode(""), flowInfos);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String logEventZh = StringDecoder.decode("");
        String logEventSeparator = StringDecoder.decode("");
        String logEventJson = logEventSeparator + jsonObject.toString();
        AdStatisticsManager adStatisticsManager = AdStatisticsManager.getInstance(AdSdkEntry.getApplication());
        String normalapi = StringDecoder.decode("");
        adStatisticsManager.sendOrCacheEvent(normalapi, jsonObject);
    }

    private void saveAttribution(String channel, boolean isNature, int attributionType, boolean success, boolean shouldListen, Boolean natureOverride) {
        // Channel, nature flag and type are always updated in memory, whatever shouldListen says.
        this.activityChannel = channel;
        this.natureChannel = isNature;
        this.attributionType = attributionType;
        // The refresh is skipped for a failed result, or when success was already recorded and not
        // merged. For example, the first success with no account refreshes the config; a second
        // success is then skipped; a success while logged in sets attributionMerged so that the
        // next success is handled again.
        if (!success ||
            (this.attributionSuccess && !attributionMerged)) {
                // nothing new to apply
            } else {
            if (!AdSdkEntry.isAccountLogged()) {
                GlobalConfigManager.getInstance().refreshConfig();
                attributionMerged = false;
            } else {
                attributionMerged = true;
            }
        }
        // Assigned only after the check above, because that check compares against the previous
        // value.
        this.attributionSuccess = success;
        // In memory a null clears an earlier override, but preferences are written only for a
        // non-null value, so loadPreferences can bring back a previously stored override.
        this.natureOverride = natureOverride;
        if (!TextUtils.isEmpty(channel) && AdSdkEntry.getSceneAdParams() != null) {
            AdSdkEntry.getSceneAdParams().setActivityChannel(channel);
        }

        // The channel is stored only when persisting is requested and it is non-empty, so an empty
        // channel never overwrites a stored one.
        boolean applyChannel = shouldListen && !TextUtils.isEmpty(channel);
        if (applyChannel) {
            prefs.putString(StringDecoder.decode(""), channel);
        }
        if (shouldListen) {
            prefs.putBoolean(StringDecoder.decode(""), isNature);
            prefs.putInt(StringDecoder.decode(""), attributionType);
            prefs.putBoolean(StringDecoder.decode(""), success);
            if (natureOverride != null) {
                prefs.putBoolean(StringDecoder.decode(""), natureOverride.booleanValue());
            }
        }
    }

    /**
     * For non-nature users, checks whether this is the main process; nothing else happens here.
     */
    private void tryInnerAttribution() {
        if (isNatureUser()) {
            return;
        }
        boolean enabled = AdSdkEntry.isMainProcess(AdSdkEntry.getApplication());

    }

    /**
     * Internal state transition handler: 1/2 grant the permission flag, 3/4 mark the stage as reached.
     */
    private void handleStateChange(int newState) {
        // Each case acts only on its first transition; repeated states 1/2 or 3/4 do nothing.
        switch (newState) {
            case 1:
            case 2: {
                if (!hasStoragePermission) {
                    hasStoragePermission = true;
                    requestActivateIfReady();
                }
                break;
            }
            case 3:
            case 4: {
                if (!stageReached) {
                    stageReached = true;
                    // A waiting nature check goes to prejudge when the agreement is accepted, else
                    // to activation if ready; otherwise it stays pending until
                    // setActivateEnabled(true).
                    if (pendingNatureCheck) {
                        if (PrivacyAgreementManager.getInstance().isAgreed()) {
                            requestPrejudge();
                        } else if (ready) {
                            requestActivate();
                        }
                    }
                    // Runs for every first arrival at the stage, even after a pending check was
                    // sent.
                    requestActivateIfReady();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * After attribution completes, refresh configs/sources and make ad sources ready.
     */
    private void refreshAdCache() {
        // Uses isNatureUser, so a stored or fresh override decides before the channel result does.
        if (isNatureUser()) {
            // nature users skip the refresh
            return;
        }
        if (AdSdkEntry.getSceneAdParams() != null) {
            AdSourceManager.getInstance(AdSdkEntry.getSceneAdParams()).initAllSources();
        }
    }

    /**
     * Prejudge call finished (success or failure): notify all listeners.
     */
    private void handlePrejudgeResult(PrejudgeNatureBean bean) {
        // Cleared first, so any result, including failures, ends the pending check.
        pendingNatureCheck = false;
        // In privacy mode, a successful result that is not nature withdraws the agreement.
        if (PrivacyAgreementManager.getInstance().isPrivacyModeRequired()
            && bean.code == 200
            && !bean.isNature()) {
            PrivacyAgreementManager.getInstance().setAgreed(false, true);
        }
        // Each waiting listener gets the same bean exactly once, then the list is emptied for the
        // next check.
        if (listeners != null) {
            for (PrejudgeNatureListener listener : listeners) {
                listener.onPrejudgeResult(bean);
            }
            listeners.clear();
        }
    }

    /**
     * Activation succeeded: save the result, notify the callback and refresh the ad sources.
     */
    private void handleActivateSuccess(DeviceActivateBean bean, Boolean natureOverride) {
        // Cooldown starts before anything else, so re-entrant calls made from the callback return
        // the cached bean.
        getInstance().markCooldown();
        com.xm.ark.deviceActivate.operation.DeviceActivateManager.getInstance().onActivateResult(bean);
        // This path always persists to preferences, unlike the prejudge and nature-check paths.
        saveAttribution(bean.activityChannel, bean.isNatureChannel, bean.attributionType, bean.isAttributionSuccess, true, natureOverride);
        markFlagSaved();
        IUserService userService = ModuleService.getService(IUserService.class);
        if (userService != null && bean.secondaryAttribution != null) {
            userService.saveUserSecondAttributionTime(bean.secondaryAttribution.reCallTime);
        }
        // Answered once; later results go nowhere until activateWithListener stores a new
        // callback.
        if (activateCallback != null) {
            activateCallback.onResult(bean);
            activateCallback = null;
        }
        requesting = false;
        // The legacy call is reported when the effective result is not nature: an override false
        // reports even if isNatureChannel is true, and an override true suppresses it.
        if (natureOverride != null) {
            if (!natureOverride) {
                AdSdkEntry.reportLegacyCall();
            }
        } else if (!bean.isNatureChannel) {
            AdSdkEntry.reportLegacyCall();
        }

        // notify state machine of the audit status
        AdStateManager.getInstance().notifyAuditResult(bean.status);
        tryInnerAttribution();
        // after attribution, refresh ad configs and make ad sources ready
        refreshAdCache();
    }
}
