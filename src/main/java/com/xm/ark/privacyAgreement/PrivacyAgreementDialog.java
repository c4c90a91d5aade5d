/*
 * Shows a privacy consent dialog that cannot be cancelled and passes the user's choice to the
 * callbacks given to showWithCallbacks. init picks one of two description builders by the dialog
 * style from PrivacyAgreementManager. Both builders fill the detail text through
 * buildAgreementText, whose two clickable links open the agreement page and the policy page.
 * Agreeing dismisses the dialog and calls checkChannelAndCallback, which runs the agree callback
 * at once or one second later, depending on the channel. Disagreeing opens a second confirmation
 * dialog: its agree path joins the same flow, and its refuse path runs the cancel callback.
 */
package com.xm.ark.privacyAgreement;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SpanUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.R;
import com.xm.ark.adcore.core.AdSdkEntry;
import com.xm.ark.adcore.utils.common.MmkvHelper;
import com.xm.ark.base.dialog.AnimationDialog;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.deviceActivate.PrivacyAgreementManager;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

import unnamed.EventTracker2;

public class PrivacyAgreementDialog extends AnimationDialog {
    /**
     * Set by showWithCallbacks before show. It stays null if the dialog is shown any other way,
     * and then agreeing runs nothing.
     */
    private Runnable onAgreeCallback;
    /**
     * Runs only when the user refuses a second time in the confirmation dialog, not on the first
     * disagree click.
     */
    private Runnable onCancelCallback;

    public PrivacyAgreementDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResource() {
        // Style 0 selects the default layout and any other value selects the green layout. init
        // repeats the same test to pick the matching description builder.
        if (PrivacyAgreementManager.getInstance().getPrivacyDialogStyle2() == 0) {
            return R.layout.dialog_privacy_agreement_layout;
        }
        return R.layout.dialog_privacy_agreement_green_layout;
    }

