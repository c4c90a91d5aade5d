/*
 * Decides whether to show a guide dialog that asks the user to add a home-screen widget, and
 * connects the host's widget view generator to the widget providers. prepare must run first. It
 * installs the generator and, on Android O and later when WidgetSpUtil.wasShownToday() is false,
 * fetches a remote config and stores its two booleans in WidgetSpUtil.
 * checkAndShowGuideConfirmDialog then either runs its check at once or, while that fetch is in
 * flight, parks the check in pendingTask. handleConfigResponse runs the parked check on the UI
 * thread once prepareState reaches 2.
 */
package com.xm.ark.support.functions.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.android.volley.VolleyError;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.statistics.AdStatisticsManager;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class WidgetApi {

    /**
     * Holds at most one deferred check. A second call to checkAndShowGuideConfirmDialog before the
     * config arrives overwrites the first, so only the latest request runs.
     */
    private static Runnable pendingTask;
    // -1: prepare not called, 0/1: preparing, 2: ready
    private static int prepareState = -1;

    /**
     * Overload with no Builder, so the dialog falls back to its layout's own image and texts.
     */
    public static void checkAndShowGuideConfirmDialog(Context context, FragmentManager fm, WidgetApi.CheckCallback dismissListener) {
        checkAndShowGuideConfirmDialog(context, fm, dismissListener, null);
    }

    /**
     * Shows the dialog only when readFlag is false, isFlagOn is true, isFlagEnabled is false and
     * isSignedToday is false. When any of these blocks it, the conditions are tested in that
     * order, so exactly one branch logs and calls onSkipShow once. For example, readFlag false, on
     * true and enabled true skips through the third branch.
     */
    private static void showGuideDialogIfNeeded(Context context, FragmentManager fm, CheckCallback dismissListener, WidgetGuideDialog.Builder builder) {
        WidgetSpUtil spUtil = WidgetSpUtil.getInstance(context);
        boolean readFlag = spUtil.readFlag();
        boolean on = spUtil.isFlagOn();
        boolean enabled = spUtil.isFlagEnabled();
        boolean wasShownToday = spUtil.isSignedToday();
        if (readFlag || !on || enabled || wasShownToday) {
            if (readFlag) {
                Logger.logDebug(NewAppWidget.TAG, StringDecoder.decode(""));
                if (dismissListener != null) {
                    dismissListener.onSkipShow();
                }
            } else if (!on) {
                Logger.logDebug(NewAppWidget.TAG, StringDecoder.decode(""));
                if (dismissListener != null) {
                    dismissListener.onSkipShow();
                }
            } else if (enabled) {
                Logger.logDebug(NewAppWidget.TAG, StringDecoder.decode(""));
                if (dismissListener != null) {
                    dismissListener.onSkipShow();
                }
            } else if (wasShownToday) {
                Logger.logDebug(NewAppWidget.TAG, StringDecoder.decode(""));
                if (dismissListener != null) {
                    dismissListener.onSkipShow();
                }
            }
        } else {
            // Once the dialog is shown, dismissListener later gets onDismiss from the dialog
            // rather than onSkipShow.
            WidgetGuideDialog.show(fm, builder, dismissListener);
            AdStatisticsManager.getInstance(context).trackKeyValueEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
            );
            // The day mark is saved only on the path that actually showed the dialog.
            spUtil.saveDayMark();
        }
    }



    /**
     * Called from the network callback for both outcomes. On failure, response is null and nothing
     * is stored, but preparation still completes so a parked check is not left waiting.
     */
    private static void handleConfigResponse(Context context, boolean isSuccess, JSONObject response, VolleyError error) {
        if (isSuccess) {
            WidgetSpUtil spUtil = WidgetSpUtil.getInstance(context);
            spUtil.saveToday();
            Logger.logDebug(NewAppWidget.TAG, StringDecoder.decode("") + response);
            // optBoolean returns false for a missing or non-boolean key, so an incomplete response
            // stores false for that setting.
            boolean firstState = response.optBoolean(StringDecoder.decode(""));
            boolean flag = response.optBoolean(StringDecoder.decode(""));
            spUtil.saveFlag(firstState);
            spUtil.setFlag(flag);
        } else {
            error.printStackTrace();
        }
        // Set to ready before the parked task runs, so a check arriving in the meantime runs
        // directly instead of being parked again.
        prepareState = 2;
        if (pendingTask != null) {
            // The field is read when the posted runnable executes, not when it is posted, so
            // whatever is parked at that moment is what runs. Clearing it afterwards stops it from
            // running twice.
            ThreadUtils.runInUIThread(() -> {
                pendingTask.run();
                pendingTask = null;
            });
        }
    }


    /**
     * Must be called before checkAndShowGuideConfirmDialog, which throws while prepareState is -1.
     * The state becomes 0, then goes straight to 2 below Android O or when wasShownToday() is
     * true. Otherwise it stays 1 while the config fetch runs and reaches 2 only in
     * handleConfigResponse.
     */
    public static void prepare(Context context, IWidgetViewGenerator viewGenerator) {
        prepareState = 0;
        // The generator is installed on every path, including the early return on old Android
        // versions.
        setWidgetViewGenerator(viewGenerator);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Logger.logInfo(NewAppWidget.TAG, StringDecoder.decode(""));
            prepareState = 2;
            return;
        }
        if (!WidgetSpUtil.getInstance(context).wasShownToday()) {

            prepareState = 1;
            Logger.logDebug(NewAppWidget.TAG,StringDecoder.decode(""));
            WidgetNetController netController = new WidgetNetController(context);
            netController.fetchConfig(response -> {
                handleConfigResponse(context,true,response,null);
            }, error ->  {
                handleConfigResponse(context,false,null,error);
            });
        } else {
            Logger.logDebug(NewAppWidget.TAG, StringDecoder.decode(""));
            prepareState = 2;
        }
    }


    /**
     * A null class is ignored, and any target set earlier stays in place.
     */
    public static void setEmptyWidgetClickTarget(Context context, Class<?> cls) {
        if (cls != null) {
            EmptyWidget.setWidgetClass(context, cls);
        }
    }

    /**
     * Wraps the generator in NewAppWidget's listener, forwarding each callback unchanged and
     * mapping onWidgetUpdate to generateWidgetView. The generator is also registered with
     * EmptyWidget. A null generator leaves both registrations as they were.
     */
    public static void setWidgetViewGenerator(IWidgetViewGenerator viewGenerator) {
        if (viewGenerator != null) {
            NewAppWidget.setIWidgetUpdateListener(new NewAppWidget.IWidgetUpdateListener() {

                @Override
                public void onReceive(Context context, Intent intent, int delayTime) {
                    viewGenerator.onReceive(context, intent, delayTime);
                }

                @Override
                public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, int delayTime) {
                    viewGenerator.onUpdate(context, appWidgetManager, appWidgetIds, delayTime);
                }

                @Override
                public void onEnable(Context context, int delayTime) {
                    viewGenerator.onEnable(context, delayTime);
                }

                @Override
                public void onDisable(Context context, int delayTime) {
                    viewGenerator.onDisable(context, delayTime);
                }

                @Override
                public RemoteViews onWidgetUpdate(Context context) {
                    return viewGenerator.generateWidgetView(context);
                }
            });
            EmptyWidget.setWidgetCallback(viewGenerator);
        }
    }

    /**
     * Below Android O the dialog is never offered and onSkipShow fires immediately, before the
     * prepare check, so prepare is not required on those versions.
     */
    public static void checkAndShowGuideConfirmDialog(Context context, FragmentManager fm, WidgetApi.CheckCallback dismissListener, @Nullable WidgetGuideDialog.Builder builder) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Logger.logInfo(NewAppWidget.TAG, StringDecoder.decode(""));
            if (dismissListener != null) {
                dismissListener.onSkipShow();
            }
            return;
        }
        if (prepareState == -1) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
        // States 0 and 1 both mean the config is still pending, so the check is parked instead of
        // run.
        if (prepareState != 2) {
            pendingTask = () -> {
                // 配置返回前已离开页面：不再显示
                if (fm.isStateSaved()) {
                    return;
                }
                showGuideDialogIfNeeded(context, fm, dismissListener, builder);
            };
        } else {
            showGuideDialogIfNeeded(context, fm, dismissListener, builder);
        }
    }

    /**
     * onDismiss comes from the guide dialog after it closes. onSkipShow comes when a check decides
     * not to show the dialog.
     */
    public interface CheckCallback extends DialogInterface.OnDismissListener {
        void onSkipShow();
    }


}
