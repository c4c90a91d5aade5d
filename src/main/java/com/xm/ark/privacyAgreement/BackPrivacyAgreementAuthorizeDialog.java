/*
 * Shows a dialog asking the user to accept the privacy agreement before leaving the app.
 * showAuthorizeDialog and showWithCallbacks store two callbacks, show the dialog and report its
 * display as event 5; the button handlers wired in init later run those callbacks. Agree does not
 * finish at once: it opens a PrivacyAgreementAgainDialog of type 6, and only that dialog's agree
 * path closes this one and runs agreeCallback. Disagree here reports (5, 2), closes this dialog
 * and runs disagreeCallback.
 */
package com.xm.ark.privacyAgreement;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.R;
import com.xm.ark.base.dialog.AnimationDialog;

/**
 * 退出app隐私授权弹框
 */
public class BackPrivacyAgreementAuthorizeDialog extends AnimationDialog {

    /**
     * Both are set in showWithCallbacks and read only on click; either may be null, and the
     * handlers check for that.
     */
    private Runnable agreeCallback;
    private Runnable disagreeCallback;

    public BackPrivacyAgreementAuthorizeDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * 显示权限弹框
     */
    public static void showAuthorizeDialog(Activity activity, Runnable agreeCallback, Runnable disagreeCallback) {
        BackPrivacyAgreementAuthorizeDialog dialog = new BackPrivacyAgreementAuthorizeDialog(activity);
        dialog.showWithCallbacks(agreeCallback, disagreeCallback);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_back_privacy_agreement_authorize_layout;
    }

    @Override
    protected void init() {
        // The back key cannot close this dialog; only its buttons do.
        setCancelable(false);
        findViewById(R.id.agree).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                PrivacyEventReporter.reportIntPairBrand(5, 1);
                // Type 6 makes the second dialog report its events under 6. Because 6 is not 2,
                // its disagree button runs the runnable below and then finishes all activities.
                new PrivacyAgreementAgainDialog(v.getContext(), 6)
                        .showWithCallbacks(new Runnable() {
                            @Override
                            public void run() {
                                // This dialog stays open behind the confirmation until the user
                                // agrees there.
                                dismissNoAnimation();
                                if (agreeCallback != null) {
                                    agreeCallback.run();
                                }
                            }
                        }, new Runnable() {
                            @Override
                            public void run() {
                                if (disagreeCallback != null) {
                                    disagreeCallback.run();
                                }
                            }
                        });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        findViewById(R.id.disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                PrivacyEventReporter.reportIntPairBrand(5, 2);
                // Closed without animation before disagreeCallback runs.
                dismissNoAnimation();
                if (disagreeCallback != null) {
                    disagreeCallback.run();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 等同于 show() 方法，区别在于设置了监听事件并上报展示
     */
    public void showWithCallbacks(Runnable agreeCallback, Runnable disagreeCallback) {
        // The handlers read these fields on each click, so a later call replaces the callbacks
        // they run.
        this.agreeCallback = agreeCallback;
        this.disagreeCallback = disagreeCallback;
        show();
        // The display is reported after show(), with type 5.
        PrivacyEventReporter.reportSingleInt(5);
    }
}
