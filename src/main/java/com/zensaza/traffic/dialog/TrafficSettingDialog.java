/*
 * Shows a sheet at the bottom of the screen where the user edits one numeric traffic setting, with
 * the title and unit chosen by an integer type. The caller sets the type and current value through
 * setTypeAndValue, and the callback through setOnValueSelectedListener, before showing the dialog.
 * Both are kept in plain fields. onViewCreated fills the title, the unit and the input from those
 * fields. Confirm passes the raw text plus the type to the callback and leaves the dialog open.
 */
package com.zensaza.traffic.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.quavafen.stepaward.base.utils.ToastUtils2;
import com.zensaza.traffic.R;
import com.obraren.step_obraren.StringDecoder;

/**
 * 流量设置弹窗
 */
public class TrafficSettingDialog extends DialogFragment {

    private Context context;

    private TextView cancelButton;
    private TextView confirmButton;
    private EditText valueInput;
    private TextView titleText;
    private OnSettingConfirmListener listener;
    private TextView unitText;

    /** 弹窗类型，决定标题和单位文案 */
    private int settingType;

    /** 当前设置的值 */
    private float value = 0;

    private void initViews(View dialogView) {
        cancelButton = dialogView.findViewById(R.id.tv_cancel);
        confirmButton = dialogView.findViewById(R.id.tv_confirm);
        valueInput = dialogView.findViewById(R.id.et_traffic_num);
        titleText = dialogView.findViewById(R.id.tv_dialog_title_text);
        unitText = dialogView.findViewById(R.id.tv_unit);
        
        // 设置确认按钮点击事件
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // TextUtils.isEmpty rejects only empty text, so whitespace still reaches the
                // listener.
                if (TextUtils.isEmpty(valueInput.getText().toString())) {
                    ToastUtils2.showToast(context, StringDecoder.decode(
                            
                            ""));
                    return;
                }
                // The type is echoed back so one listener can serve every setting type and tell
                // them apart.
                listener.onConfirm(valueInput.getText().toString(), settingType);
            }
        });
        
        // 设置取消按钮点击事件
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = inflater.getContext();
        // The window is styled before inflating. The order does not matter here, because the two
        // steps touch different objects.
        Dialog dialog = getDialog();
        dialog.getWindow()
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setCancelable(true);
        View dialogView = inflater.inflate(R.layout.dialog_traffic_setting, container, false);

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        return dialogView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sizes the window after super.onStart() has shown it, giving full width with content
        // height.
        Dialog dialog = getDialog();
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setLayout(layoutParams.width, layoutParams.height);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        
        // 根据设置类型设置标题
        switch (settingType) {
            case 1:
                titleText.setText(StringDecoder.decode(
                        
                        ""));
                unitText.setText(StringDecoder.decode(
                        
                        ""));
                break;
            case 3:
                titleText.setText(StringDecoder.decode(
                        
                        ""));
                break;
            case 4:
                titleText.setText(StringDecoder.decode(
                        
                        ""));
                break;
        }
        
        StringDecoder.decode("");
        String str = "" + value;
        // Without this, the EditText's own saved state could be restored after onViewCreated and
        // replace the text set on the next line.
        valueInput.setSaveEnabled(false);
        // Concatenating a float uses Float.toString. For example, 5 becomes "5.0" and 0.5f becomes
        // "0.5", so whole numbers always show ".0".
        valueInput.setText("" + value);
    }

    public void setOnValueSelectedListener(OnSettingConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * 设置弹窗类型和当前值（在弹窗显示前调用）
     */
    public void setTypeAndValue(int settingType, float value) {
        // Only fields are updated, so new values reach the screen only when onViewCreated next
        // runs, not while the dialog is already visible.
        this.settingType = settingType;
        this.value = value;
    }

    /**
     * 配置弹窗的回调接口
     */
    public interface OnSettingConfirmListener {
        /**
         * 流量值设置完成的回调
         * @param trafficNum 流量值
         * @param viewType 配置类型
         */
        void onConfirm(String trafficNum, int viewType);
    }

}
