/*
 * Shows a second, non-cancellable confirmation of the privacy agreement. Its layout and link text
 * depend on a style flag from PrivacyAgreementManager, and its events and disagree behaviour
 * depend on the agreementType passed in. Callers use showWithCallbacks, which stores the agree and
 * disagree callbacks, shows the dialog and reports agreementType as a display event. Each button
 * sends agreementType paired with 1, 2 or 3 through reportIntPairBrand. The agreement and policy
 * links in the text send 1 or 2 through reportIntPair and open pages via ISupportService. Disagree
 * runs its callback, then either just closes the dialog or finishes every activity, depending on
 * the type and the privacy category.
 */
package com.xm.ark.privacyAgreement;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.R;
import com.xm.ark.adcore.core.AdSdkEntry;
import com.xm.ark.base.dialog.AnimationDialog;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.deviceActivate.PrivacyAgreementManager;
import com.obraren.step_obraren.StringDecoder;

/**
 * 权限再次确认
 */
public class PrivacyAgreementAgainDialog extends AnimationDialog {

    private Runnable agreeCallback;
    private Runnable disagreeCallback;
    /**
     * Used as the event code in every report and to choose the disagree behaviour; 2 is the only
     * value given special handling.
     */
    private int      agreementType;
    public PrivacyAgreementAgainDialog(@NonNull Context context,int agreementType) {
        super(context);
        this.agreementType = agreementType;
    }

    @Override
    protected int getLayoutResource() {
        // Style value 0 picks the first layout and any other value picks the second. init repeats
        // this check to choose setupDescSpans or setupDetailSpans, so the two checks must stay in
        // step with the layout's text view ids.
        if (PrivacyAgreementManager.getInstance().getPrivacyDialogStyle2() == 0) {
            return R.layout.dialog_privacy_agreement_again_layout;
        }
        return R.layout.dialog_privacy_agreement_v_change_green_layout;
    }

