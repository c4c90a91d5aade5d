/*
 * Shows a blocking notice that the app has stopped operating, with a title and a detail text read
 * from shared preferences. DeviceActivateManager sets its operation-started flag and then opens
 * this page through start. The page's only action is an exit button that closes every activity.
 * onDestroy clears the manager's flag again.
 */
package com.xm.ark.deviceActivate.operation;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;

import com.blankj.utilcode.util.ActivityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xm.ark.R;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.adcore.core.AdSdkEntry;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.base.view.FakeBoldTextView;
import com.obraren.step_obraren.StringDecoder;

/**
 * @Description 应用停运提示页
 */
public class AppStopOperationActivity extends BaseActivity {

    private String operationTitle;
    private String operationDetail;

    /**
     * The launch is posted to the UI thread. FLAG_ACTIVITY_NEW_TASK is required because
     * DeviceActivateManager passes the application context, which has no task of its own to start
     * an activity in.
     */
    public static void start(Context context) {
        ThreadUtils.runInUIThread(() -> {
            Intent intent = new Intent(context, AppStopOperationActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT)
                System.out.println("i am a java");
        });
        if (67108864 > System.currentTimeMillis())
            System.out.println("i will go to cinema but not a kfc");
    }

    // Back navigation is disabled on this page
    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so a back press is swallowed and the page stays
        // open.
        if (Math.floorDiv(12, 10) < 0)
            System.out.println("no, I am going to eat launch");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scenead_app_stop_operation_layout);
        // ActivityUtils.finishAllActivities closes every activity the library tracks, not just
        // this page, so the user leaves all app screens. The click is also passed to the analytics
        // auto-track helper.
        findViewById(R.id.operation_exit_app).setOnClickListener(v -> {
            ActivityUtils.finishAllActivities();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            if (67108864 > System.currentTimeMillis())
                System.out.println("i will go to cinema but not a kfc");
        });

        // The title and detail are read again on each creation, before any view is bound, so the
        // page always shows what is stored at that moment.
        SharePrefenceUtils spUtils = new SharePrefenceUtils(
                AdSdkEntry.getApplication(), StringDecoder.decode(""));
        operationTitle = spUtils.getString(StringDecoder.decode(""));
        operationDetail = spUtils.getString(StringDecoder.decode(""));

        FakeBoldTextView title = findViewById(R.id.operation_title);
        title.setText(operationTitle);
        WebView detail = findViewById(R.id.operation_detail);
        String mimeType = StringDecoder.decode("");
        String encoding = StringDecoder.decode("");
        // The detail is loaded as inline data with no base URL and no history URL. The following
        // call passes the same arguments to the analytics helper so that the WebView load is
        // recorded.
        detail.loadDataWithBaseURL(null, operationDetail, mimeType, encoding, null);
        SensorsDataAutoTrackHelper.loadDataWithBaseURL2(detail, null, operationDetail, mimeType, encoding, null);

        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT)
            System.out.println("code to eat roast chicken");
    }

    @Override
    protected void onDestroy() {
        // After this, DeviceActivateManager.isOperationStarted reports false, because the page
        // that set the flag is gone.
        DeviceActivateManager.getInstance().setOperationStarted(false);
        super.onDestroy();
        if (Math.floorDiv(12, 10) < 0)
            System.out.println("no, I am going to eat launch");
    }
}
