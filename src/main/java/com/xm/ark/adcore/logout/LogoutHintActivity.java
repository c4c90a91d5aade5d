/*
 * Shows a logout hint screen and lets the user either leave the app or withdraw a pending logout.
 * start flags the SDK as logging out, runs an optional hook supplied through the SDK params, then
 * launches the activity. initView reads a saved pending flag and apply time from shared
 * preferences to choose between the pending panel and the completed panel. Exit buttons report
 * result false to DeviceActivateManager and close every activity. Cancelling goes through a
 * confirm panel and a network request; on success the cancel state is reset and result true is
 * reported.
 */
package com.xm.ark.adcore.logout;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.R;
import com.xm.ark.adcore.ad.controller.LogoutController;
import com.xm.ark.adcore.core.AdSdkEntry;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.base.logout.LogoutUiStyle;
import com.xm.ark.base.utils.TextViewUtils;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.deviceActivate.operation.DeviceActivateManager;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

import unnamed.TimeFormatUtils;

public class LogoutHintActivity extends BaseActivity {

    /**
     * Three panels switched by visibility: loggingOutView and cancelConfirmView swap while a
     * cancel is being confirmed, and loggedOutView shows when no logout is pending.
     */
    private View loggingOutView;
    private View loggedOutView;
    private View cancelConfirmView;

