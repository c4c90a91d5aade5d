/*
 * Shows a dialog that cannot be cancelled. It has a title, optional HTML detail text from
 * htmlContent and a description that ends in one clickable link to the policy page. Only the close
 * icon dismisses it. show reports the display with code 3, and a tap on the link reports the pair
 * (3,2) before it opens the page through ISupportService.
 */
package com.xm.ark.privacyAgreement;

import android.graphics.Color;
import android.text.Html;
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
import com.xm.ark.base.dialog.AnimationDialog;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.ModuleService;
import com.obraren.step_obraren.StringDecoder;

public class PrivacyAgreementVChangeDialog extends AnimationDialog {
    /**
     * Read in init, so it takes effect only if set before init runs. Null or empty leaves
     * tv_detail unchanged.
     */
    private String htmlContent;

    protected PrivacyAgreementVChangeDialog() {
        // The constructor is protected, so only this package or subclasses can create the dialog,
        // and it passes a null context to the base dialog.
        super(null);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_privacy_agreement_v_change_layout;
    }

    @Override
    protected void init() {
        setCancelable(false);
        TextView textView = this.findViewById(R.id.tv_desc);

        TextView title = findViewById(R.id.tv_title);
        title.setText(StringDecoder.decode(""));

        if (!TextUtils.isEmpty(htmlContent)) {
            TextView detail = findViewById(R.id.tv_detail);
            // Html.fromHtml turns the markup into styled text, so tags in htmlContent become
            // formatting rather than literal characters.
            detail.setText(Html.fromHtml(htmlContent));
        }

        SpannableStringBuilder description = SpanUtils.with(null).append(StringDecoder.decode("")).create();
        description.append(SpanUtils.with(textView)
                .append(StringDecoder.decode(""))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(@NonNull View widget) {
                        PrivacyEventReporter.reportIntPair(3, 2);
                        ModuleService.getService(ISupportService.class).launchPolicyPage(getContext());
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        // The link color comes from a decoded string that must be a format
                        // Color.parseColor accepts; it is parsed again on each redraw.
                        ds.setColor(Color.parseColor(StringDecoder.decode("")));
                    }
                }).create());
        textView.setText(description);

        // The close icon is the only exit, because setCancelable(false) blocks back presses and
        // outside taps.
        findViewById(R.id.iv_close).setOnClickListener(this::onCloseClicked);
    }

    @SensorsDataInstrumented
    private void onCloseClicked(View view) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void show() {
        // The display is reported only after super.show() returns.
        super.show();
        PrivacyEventReporter.reportSingleInt(3);
    }
}
