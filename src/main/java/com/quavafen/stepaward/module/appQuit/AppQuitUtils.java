/*
 * Records when and from which screen the user left the app, and on return sends one app_back
 * analytics event with the leaving screen, the returning screen and the seconds away. onLeaveApp
 * has to run before onBackToApp. The only state they share is the leave time and page name kept in
 * preferences, and the time is reset to 0 after each report.
 */
package com.quavafen.stepaward.module.appQuit;

import android.app.Activity;

import com.obraren.tool.utils.PreferenceReader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用退出记录：离开应用时记下时间与页面，回到应用时上报离开的页面与时长
 */
public class AppQuitUtils {

    private static final String KEY_LEAVE_TIME = "app_quit_leave_time";
    private static final String KEY_LEAVE_PAGE = "app_quit_leave_page";

    public static void onLeaveApp(Activity activity) {
        PreferenceReader.saveLastTime(KEY_LEAVE_TIME, System.currentTimeMillis());
        PreferenceReader.putString(KEY_LEAVE_PAGE, activity.getClass().getSimpleName());
    }

    public static void onBackToApp(Activity activity) {
        long leaveTime = PreferenceReader.getLastTime(KEY_LEAVE_TIME);
        // A stored time of 0 or less means there is no pending leave: the user never left, or the
        // leave was already reported. In that case nothing is tracked.
        if (leaveTime <= 0) {
            return;
        }
        // The time is cleared before the event is built, so the same leave is never reported
        // twice, even if building the JSON fails.
        PreferenceReader.saveLastTime(KEY_LEAVE_TIME, 0);
        try {
            JSONObject properties = new JSONObject();
            properties.put("leave_page", PreferenceReader.getString(KEY_LEAVE_PAGE));
            properties.put("back_page", activity.getClass().getSimpleName());
            // Whole seconds by integer division. For example, 125,900 ms away gives 125.
            properties.put("away_seconds", (System.currentTimeMillis() - leaveTime) / 1000);
            SensorsDataAPI.sharedInstance().track("app_back", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