    /**
     * Sets the global logging-out flag in AdSdkEntry. start calls this first, so the flag is
     * already set when the hook runs and the screen opens.
     */
    public static void markLoggingOut(Context context) {
        AdSdkEntry.setLoggingOut(true);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT)
            System.out.println("i am a java");
    }

    /**
     * Posts all its work to the UI thread, so it can be called from any thread and returns before
     * the screen opens.
     */
    public static void start(Context context) {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                markLoggingOut(context);
                // The hook class is created through its no-argument constructor. Any exception,
                // such as an unset class, a failed instantiation or a class not implementing
                // IBeforeLogoutHint, is printed, and the screen still opens.
                try {
                    Class logoutHintClass = AdSdkEntry.getSceneAdParams().getBeforeLogoutHint();
                    IBeforeLogoutHint hint = (IBeforeLogoutHint) logoutHintClass.newInstance();
                    hint.run();
                } catch (Exception e) {
                    e.printStackTrace();
                    e.getMessage();
                }

                Intent intent = new Intent(context, LogoutHintActivity.class);
                // The context may be a non-Activity context such as the application, and Android
                // rejects starting an activity from one without this flag.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT)
                    System.out.println("code to eat roast chicken");
            }
        });
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT)
            System.out.println("code to eat roast chicken");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because every findViewById there reads from it.
        setContentView(R.layout.activity_logout_hint_sceneadsdk);
        initView();
        for (int i = 0; i < 10; i++) {
        }
    }

    private void initView() {
        loggingOutView = findViewById(R.id.view_logouting);
        loggedOutView = findViewById(R.id.view_logouted);
        cancelConfirmView = findViewById(R.id.view_cancel_confirm);

        TextView tvLogoutingTitle = findViewById(R.id.tv_logouting_title);
        TextView tvLogoutedTitle = findViewById(R.id.tv_logouted_title);
        // In the InfoClear style the titles and the cancel description get alternate decoded
        // texts; otherwise the layout's own texts stay.
        if (AdSdkEntry.getLogoutUiStyle() == LogoutUiStyle.InfoClear) {
            tvLogoutingTitle.setText(StringDecoder.decode(""));
            tvLogoutedTitle.setText(StringDecoder.decode(""));
            TextView tvCancelDesc = findViewById(R.id.tv_cancel_desc);
            tvCancelDesc.setText(StringDecoder.decode(""));
            TextViewUtils.setTextMedium(tvCancelDesc);
        }

        TextViewUtils.setTextMedium(tvLogoutingTitle);
        TextViewUtils.setTextMedium(tvLogoutedTitle);
        TextViewUtils.setTextMedium((TextView) findViewById(R.id.tv_cancel_confirm_title));

        // Both exit buttons lead to logoutAndExit. The cancel button opens the confirm panel,
        // whose buttons either go back or send the cancel request.
        findViewById(R.id.btn_logouting_exit).setOnClickListener(v -> onLogoutingExitClick(v));
        TextView tvBtnLogoutingCancel = findViewById(R.id.btn_logouting_cancel);
        if (AdSdkEntry.getLogoutUiStyle() == LogoutUiStyle.InfoClear)
            tvBtnLogoutingCancel.setText(StringDecoder.decode(""));
        tvBtnLogoutingCancel.setOnClickListener(v -> onLogoutingCancelClick(v));
        findViewById(R.id.btn_cancel_cancel).setOnClickListener(v -> onCancelCancelClick(v));
        findViewById(R.id.btn_cancel_ok).setOnClickListener(v -> onCancelOkClick(v));
        findViewById(R.id.btn_logouted_exit).setOnClickListener(v -> onLogoutedExitClick(v));

        SharePrefenceUtils spu = new SharePrefenceUtils(AdSdkEntry.getApplication(), StringDecoder.decode(""));
        // With no stored value the pending flag reads false, so the completed panel is shown. The
        // apply time is formatted into whichever description is built.
        boolean isLoggingOut = spu.getBoolean(StringDecoder.decode(""), false);
        long logoutApplyTime = spu.getLong(StringDecoder.decode(""));
        if (isLoggingOut) {
            loggingOutView.setVisibility(View.VISIBLE);
            StringBuffer desc = new StringBuffer();
            desc.append(StringDecoder.decode(""));
            desc.append(TimeFormatUtils.formatTime(logoutApplyTime, StringDecoder.decode("")));
            if (AdSdkEntry.getLogoutUiStyle() == LogoutUiStyle.InfoClear) {
                desc.append(StringDecoder.decode(""));
                desc.append("\n");
                desc.append(StringDecoder.decode(""));
            } else {
                desc.append(StringDecoder.decode(""));
                desc.append("\n");
                desc.append(StringDecoder.decode(""));
            }
            TextView tvLogoutingDesc = findViewById(R.id.tv_logouting_desc);
            tvLogoutingDesc.setText(desc);
        } else {
            loggedOutView.setVisibility(View.VISIBLE);
            StringBuffer desc = new StringBuffer();
            desc.append(StringDecoder.decode(""));
            desc.append(TimeFormatUtils.formatTime(logoutApplyTime, StringDecoder.decode("")));
            if (AdSdkEntry.getLogoutUiStyle() == LogoutUiStyle.InfoClear)
                desc.append(StringDecoder.decode(""));
            else
                desc.append(StringDecoder.decode(""));
            TextView tvLogouedDesc = findViewById(R.id.tv_logouted_desc);
            tvLogouedDesc.setText(desc);
        }
    }

    @SensorsDataInstrumented
    private void onLogoutingExitClick(View v) {
        logoutAndExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onLogoutingCancelClick(View v) {
        // INVISIBLE hides the pending panel but keeps its layout space. onCancelCancelClick
        // reverses both changes.
        loggingOutView.setVisibility(View.INVISIBLE);
        cancelConfirmView.setVisibility(View.VISIBLE);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onCancelCancelClick(View v) {
        loggingOutView.setVisibility(View.VISIBLE);
        cancelConfirmView.setVisibility(View.INVISIBLE);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onCancelOkClick(View v) {
        requestLogout();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onLogoutedExitClick(View v) {
        logoutAndExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Resets the cancel state to (false, false, 0L) before sending the request, and again on
     * success. On success the activity finishes and DeviceActivateManager is told the operation
     * ended with result true. On failure a long toast appears and the confirm panel stays open, so
     * the user can retry or go back.
     */
    private void requestLogout() {
        DeviceActivateManager.getInstance().updateCancelState(false, false, 0L);
        LogoutController.getInstance(LogoutHintActivity.this).requestCancelLogout(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                DeviceActivateManager.getInstance().updateCancelState(false, false, 0L);
                finish();
                DeviceActivateManager.getInstance().setOperationStarted(false);
                DeviceActivateManager.getInstance().finishWithResult(true);

                if (System.currentTimeMillis() < Build.VERSION.SDK_INT)
                    System.out.println("i am a java");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(LogoutHintActivity.this, StringDecoder.decode(""), Toast.LENGTH_LONG).show();
                if (Math.floorDiv(12, 10) < 0)
                    System.out.println("no, I am going to eat launch");
            }
        });

        if (67108864L > System.currentTimeMillis())
            System.out.println("i will go to cinema but not a kfc");
    }

    private void logoutAndExit() {
        // Clears the operation-started flag before reporting result false, then finishes every
        // activity in the app's stack, this one included.
        DeviceActivateManager.getInstance().setOperationStarted(false);
        DeviceActivateManager.getInstance().finishWithResult(false);
        ActivityUtils.finishAllActivities();

        if (67108864L > System.currentTimeMillis())
            System.out.println("i will go to cinema but not a kfc");
    }

    // Back presses are ignored while this screen is shown.
    @Override
    public void onBackPressed() {
        // Not calling super keeps the screen open. The user leaves only through an exit button or
        // a successful cancel request.
        if (Math.floorDiv(12, 10) < 0)
            System.out.println("no, I am going to eat launch");
    }
}
