/*
 * Base activity for the SDK's screens. It removes the title bar and pins the font scale at 1.0. It
 * adds a red test label when the scene-ad service is in test mode and keeps one progress dialog,
 * made lazily. It also reads a back route from the launching intent. If a back route is set,
 * finish first opens that route and only really finishes on a second call 500 ms later.
 */
package com.xm.ark.base;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.utils.DialogUtils;
import com.obraren.step_obraren.StringDecoder;

public abstract class BaseActivity extends AppCompatActivity implements IDialogLoading {

    /**
     * Read from the intent in onCreate. finish clears it so that the delayed second call takes the
     * plain path.
     */
    protected String mBackRounte;

    /**
     * Set in onDestroy; showDialog checks it so no dialog opens on a destroyed activity.
     */
    private boolean mIsDestory;
    protected AlertDialog mDialog;
    /**
     * onResume runs on every return to the front, so this guard keeps the label from being added
     * more than once.
     */
    protected boolean mIsInitTestTip = false;

    /**
     * The label is added straight to the decor view, top-left with a 50 px top margin. Tapping it
     * removes it and reports the click to Sensors. The flag stays true, so the label does not come
     * back.
     */
    private void initTestTip() {
        if (ModuleService.getService(IModuleSceneAdService.class).isTest() && !mIsInitTestTip) {
            TextView text = new TextView(getApplicationContext());
            text.setBackgroundColor(Color.RED);
            text.setTextColor(Color.WHITE);
            text.setPadding(5, 5, 5, 5);
            text.setText(StringDecoder.decode("") + AppUtils.getAppName(getApplicationContext(),
                    getPackageName()));
            ViewGroup root = (ViewGroup) getWindow().getDecorView();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = 50;
            params.gravity = Gravity.LEFT;
            root.addView(text, params);
            text.setOnClickListener(v -> {

                root.removeView(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            mIsInitTestTip = true;
        }
    }

	protected AlertDialog createDialog() {
		return DialogUtils.createProcessDialog(this);
	}

	@Override
	public void finish() {
		// With a route, the route is launched and cleared, and finish runs again after 500 ms.
		// That call sees an empty route and calls super.finish.
		if (TextUtils.isEmpty(mBackRounte)) {
			super.finish();
		} else {
			ModuleService.getService(IModuleSceneAdService.class).launch(this, mBackRounte);
			mBackRounte = null;
			ThreadUtils.runInUIThreadDelayed(() -> finish(), 500);
		}
	}

    @Override
    public Resources getResources() {
        // Ignores the user's system font size. For example, a scale of 1.3 is reset to 1.0 so
        // layouts don't grow. The configuration is only rewritten when it differs from 1.0.
        Resources resources = super.getResources();
        if (resources != null) {
            if (resources.getConfiguration().fontScale != 1.0f) {
                Configuration configuration =resources.getConfiguration();
                configuration.fontScale = 1.0f;
                resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            }
        }
        return resources;
    }

    @Override
	public Object getSystemService(String name) {
		// For that one service name, the application context's instance is returned instead of
		// this activity's.
		if (name.equals(StringDecoder.decode(""))) {
			return getApplicationContext().getSystemService(name);
		} else {
			return super.getSystemService(name);
		}
	}



	public String getTag() {
		return this.getClass().getSimpleName();
	}

	@Override
	public void hideDialog() {
		if (isDialogShow()) {
			mDialog.dismiss();
		}
	}

	public boolean isDestory() {
		return mIsDestory;
	}

	protected boolean isDialogShow() {
		return mDialog != null && mDialog.isShowing();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before any setContentView in subclasses for the window feature to take
		// effect.
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		Intent intent = getIntent();
		if (intent != null) {
			mBackRounte = intent.getStringExtra(StringDecoder.decode(""));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mIsDestory = true;
		if (mDialog != null) {
			mDialog.dismiss();
			mDialog = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
        super.onResume();
        initTestTip();
	}

	/**
	 * Makes the dialog if needed but does not show it.
	 */
	protected void setDialogMessage(String message) {
		if (mDialog == null) {
			mDialog = createDialog();
		}
		mDialog.setMessage(message);
	}

	@Override
	public void showDialog() {
		// Nothing is shown while finishing or destroyed. The dialog is made once and reused.
		if (isDestory() || isFinishing()) {
			return;
		} else {
			if (mDialog == null) {
				mDialog = createDialog();
			}
			if (!isDialogShow()) {
				mDialog.show();
			}
		}
	}
}
