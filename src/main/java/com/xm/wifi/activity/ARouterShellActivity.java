/*
 * Hosts one routed fragment in a transparent activity. onCreate resolves an intent path through
 * FragmentRouter, can add a boolean flag to that fragment's arguments, and adds the fragment to
 * the content view. After the add commits, the title bar is wired so that back clicks record an
 * event, set the skip flags on two fragments and run the normal back handling.
 */
package com.xm.wifi.activity;

import android.os.Bundle;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.wifi.R;
import com.xm.wifi.safedetect.SafeDetectFragment;
import com.xm.wifi.speedtest.SpeedTestFragment;
import com.xm.wifi.view.BaseCustomTitleBar;
import com.obraren.step_obraren.StringDecoder;

import unnamed.EventTracker3;

/**
 * wifi arouter壳Activity
 *
 */
public class ARouterShellActivity extends BaseTransparentActivity {

    /**
     * Static, so it is shared by every instance; it is passed as the first tracking argument on
     * back clicks.
     */
    public static String sourceTag = "";
    private final Runnable pendingAttach = () -> bindBackListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra(StringDecoder.decode(""));
        contentFragment = FragmentRouter.getFragment(path);
        if (contentFragment != null && getIntent().getBooleanExtra(StringDecoder.decode(""), false)) {
            Bundle bundle = contentFragment.getArguments();
            // getArguments is null for a fragment created without arguments, so a new Bundle is
            // made; one that already exists keeps its entries.
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putBoolean(StringDecoder.decode(""), true);
            contentFragment.setArguments(bundle);
        }
        if (contentFragment != null) {
            // runOnCommit puts off the title-bar lookup until the fragment has been added; if the
            // lookup finds no bar, no listener is set.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, contentFragment)
                    .runOnCommit(pendingAttach)
                    .commit();
        }
    }

    private void bindBackListener() {
        BaseCustomTitleBar titleBar = findViewById(R.id.base_title_bar);
        if (titleBar != null) {
            titleBar.setOnBackClickListener(v -> onBackClicked(v));
        }
    }

    @SensorsDataInstrumented
    private void onBackClicked(View v) {
        EventTracker3.trackEventPair(sourceTag, StringDecoder.decode(""));
        // The flags are set before onBackPressed, so they are already in place when BaseActivity
        // passes the back press to the fragment.
        SpeedTestFragment.skipBackPrompt = true;
        SafeDetectFragment.skipBackPrompt = true;
        onBackPressed();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected boolean isNeedTranslateBar() {
        return false;
    }
}
