/*
 * Shows a full-width sheet at the bottom of the screen where the user types a traffic value for
 * one installed app, with that app's icon and label at the top. The caller passes the app through
 * setPackageBean, which keeps it in the fragment arguments, and registers a callback with
 * setListener before showing the dialog. onCreateView inflates the layout and styles the window.
 * onViewCreated wires the buttons and reads the app back from the arguments, and onStart sizes the
 * live window. Confirm hands the raw text and the app to the callback without closing the dialog,
 * while cancel only dismisses it.
 */
package com.zensaza.traffic.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.quavafen.stepaward.base.utils.ToastUtils2;
import com.zensaza.traffic.R;
import com.zensaza.traffic.bean.ApplicationPackAgeBean;
import com.obraren.step_obraren.StringDecoder;

public class AppTrafficSetDialog extends DialogFragment {

    /**
     * Taken from the inflater in onCreateView and used later for toasts, the package manager and
     * image loading, so it stays null until the view is first created.
     */
    private Context context;

    private ImageView appIcon;
    private TextView titleText;
    private EditText trafficInput;
    private TextView cancelButton;
    private TextView confirmButton;
    private OnAppConfirmListener listener;
    /**
     * Filled in onViewCreated from the arguments, not by setPackageBean, so it is read back the
     * same way when the fragment is recreated.
     */
    private ApplicationPackAgeBean packageBean;

    private void initViews(View dialogView) {
        appIcon = dialogView.findViewById(R.id.iv_app_img);
        titleText = dialogView.findViewById(R.id.tv_title_text);
        trafficInput = dialogView.findViewById(R.id.et_traffic_num);
        cancelButton = dialogView.findViewById(R.id.tv_cancel);
        confirmButton = dialogView.findViewById(R.id.tv_confirm);
        
        // 设置取消按钮点击事件
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        
        // 设置确认按钮点击事件
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an empty field is rejected, with a toast. Any other text, including spaces,
                // reaches the listener unparsed.
                if (trafficInput.getText().toString().equals("")) {
                    ToastUtils2.showToast(context, StringDecoder.decode(
                            
                            ""));
                    return;
                }
                // The dialog stays open after this call, so the listener decides when to dismiss
                // it.
                listener.onConfirm(trafficInput.getText().toString(), packageBean);
            }
        });
    }

    public void setListener(OnAppConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = inflater.getContext();
        View dialogView = inflater.inflate(R.layout.dialog_app_traffic_set, container, false);

        // A DialogFragment creates its dialog before onCreateView, so getDialog() is available
        // here. The transparent background lets the layout's own drawable form the visible sheet.
        Dialog dialog = getDialog();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Back press and outside touch may close this dialog.
        setCancelable(true);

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
        Dialog dialog = getDialog();
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // Applied after super.onStart() has shown the dialog, so the full width and content height
        // take effect on the visible window.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setLayout(layoutParams.width, layoutParams.height);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // The key is the bean class's simple name, matching setPackageBean. requireArguments()
        // throws IllegalStateException if no arguments were set.
        packageBean = requireArguments().getParcelable(ApplicationPackAgeBean.class.getSimpleName());
        
        // 设置应用图标和标题
        Glide.with(context)
                .load(packageBean.getPackageInfo().applicationInfo.loadIcon(
                        context.getPackageManager()))
                .into(appIcon);
        titleText.setText(packageBean.getPackageInfo().applicationInfo.loadLabel(
                context.getPackageManager()));
    }

    public void setPackageBean(ApplicationPackAgeBean packageBean) {
        Bundle arguments = new Bundle();
        // setArguments must be called before the fragment is added, because it throws once the
        // fragment's state has been saved.
        arguments.putParcelable(ApplicationPackAgeBean.class.getSimpleName(), packageBean);
        setArguments(arguments);
    }

    /**
     * 流量配置弹窗的回调接口
     */
    public interface OnAppConfirmListener {
        /**
         * 确认按钮的回调
         * @param text 流量值
         * @param packageBean 应用信息
         */
        void onConfirm(String text, ApplicationPackAgeBean packageBean);
    }
}
