/*
 * Turns a JSON command into an in-app effect: handleAction reads an action name and an optional
 * params object, compares the name against a chain of decoded strings, and runs the first branch
 * whose condition holds. A branch may navigate through ARouter with extras copied from params, or
 * post an EventBus event. Others call static helpers for timers, sounds, shake detection,
 * preferences and analytics, or report a session event through AdSdkEntry. launchPage is the
 * navigation step for one of these branches and can also be called on its own. Exceptions raised
 * while a branch runs are caught at the end and written through StorageUtils.saveError under
 * storageKey, so they do not reach the caller.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.stepaward.base.utils.CommonApp;
import com.quavafen.stepaward.business.event.BooleanEvent;
import com.quavafen.stepaward.business.event.CountEvent;
import com.quavafen.stepaward.business.event.DataEvent;
import com.quavafen.stepaward.business.event.IntEvent;
import com.quavafen.stepaward.business.event.ProgressEvent;
import com.quavafen.stepaward.business.event.RefreshEvent2;
import com.quavafen.stepaward.business.event.ResetEvent;
import com.quavafen.stepaward.business.event.SyncEvent;
import com.quavafen.stepaward.business.utils.PrefsUtils;
import com.quavafen.stepaward.business.utils.StorageUtils;
import com.quavafen.stepaward.business.utils.TimerUtils;
import com.quavafen.stepaward.business.web.WebCallbackManager;
import com.xm.ark.adcore.core.AdSdkEntry;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.support.functions.WinningDialog.GeneralWinningDialog;
import com.obraren.step_obraren.StringDecoder;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonActionRouter {
    /**
     * Navigates to a fixed route, passing url as a single string extra. A null or empty url is
     * first normalised to the empty string, so the extra always carries a defined value.
     */
    public static void launchPage(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            url = "";
        }
        ARouter.getInstance().build(StringDecoder.decode("")).withString(StringDecoder.decode(""), url).navigation();
    }
    /**
     * Key shared by the two counter actions, which store their latest value under it, and by the
     * catch block of handleAction, which stores error text under it. It is decoded once, when the
     * class loads.
     */
    private static final String storageKey = StringDecoder.decode("");
    // Dispatches the action named in the JSON to the matching route, event or handler.
    public static void handleAction(Context context, JSONObject response) {
        JSONObject params;
        try {
            // optString returns the empty string when the action key is missing, so an absent
            // action fails the isEmpty check and the method does nothing.
            String action = response.optString(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(action)) {
                // params is null when its key is missing or does not hold an object. Only two
                // branches test for that. The other branches that dereference params then throw a
                // NullPointerException, which the final catch records.
                params = response.optJSONObject(StringDecoder.decode(""));
                if (action.equals(StringDecoder.decode(""))) {
                    String url = params.optString(StringDecoder.decode(""), "");
                    launchPage(context, url);
                } else if (action.equals(StringDecoder.decode(""))) {
                    ARouter.getInstance().build(StringDecoder.decode("")).navigation();
                } else if (action.equals(StringDecoder.decode(""))) {
                    EventBus.getDefault().post(new IntEvent(params.optInt(StringDecoder.decode(""))));
                } else if (action.equals(StringDecoder.decode("")) && params != null) {
                    ARouter.getInstance().build(StringDecoder.decode(""))
                            .withInt(StringDecoder.decode(""),
                                    params.optInt(StringDecoder.decode("")))
                            .withInt(StringDecoder.decode(""),
                                    params.optInt(StringDecoder.decode("")))
                            .withInt(StringDecoder.decode(""),
                                    params.optInt(StringDecoder.decode("")))
                            .withInt(StringDecoder.decode(""),
                                    params.optInt(StringDecoder.decode("")))
                            .withBoolean(StringDecoder.decode(""),
                                    params.optBoolean(StringDecoder.decode("")))
                            .withString(StringDecoder.decode(""),
                                    params.optString(StringDecoder.decode("")))
                            .navigation();
                } else if (action.equals(StringDecoder.decode(""))) {
                    // A missing step type becomes Integer.MAX_VALUE and a missing task id stays
                    // null, so absent values reach the route as these markers rather than as 0 or
                    // an empty string.
                    int stepType = params.optInt(StringDecoder.decode(""), Integer.MAX_VALUE);
                    String taskID = params.optString(StringDecoder.decode(""), null);

                    ARouter.getInstance().build(StringDecoder.decode(""))
                            .withInt(StringDecoder.decode(""),
                                    stepType)
                            .withString(StringDecoder.decode(""), taskID).navigation();
                } else if (action.equals(StringDecoder.decode(""))) {
                    DebugFlags.setEnabled(true);
                } else if (action.equals(StringDecoder.decode("")) && params != null) {
                    boolean showTips = params.optBoolean(StringDecoder.decode(""));
                    BooleanEvent event = new BooleanEvent();
                    // The posted value is the inverse of the flag. A showTips of true posts false,
                    // while a missing flag reads as false and posts true.
                    event.setValue(!showTips);
                    EventBus.getDefault().post(event);
                } else if (action.equals(StringDecoder.decode(""))) {
                    // stop defaults to true, so a payload without the key stops the timer.
                    // isRunning is cleared in either case, even when stop is false and
                    // TimerUtils.stop is skipped.
                    boolean stop = params.optBoolean(StringDecoder.decode(""), true);
                    if (stop) {
                        TimerUtils.stop();
                    }
                    TimerUtils.isRunning = false;
                } else if (action.equals(StringDecoder.decode(""))) {
                    DataEvent event = new DataEvent();
                    // The event carries the raw action and params unchanged, leaving their
                    // interpretation to subscribers.
                    event.setAction(action);
                    event.setParams(params);
                    EventBus.getDefault().post(event);
                } else if (action.equals(StringDecoder.decode(""))) {
                    ARouter.getInstance().build(StringDecoder.decode(""))
                            .withString(StringDecoder.decode(""),
                                    params.optString(StringDecoder.decode(""), ""))
                            .navigation();
                }else if (action.equals(StringDecoder.decode(""))) {
                    // Missing ints arrive at the route as -1 and missing strings as the empty
                    // string.
                    ARouter.getInstance().build(StringDecoder.decode(""))
                            .withInt(StringDecoder.decode(""),
                                    params.optInt(StringDecoder.decode(""), -1))
                            .withInt(StringDecoder.decode(""),
                                    params.optInt(StringDecoder.decode(""), -1))
                            .withString(StringDecoder.decode(""),
                                    params.optString(StringDecoder.decode(""), ""))
                            .withString(StringDecoder.decode(""),
                                    params.optString(StringDecoder.decode(""), ""))
                            .navigation();
                }else if (action.equals(StringDecoder.decode(""))) {
                    ARouter.getInstance().build(StringDecoder.decode(""))
                            .withString(StringDecoder.decode(""),
                                    params.optString(StringDecoder.decode(""), ""))
                            .navigation();
                }else if (action.equals(StringDecoder.decode(""))) {
                    // A missing value is passed to the route as 0.
                    ARouter.getInstance().build(StringDecoder.decode(""))
                            .withLong(StringDecoder.decode(""),
                                    params.optLong(StringDecoder.decode(""), 0))
                            .navigation();
                }else if (action.equals(StringDecoder.decode(""))) {
                    ARouter.getInstance().build(StringDecoder.decode(""))
                            .withString(StringDecoder.decode(""),
                                    params.optString(StringDecoder.decode(""), ""))
                            .navigation();
                }else if (action.equals(StringDecoder.decode(""))) {
                    int addNum = params.optInt(StringDecoder.decode(""), 0);
                    // Only a positive count posts an event; zero, negative or absent values post
                    // nothing. For example, 3 posts a CountEvent with count 3, while -2 is
                    // ignored.
                    if (addNum > 0) {
                        CountEvent event = new CountEvent();
                        event.setCount(addNum);
                        EventBus.getDefault().post(event);
                    }
                } else if (action.equals(StringDecoder.decode(""))) {
                    // The progress value is fixed at 1, and nothing from params is used.
                    EventBus.getDefault().post(new ProgressEvent(1));
                } else if (action.equals(StringDecoder.decode(""))) {
                    String event = params.optString(StringDecoder.decode(""), "");
                    if (!TextUtils.isEmpty(event)) {
                        // optString yields the empty string when the attributes key is missing.
                        // new JSONObject of an empty string then throws JSONException, which the
                        // final catch records instead of tracking the event.
                        String atr = params.optString(StringDecoder.decode(""));
                        AnalyticsReporter.track4(event, new JSONObject(atr));
                    }
                } else if (action.equals(StringDecoder.decode(""))) {
                    final String event = params.optString(StringDecoder.decode(""), "");
                    if (!TextUtils.isEmpty(event)) {
                        String atr = params.optString(StringDecoder.decode(""));
                        JSONObject jsonObject = new JSONObject(atr);
                        // The elapsed value is computed only when the attributes contain this key;
                        // otherwise the parsed object is tracked as it is.
                        if (jsonObject.has(StringDecoder.decode(""))) {
                            long currentTime = LastTimeHolder.getLastTime();
                            // A last time of 0 is treated as unset and stores 0 instead of a
                            // difference.
                            if (currentTime == 0) {
                                jsonObject.put(StringDecoder.decode(""), 0L);
                            } else {
                                // The absolute millisecond difference becomes whole seconds by
                                // integer division. A value read as 1,500,000 against a last time
                                // of 1,497,500 differs by 2,500 ms and stores 2. getLong throws
                                // when the value is missing or not numeric, which ends in the
                                // final catch.
                                long seconds = Math.abs(jsonObject.getLong(StringDecoder.decode("")) - currentTime) / 1000;
                                jsonObject.put(StringDecoder.decode(""), seconds);
                            }
                        }

                        AnalyticsReporter.track4(event, jsonObject);
                    }
                } else if (action.equals(StringDecoder.decode(""))) {
                    ConsentState.setConsentGranted(true);
                } else if (action.equals(StringDecoder.decode(""))) {
                    EventBus.getDefault().post(new RefreshEvent2());
                } else if (action.equals(StringDecoder.decode(""))) {
                    EventBus.getDefault().post(new SyncEvent());
                } else if (action.equals(StringDecoder.decode(""))) {
                    // Unlike the opt calls elsewhere, getInt throws JSONException when the type is
                    // absent, so this action needs it. Any value other than 1 takes the route
                    // branch.
                    int type = params.getInt(StringDecoder.decode(""));
                    if (type == 1) {
                        Intent intent = new Intent();
                        intent.setClass(context, GeneralWinningDialog.class);
                        intent.putExtra(StringDecoder.decode(""), params.optString(StringDecoder.decode("")));
                        // FLAG_ACTIVITY_NEW_TASK lets the dialog activity start when context is
                        // not an Activity, such as an application context.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        AppUtils.startActivitySafely(context, intent);
                    }else
                    {
                        ARouter.getInstance().build(StringDecoder.decode("")).withString(StringDecoder.decode(""), params.optString(StringDecoder.decode("")))
                                .navigation();
                    }
                } else if (action.equals(StringDecoder.decode(""))) {
                    // No-op action
                } else if (action.equals(StringDecoder.decode(""))) {
                    WebCallbackManager.INSTANCE.invokeCallback();
                } else if (action.equals(StringDecoder.decode(""))) {
                    ServiceRouter.getInstance().getStepService().addDrop(context);
                } else if(action.equals(StringDecoder.decode("")))
                {
                    // A missing time is passed as 0; the int extra is fixed at 1.
                    long time = params.optLong(StringDecoder.decode(""), 0);
                    ARouter.getInstance().build(StringDecoder.decode(""))
                            .withInt(StringDecoder.decode(""), 1)
                            .withLong(StringDecoder.decode(""), time)
                            .navigation();
                }else if (action.equals(StringDecoder.decode(""))) {
                    // add is required here. With a stored count of 3 and an add of 2, the
                    // preference is written back as 5. The storage entry records only the
                    // increment, appended to a decoded prefix.
                    int add = params.getInt(StringDecoder.decode(""));
                    int debugLogCount = PrefsUtils.getInt(StringDecoder.decode(""), 0);
                    PrefsUtils.putInt(StringDecoder.decode(""), debugLogCount + add);
                    StorageUtils.save(storageKey, StringDecoder.decode("") + add);
                } else if (action.equals(StringDecoder.decode(""))) {
                    // Reads the counter without changing it (0 when unset), reports it in a
                    // session event and saves it under storageKey.
                    int debugLogCount = PrefsUtils.getInt(StringDecoder.decode(""), 0);
                    JSONObject debugLog = new JSONObject();
                    debugLog.put(StringDecoder.decode(""), debugLogCount);
                    AdSdkEntry.postSessionEvent(StringDecoder.decode(""), debugLog.toString());
                    StorageUtils.save(storageKey, StringDecoder.decode("") + debugLogCount);
                } else if (action.equals(StringDecoder.decode(""))) {
                    // Both values are required; getString and getBoolean throw JSONException when
                    // either is missing.
                    SoundPlayerManager.preload(params.getString(StringDecoder.decode("")), params.getBoolean(StringDecoder.decode("")));
                } else if (action.equals(StringDecoder.decode(""))) {
                    String sound = params.getString(StringDecoder.decode(""));
                    // repeat is optional and defaults to false; only true takes the playRepeat
                    // path.
                    boolean repeat = params.has(StringDecoder.decode("")) ? params.getBoolean(StringDecoder.decode("")) : false;
                    if (repeat) {
                        SoundPlayerManager.playRepeat(sound, true);
                    } else {
                        SoundPlayerManager.play(sound);
                    }
                } else if (action.equals(StringDecoder.decode(""))) {
                    SoundPlayerManager.stop2(params.getString(StringDecoder.decode("")));
                } else if (action.equals(StringDecoder.decode(""))) {
                    SoundPlayerManager.pause2(params.getString(StringDecoder.decode("")));
                } else if (action.equals(StringDecoder.decode(""))) {
                    // The int extra is fixed at 23, and params is not read.
                    ARouter.getInstance().build(StringDecoder.decode(""))
                            .withInt(StringDecoder.decode(""), 23).navigation();
                } else if (action.equals(StringDecoder.decode(""))) {
                    // A missing flag reads as false, so the payload must carry true for setEnabled
                    // to receive true.
                    ShakeDetector.setEnabled(params.optBoolean(StringDecoder.decode(""), false));
                } else if (action.equals(StringDecoder.decode(""))) {
                    // A missing threshold is passed as 0.
                    ShakeDetector.setShakeThreshold(params.optInt(StringDecoder.decode(""), 0));
                } else if (action.equals(StringDecoder.decode(""))) {
                    JSONObject eventParam = new JSONObject();
                    // Both values come from SessionCache at the time of the call, not from params.
                    eventParam.put(StringDecoder.decode(""), SessionCache.getSecond());
                    eventParam.put(StringDecoder.decode(""), SessionCache.getThird());
                    AdSdkEntry.postSessionEvent(StringDecoder.decode(""), eventParam.toString());
                } else if (action.equals(StringDecoder.decode(""))) {
                    String logLevel = params.getString(StringDecoder.decode(""));
                    // Only the log level is required; tag and info fall back to the empty string
                    // when absent.
                    String tag = params.has(StringDecoder.decode("")) ? params.getString(StringDecoder.decode("")) : "";
                    String info = params.has(StringDecoder.decode("")) ? params.getString(StringDecoder.decode("")) : "";
                    ARouter.getInstance().build(StringDecoder.decode(""))
                            .withString(StringDecoder.decode(""), StringDecoder.decode(""))
                            .withString(StringDecoder.decode(""), logLevel)
                            .withString(StringDecoder.decode(""), tag)
                            .withString(StringDecoder.decode(""), info)
                            .navigation();
                } else if (action.equals(StringDecoder.decode(""))) {
                    // The registered callback runs later, outside this try block, so exceptions
                    // from it are not recorded by the final catch. onError catches its own
                    // JSONException.
                    CallbackRegistry.register(new ResultCallback4() {
                        @Override
                        public void onError(String action) {
                            JSONObject eventParam = new JSONObject();
                            try {
                                eventParam.put(StringDecoder.decode(""), StringDecoder.decode(""));
                                eventParam.put(StringDecoder.decode(""), action);
                                AdSdkEntry.postSessionEvent(StringDecoder.decode(""), eventParam.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onSuccess(Object result) {
                            // Requires result to be a JSONObject; a result of any other type fails
                            // the cast.
                            handleSuccess((JSONObject) result);
                        }

                        public void handleSuccess(JSONObject data) {
                            AdSdkEntry.postSessionEvent(StringDecoder.decode(""), data.toString());
                        }
                    });
                } else if (action.equals(StringDecoder.decode(""))) {
                    Context appContext = CommonApp.getInstance().getContext();
                    // A missing application context becomes a NullPointerException here, before
                    // the install check runs, and the outer catch records it.
                    Objects.requireNonNull(appContext);
                    boolean isInstallAlipay = AppUtils.isInstallAlipay(appContext);
                    JSONObject eventParam = new JSONObject();
                    try {
                        // One post follows either branch; only the value stored in eventParam
                        // depends on AppUtils.isInstallAlipay.
                        if (isInstallAlipay) {
                            eventParam.put(StringDecoder.decode(""), StringDecoder.decode(""));
                        } else {
                            eventParam.put(StringDecoder.decode(""), StringDecoder.decode(""));
                        }
                        AdSdkEntry.postSessionEvent(StringDecoder.decode(""),eventParam.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else if (action.equals(StringDecoder.decode(""))) {
                    EventBus.getDefault().post(new ResetEvent());
                }
            }
        } catch (Exception e) {
            // Catches every Exception from the branches above, including JSONException from the
            // getters and from parsing, and NullPointerException from a null params. Its text is
            // saved under storageKey after a decoded prefix.
            e.printStackTrace();
            StorageUtils.saveError(storageKey, StringDecoder.decode("") + e.toString());
        }
    }
}