    @Override
    protected void init() {
        // The back key cannot close this dialog; only the agree, disagree and close views do.
        setCancelable(false);
        if (PrivacyAgreementManager.getInstance().getPrivacyDialogStyle2() == 0) {
            setupDescSpans();
        } else {
            setupDetailSpans();
        }

        TextView disagreeButton = findViewById(R.id.disagree);
        //类型2且已配置隐私类别时特殊处理，取消只关闭弹框，其他场景处理不变
        if (agreementType == 2
                && !TextUtils.isEmpty(AdSdkEntry.getSceneAdParams().getPrivacyCategory())) {
            // Example: type 2 with a non-empty privacy category gets this label; type 6 from the
            // exit dialog, or type 2 with no category, gets the other.
            disagreeButton.setText(StringDecoder.decode(""));
        } else {
            disagreeButton.setText(StringDecoder.decode(""));
        }
        findViewById(R.id.agree).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                PrivacyEventReporter.reportIntPairBrand(agreementType, 1);
                // Closed without animation before agreeCallback runs; unlike disagree, agree never
                // finishes activities.
                dismissNoAnimation();
                if (agreeCallback != null) {
                    agreeCallback.run();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        disagreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                PrivacyEventReporter.reportIntPairBrand(agreementType, 2);
                // The callback runs first, so it still runs when every activity is finished right
                // after.
                if (disagreeCallback != null) {
                    disagreeCallback.run();
                }
                //类型2且已配置隐私类别时特殊处理，取消只关闭弹框，其他场景关闭所有页面
                if (agreementType == 2
                        && !TextUtils.isEmpty(AdSdkEntry.getSceneAdParams().getPrivacyCategory())) {
                    dismiss();
                } else {
                    // Example: type 6 from the exit dialog always lands here, because only type 2
                    // with a category takes the dismiss branch.
                    ActivityUtils.finishAllActivities();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The close icon reports action 3 and only dismisses; neither callback runs, so a
                // caller waiting on one is never notified.
                PrivacyEventReporter.reportIntPairBrand(agreementType, 3);
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * 等同于 show() 方法，区别在于设置了监听事件并上报展示
     */
    public void showWithCallbacks(Runnable agreeCallback, Runnable disagreeCallback) {
        // Either callback may be null; the click handlers check before running them.
        this.agreeCallback = agreeCallback;
        this.disagreeCallback = disagreeCallback;
        show();
        // The display event carries agreementType alone and is sent after show().
        PrivacyEventReporter.reportSingleInt(agreementType);
    }

    /**
     * Fills tv_desc with five pieces in order: plain text, a clickable agreement link, plain text,
     * a clickable policy link and closing text, each from a decoded string.
     */
    private void setupDescSpans() {
        TextView descTextView = (TextView) findViewById(R.id.tv_desc);
        // The plain leading part is built with a null view because it needs no click handling. The
        // linked parts get descTextView, which SpanUtils uses to make their click spans respond to
        // touches.
        SpannableStringBuilder spannableStringBuilder = SpanUtils.with(null)
                .append(StringDecoder.decode(""))
                .create();
        spannableStringBuilder.append(
                SpanUtils.with(descTextView)
                        .append(StringDecoder.decode(""))
                        .setClickSpan(new ClickableSpan() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(@NonNull View widget) {
                                // Link clicks use reportIntPair, with 1 for the agreement and 2
                                // for the policy, kept apart from the button events sent through
                                // reportIntPairBrand.
                                PrivacyEventReporter.reportIntPair(agreementType, 1);
                                ModuleService.getService(ISupportService.class)
                                        .launchAgreementPage(getContext());
                                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                // The super call keeps the default link styling, such as the
                                // underline, before the colour is replaced. Color.parseColor
                                // throws if the decoded string is not a valid colour.
                                super.updateDrawState(ds);
                                ds.setColor(Color.parseColor(StringDecoder.decode("")));
                            }
                        }).create())
                .append(StringDecoder.decode(""))
                .append(
                        SpanUtils.with(descTextView)
                                .append(StringDecoder.decode(""))
                                .setClickSpan(new ClickableSpan() {
                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(@NonNull View widget) {
                                        // Same pattern as the agreement link, with code 2 and the
                                        // policy page.
                                        PrivacyEventReporter.reportIntPair(agreementType, 2);
                                        ModuleService.getService(ISupportService.class)
                                                .launchPolicyPage(getContext());
                                        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                                    }

                                    @Override
                                    public void updateDrawState(@NonNull TextPaint ds) {
                                        super.updateDrawState(ds);
                                        ds.setColor(Color.parseColor(StringDecoder.decode("")));
                                    }
                                }).create())
                .append(StringDecoder.decode(""));
        // The built text replaces whatever the layout set for tv_desc.
        descTextView.setText(spannableStringBuilder);
    }

    /**
     * Same structure as setupDescSpans, but writes into tv_detail in the second layout. Change
     * both methods together so the link codes and target pages stay matched.
     */
    private void setupDetailSpans() {
        TextView descTextView = (TextView) findViewById(R.id.tv_detail);
        SpannableStringBuilder spannableStringBuilder = SpanUtils.with(null)
                .append(StringDecoder.decode(""))
                .create();
        spannableStringBuilder.append(
                SpanUtils.with(descTextView)
                        .append(StringDecoder.decode(""))
                        .setClickSpan(new ClickableSpan() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(@NonNull View widget) {
                                // Code 1 and the agreement page, as in setupDescSpans.
                                PrivacyEventReporter.reportIntPair(agreementType, 1);
                                ModuleService.getService(ISupportService.class)
                                        .launchAgreementPage(getContext());
                                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(Color.parseColor(StringDecoder.decode("")));
                            }
                        }).create())
                .append(StringDecoder.decode(""))
                .append(
                        SpanUtils.with(descTextView)
                                .append(StringDecoder.decode(""))
                                .setClickSpan(new ClickableSpan() {
                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(@NonNull View widget) {
                                        // Code 2 and the policy page, as in setupDescSpans.
                                        PrivacyEventReporter.reportIntPair(agreementType, 2);
                                        ModuleService.getService(ISupportService.class)
                                                .launchPolicyPage(getContext());
                                        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                                    }

                                    @Override
                                    public void updateDrawState(@NonNull TextPaint ds) {
                                        super.updateDrawState(ds);
                                        // As above, an invalid decoded colour string makes
                                        // parseColor throw while the link is drawn.
                                        ds.setColor(Color.parseColor(StringDecoder.decode("")));
                                    }
                                }).create())
                .append(StringDecoder.decode(""));
        // The built text replaces whatever the layout set for tv_detail.
        descTextView.setText(spannableStringBuilder);
    }
}