    @SuppressLint("")
    @Override
    protected void init() {
        // Back presses and outside taps cannot close the dialog, so it ends only through the agree
        // or disagree paths.
        setCancelable(false);
        if (PrivacyAgreementManager.getInstance().getPrivacyDialogStyle2() == 0) {
            initNormalDescription();
        } else {
            initGreenDescription();
        }
        findViewById(R.id.agree).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                PrivacyEventReporter.reportIntPairBrand(1, 1);
                EventTracker2.getInstance().trackEvent(StringDecoder.decode(""), StringDecoder.decode(""), PrivacyAgreementManager.getInstance().getSessionId());
                // Closes without the exit animation before the callback runs;
                // checkChannelAndCallback may delay that callback by a second.
                dismissNoAnimation();
                checkChannelAndCallback();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        findViewById(R.id.disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                PrivacyEventReporter.reportIntPairBrand(1, 2);
                EventTracker2.getInstance().trackEvent(StringDecoder.decode(""), StringDecoder.decode(""), PrivacyAgreementManager.getInstance().getSessionId());
                // 再次确认是否同意
                PrivacyAgreementAgainDialog againDialog = new PrivacyAgreementAgainDialog(v.getContext(), 2);
                // The first Runnable handles a change of mind to agree and ends exactly like the
                // agree button. The second handles a final refusal.
                againDialog.showWithCallbacks(new Runnable() {
                            /**
                             * 同意
                             */
                            @Override
                            public void run() {
                                EventTracker2.getInstance().trackEvent(StringDecoder.decode(""),
                                        StringDecoder.decode(""),
                                        PrivacyAgreementManager.getInstance().getSessionId());
                                // Same ending as the agree button, so both consent paths share the
                                // channel-dependent callback timing.
                                dismissNoAnimation();
                                checkChannelAndCallback();
                            }
                        },
                        new Runnable() {
                            /**
                             * 不同意
                             */
                            @Override
                            public void run() {
                                EventTracker2.getInstance().trackEvent(StringDecoder.decode(""), StringDecoder.decode(""),
                                        PrivacyAgreementManager.getInstance().getSessionId());
                                // The cancel callback runs while this dialog is still showing,
                                // before it is dismissed.
                                if (onCancelCallback != null) {
                                    onCancelCallback.run();
                                }
                                // Uses the animated dismiss, unlike the two agree paths.
                                dismiss();
                            }
                        });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initGreenDescription() {
        String appName = AppUtils.getAppName(getContext(), getContext().getPackageName());
        TextView title = findViewById(R.id.tv_title);
        title.setText(StringDecoder.decode(""));

        TextView detail = findViewById(R.id.tv_detail);
        // The decoded string becomes the link color and is parsed with Color.parseColor on each
        // redraw, so it must be a color format that method accepts or drawing throws.
        detail.setText(buildAgreementText(detail, StringDecoder.decode("")));
    }

    private void initNormalDescription() {
        TextView textView = this.findViewById(R.id.tv_desc);
        String appName = AppUtils.getAppName(getContext(), getContext().getPackageName());

        TextView title = findViewById(R.id.tv_title);
        title.setText(StringDecoder.decode(""));

        TextView detail = findViewById(R.id.tv_detail);
        // Builds the detail text the same way as the green style, with its own color string.
        detail.setText(buildAgreementText(detail, StringDecoder.decode("")));

        // Only the default style fills tv_desc; the green builder never sets that view.
        textView.setText(StringDecoder.decode(""));
    }

    /**
     * Joins the detail paragraph in order: an opening that contains the app name, an optional
     * company sentence, an optional stored text, and then a sentence with two clickable links.
     * targetTextView is passed to SpanUtils so that the view can respond to taps on those links.
     */
    private CharSequence buildAgreementText(TextView targetTextView, String color) {
        String appName = AppUtils.getAppName(getContext(), getContext().getPackageName());
        // Reads an optional extra paragraph from MMKV. The null default means a missing key simply
        // skips that paragraph below.
        String detail = MmkvHelper.getMmkv(StringDecoder.decode("")).decodeString(StringDecoder.decode(""), null);
        // with(null) builds plain text only, because this part needs no view for click handling.
        SpannableStringBuilder builder = SpanUtils.with(null)
                .append(StringDecoder.decode("") + appName + StringDecoder.decode("")).create();

        // The company sentence is a format string filled with the app name and the company name.
        // It is added only when a company name is configured.
        if (!TextUtils.isEmpty(AdSdkEntry.getSceneAdParams().getCompanyName())) {
            String format = String.format(StringDecoder.decode(""), appName, AdSdkEntry.getSceneAdParams().getCompanyName());
            builder.append(format);
        }

        if (!TextUtils.isEmpty(detail)) {
            // A trailing newline separates the stored text from the sentence that holds the links.
            builder.append(detail).append("\n");
        }

        builder.append(StringDecoder.decode(""));

        // Each link is its own span with its own ClickableSpan. That lets the two links report
        // different event pairs, (1,1) and (1,2), and open different pages.
        builder.append(SpanUtils.with(targetTextView)
                .append(StringDecoder.decode(""))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(@NonNull View widget) {
                        PrivacyEventReporter.reportIntPair(1, 1);
                        ModuleService.getService(ISupportService.class).launchAgreementPage(getContext());
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        // super applies the default link color and the underline. The color is
                        // then overridden and the underline stays.
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor(color));
                    }
                }).create())
                .append(StringDecoder.decode(""))
                .append(SpanUtils.with(targetTextView)
                        .append(StringDecoder.decode(""))
                        .setClickSpan(new ClickableSpan() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(@NonNull View widget) {
                                PrivacyEventReporter.reportIntPair(1, 2);
                                ModuleService.getService(ISupportService.class).launchPolicyPage(getContext());
                                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(Color.parseColor(color));
                            }
                        }).create())
                .append(StringDecoder.decode(""));

        builder.append(StringDecoder.decode(""));
        return builder;
    }

    /**
     * 延迟1秒执行回调
     */
    private void postAgreeCallbackDelayed() {
        // The delayed task runs on the UI thread and reads onAgreeCallback when the delay ends,
        // not when it is posted.
        ThreadUtils.runInUIThreadDelayed(new Runnable() {
            @Override
            public void run() {
                if (onAgreeCallback != null) {
                    onAgreeCallback.run();
                }
            }
        }, 1000L);
    }

    /**
     * Runs the agree callback after one second for the channel matched by isTargetChannel or for
     * any channel in the configured delay list; for every other channel it runs immediately. For
     * example, if the list holds "a" and "b" and the app channel is "b", the loop matches on the
     * second entry and posts the delayed callback.
     */
    private void checkChannelAndCallback() {
        if (PrivacyChannelUtils.isTargetChannel()) {
            postAgreeCallbackDelayed();
            return;
        }

        List<String> channels = AdSdkEntry.getSceneAdParams().getPrivacyDelayCallbackChannels();
        String curChannel = AdSdkEntry.getChannelFromApp();
        // A null list means no delay channels are configured, so execution falls through to the
        // immediate call.
        if (channels != null) {
            for (String channel : channels) {
                // equals is called on the list entry, so a null current channel simply never
                // matches.
                if (channel.equals(curChannel)) {
                    postAgreeCallbackDelayed();
                    return;
                }
            }
        }
        if (onAgreeCallback != null) {
            onAgreeCallback.run();
        }
    }

    /**
     * 隐私弹窗展示及回调
     */
    public void showWithCallbacks(Runnable onAgree, Runnable onCancel) {
        // The callbacks are stored before show, so they are in place before any button can be
        // clicked.
        this.onAgreeCallback = onAgree;
        this.onCancelCallback = onCancel;
        show();
        // The display is reported with code 1, the same first code used by this dialog's button
        // and link events.
        PrivacyEventReporter.reportSingleInt(1);
        EventTracker2.getInstance().trackEvent(StringDecoder.decode(""), null, PrivacyAgreementManager.getInstance().getSessionId());
    }
}
