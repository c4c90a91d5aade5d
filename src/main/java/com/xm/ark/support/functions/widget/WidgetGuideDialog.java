/*
 * Shows the widget guide as a dialog fragment. Its image and texts come from a serializable
 * DialogBean, built by the nested Builder and passed through the fragment arguments. The confirm
 * button records an event, requests a widget shortcut through AppWidgetUtils and dismisses, while
 * the close button only dismisses. Every dismissal goes through onDismiss, which calls
 * WidgetSpUtil.enableFlagAgain when the checkbox is ticked and then forwards to the CheckCallback
 * given to show.
 */
package com.xm.ark.support.functions.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.statistics.AdStatisticsManager;
import com.xm.ark.support.R;
import com.obraren.step_obraren.StringDecoder;

import java.io.Serializable;

public class WidgetGuideDialog extends BaseDialog {

    private DialogBean dialogBean;
    private CheckBox checkBox;
    private DialogInterface.OnDismissListener dismissListener;

    /**
     * The bean travels in the arguments bundle under DialogBean's simple class name, where
     * onViewCreated reads it back. The dismiss listener lives only as a field on this instance,
     * not in the arguments, so a fragment rebuilt by the system has none.
     */
    public static void show(FragmentManager fm, @Nullable Builder builder, WidgetApi.CheckCallback dismissListener) {
        WidgetGuideDialog newDialog = new WidgetGuideDialog();
        // Without a Builder the bean holds null texts and image 0, so every view keeps its layout
        // default.
        DialogBean dialogBean = builder == null ? new DialogBean() : builder.build();
        Bundle arguments = new Bundle();
        arguments.putSerializable(DialogBean.class.getSimpleName(), dialogBean);
        newDialog.setArguments(arguments);
        newDialog.dismissListener = dismissListener;
        newDialog.show(fm, WidgetGuideDialog.class.getSimpleName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setCornerBkgEnable();
        View rootView = inflater.inflate(R.layout.dialog_widget_guide, container, false);
        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Logger.logDebug(NewAppWidget.TAG, StringDecoder.decode(""));
        // checkBox is assigned in onViewCreated, so this depends on the view having been created
        // before the dialog is dismissed.
        if (checkBox.isChecked()) {
            Logger.logDebug(NewAppWidget.TAG, StringDecoder.decode(""));
            WidgetSpUtil.getInstance(getContext()).enableFlagAgain();
        }
        // The callback is forwarded only after enableFlagAgain has been called for a ticked
        // checkbox.
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View rootView = view.findViewById(R.id.content_view);
        // A clickable view consumes the taps it receives, so touches on the content area are not
        // passed on to the views beneath it.
        rootView.setClickable(true);
        dialogBean = (DialogBean) requireArguments().getSerializable(DialogBean.class.getSimpleName());
        int imgRes = dialogBean.getImgRes();
        // Only a positive resource id replaces the layout image. The 0 left by an unset Builder
        // keeps the layout image.
        if (imgRes > 0) {
            ImageView ivImg = view.findViewById(R.id.iv_img);
            ivImg.setImageResource(imgRes);
        }
        checkBox = view.findViewById(R.id.checkbox);
        TextView textView = view.findViewById(R.id.tv_btn);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvDesc = view.findViewById(R.id.tv_desc);
        setTextIfNotEmpty(dialogBean.getTitle(), tvTitle);
        setTextIfNotEmpty(dialogBean.getDesc(), tvDesc);
        setTextIfNotEmpty(dialogBean.getBtnText(), textView);
        setTextIfNotEmpty(dialogBean.getCheckBoxText(), checkBox);
        // Only tv_btn gets the confirm handler; the content view itself has no click listener.
        textView.setOnClickListener(this::onRootViewClick);
        View closeView = view.findViewById(R.id.iv_close);
        closeView.setOnClickListener(this::onCloseClick);
    }

    /**
     * Records the event, asks AppWidgetUtils to add the widget shortcut using the view's context,
     * then dismisses, which triggers onDismiss and the callback. The final Sensors call reports
     * the click to that SDK's auto-tracking.
     */
    @SensorsDataInstrumented
    private void onRootViewClick(View view) {
        AdStatisticsManager.getInstance(getContext()).trackKeyValueEvent(StringDecoder.decode(""), StringDecoder.decode(""));
        AppWidgetUtils.addAppWidgetShortCuts(view.getContext());
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }

    /**
     * Dismisses without adding the widget. onDismiss still runs, so a ticked checkbox is stored on
     * this path as well.
     */
    @SensorsDataInstrumented
    private void onCloseClick(View view) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Null and empty strings both leave the view's layout text in place.
     */
    private void setTextIfNotEmpty(String text, TextView textView) {
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
    }

    /**
     * Collects optional content. Any field left unset stays 0 or null and then falls back to the
     * layout. build returns the bean, not a dialog; to use it, pass the Builder to show or to
     * WidgetApi.
     */
    public final static class Builder {
        private int imgRes;
        private String title;
        private String desc;
        private String btnText;
        private String checkBoxText;

        public DialogBean build() {
            return new DialogBean(this);
        }

        public WidgetGuideDialog.Builder setBtnText(String btnText) {
            this.btnText = btnText;
            return this;
        }

        public WidgetGuideDialog.Builder setCheckBoxText(String checkBoxText) {
            this.checkBoxText = checkBoxText;
            return this;
        }

        public WidgetGuideDialog.Builder setDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public WidgetGuideDialog.Builder setImgRes(int imgRes) {
            this.imgRes = imgRes;
            return this;
        }

        public WidgetGuideDialog.Builder setTitle(String title) {
            this.title = title;
            return this;
        }
    }

    /**
     * Serializable so it can go into the fragment arguments Bundle. Both constructors are private,
     * so instances come only from Builder.build or from the default that show creates.
     */
    public static class DialogBean implements Serializable {
        private String btnText = null;
        private String checkBoxText = null;
        private int imgRes = 0;
        private String title = null;
        private String desc = null;

        private DialogBean(WidgetGuideDialog.Builder builder) {
            imgRes = builder.imgRes;
            title = builder.title;
            desc = builder.desc;
            btnText = builder.btnText;
            checkBoxText = builder.checkBoxText;
        }

        private DialogBean() {
        }

        public String getBtnText() {
            return btnText;
        }

        public String getCheckBoxText() {
            return checkBoxText;
        }

        public String getDesc() {
            return desc;
        }

        public int getImgRes() {
            return imgRes;
        }

        public String getTitle() {
            return title;
        }
    }
}
