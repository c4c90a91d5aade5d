/*
 * Full-screen host for the sign-in welfare page. onCreate sets the status bar, inflates the
 * layout, resolves the ad path and then builds the view, in that order. The ad path comes from the
 * launching Intent when one is present, or is a new empty path otherwise, and its activity source
 * is set here. initView fills in the action bar and places a SceneSdkSignFragment into the
 * container. The fragment receives the ad path and a start-from value read from the Intent.
 */
package com.xm.ark.support.functions.sign_fuli;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.sign_fuli.fragment.SceneSdkSignFragment;
import com.xm.ark.utils.StatusBarUtil;
import com.xm.ark.widget.CommonActionBar;
import com.obraren.step_obraren.StringDecoder;

/**
 * 签到福利独立运行activity
 */
public class SceneSdkSignFuliActivity extends BaseActivity {
    /**
     * Filled in by initAdPath before initView passes it to the fragment, so it is not null once
     * onCreate finishes.
     */
    private SceneAdPath adPath;
    private static final String title = StringDecoder.decode("");

    private void initView() {
        StatusBarUtil.setFadeStatusBarHeight(getApplicationContext(), findViewById(R.id.sign_fuli_fade_status));
        CommonActionBar commonActionBar = findViewById(R.id.sign_fuli_actionbar);
        commonActionBar.setTitle(title);
        // The back button only closes the activity, through onBackClick.
        commonActionBar.setBackButtonOnClickListener(v -> onBackClick(v));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        SceneSdkSignFragment signFragment = SceneSdkSignFragment.newInstance();
        // The activity's layout draws its own fade status view, so the fragment is told not to
        // hide the status bar.
        signFragment.setIsHideStatusBar(false);
        // The value is empty when there is no Intent, and it is null if the Intent lacks that
        // extra.
        signFragment.setStartFrom(getIntent() == null ? "" : getIntent().getStringExtra(StringDecoder.decode("")));
        signFragment.setAdPath(adPath);
        transaction.replace(R.id.sign_fuli_container, signFragment);
        // Allowing state loss means the commit does not throw if state was already saved; the
        // transaction may then be lost.
        transaction.commitAllowingStateLoss();
    }

    @SensorsDataInstrumented
    private void onBackClick(View v) {
        // Finishes first and then reports the click to Sensors auto-tracking.
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void initAdPath() {
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            Parcelable ad = extras.getParcelable(StringDecoder.decode(""));
            // The instanceof check rejects both a missing extra and a Parcelable of another type.
            if (ad instanceof SceneAdPath) {
                adPath = (SceneAdPath) ad;
            }
        }
        if (adPath == null) {
            adPath = new SceneAdPath();
        }
        // Overwrites the activity source even on a path supplied by the caller, so this screen
        // always reports its own source.
        adPath.setActivitySource(StringDecoder.decode(""));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBar(this, true, Color.WHITE, Color.parseColor(StringDecoder.decode("")));
        setContentView(R.layout.activity_scene_sdk_sign_fuli);
        // Must run before initView, which hands adPath to the fragment.
        initAdPath();
        initView();
    }

}
