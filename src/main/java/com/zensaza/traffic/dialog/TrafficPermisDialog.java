/*
 * Asks the user to grant usage-stats access, showing one of two backgrounds and captions depending
 * on whether access is already granted. The check runs once, in the activity constructor, and its
 * result in hasPermission picks the state shown in onViewCreated. That result also gates whether
 * the open button may start a system screen. At click time the open button checks an app operation
 * again and, if it is not allowed, starts an intent for a result with request code 10. It then
 * dismisses the dialog unless setAutoClose(false) was called. Back press and outside touch cannot
 * close it.
 */
package com.zensaza.traffic.dialog;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.umeng.socialize.utils.ContextUtil;
import com.zensaza.traffic.R;
import com.obraren.step_obraren.StringDecoder;
import com.xm.ark.base.utils.device.Machine;

/**
 * 流量权限弹窗，引导用户开启权限
 */
public class TrafficPermisDialog extends DialogFragment {

    private Context context;

    private ImageView bgImage;
    private TextView openButton;
    private ImageView closeButton;
    private TextView bottomText;

    /** 是否已经拥有当前权限 */
    private boolean hasPermission;

    /** 点击“去开启”后是否关闭弹窗 */
    private boolean autoClose = true;

    /**
     * Used when the framework recreates the fragment. It leaves hasPermission false, so a
     * recreated dialog shows the request state.
     */
    public TrafficPermisDialog() {
    }

    public TrafficPermisDialog(FragmentActivity activity) {
        AppOpsManager appOps = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
        // checkOpNoThrow returns a mode instead of throwing. Only MODE_ALLOWED counts as granted,
        // so MODE_DEFAULT or MODE_IGNORED leave the flag false.
        hasPermission = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(),
                activity.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }

    public void setAutoClose(boolean autoClose) {
        this.autoClose = autoClose;
    }

    private void initViews(View dialogView) {
        bgImage = dialogView.findViewById(R.id.iv_bg_img);
        openButton = dialogView.findViewById(R.id.tv_to_open);
        closeButton = dialogView.findViewById(R.id.iv_close);
        bottomText = dialogView.findViewById(R.id.tv_bottom_text);
        
        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 未拥有权限且检查未通过时发起跳转
                if (!hasPermission && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    AppOpsManager appOpsManager = Machine.getSystemService(context,
                            StringDecoder.decode(
                                    ""), AppOpsManager.class);
                    // Checked again at click time, so an operation allowed after the dialog was
                    // built does not launch the intent.
                    int hasMode = appOpsManager.checkOpNoThrow(StringDecoder.decode(
                            ""), android.os.Process.myUid(),
                            ContextUtil.getPackageName());
                    if (hasMode != AppOpsManager.MODE_ALLOWED) {
                        Intent intent = new Intent(StringDecoder.decode(
                                ""));
                        // Started from the fragment, so the result with code 10 is routed to this
                        // fragment's onActivityResult rather than the activity's.
                        startActivityForResult(intent, 10);
                    }
                }
                // Runs whether or not an intent was started. With autoClose false the dialog stays
                // on screen behind the launched screen.
                if (autoClose) {
                    dismiss();
                }
            }
        });
        
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        context = inflater.getContext();
        View dialogView = inflater.inflate(R.layout.dialog_traffic_permission, container, false);

        Dialog dialog = getDialog();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Leaves the close icon and the open button as the only ways to close the dialog from its
        // own UI.
        setCancelable(false);

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
        return dialogView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);

        // Only the constructor-time value chooses the state. The two show methods are public, so a
        // caller can switch the state later.
        if(hasPermission){
            showGrantedState();
        }else{
            showRequestState();
        }
    }

    /**
     * 展示未拥有权限时的弹窗内容
     */
    public void showRequestState(){
        // Needs initViews to have run first, because bgImage and bottomText are null before
        // onViewCreated.
        bgImage.setImageResource(R.drawable.icon_traffic_permis_app_bg);
        bottomText.setText(StringDecoder.decode(
                
                ""));
    }

    /**
     * 展示已经拥有权限时的弹窗内容
     */
    public void showGrantedState(){
        // Same precondition as showRequestState. It swaps the background and caption in place
        // without dismissing.
        bgImage.setImageResource(R.drawable.icon_traffic_permiss_del_bg);
        bottomText.setText(StringDecoder.decode(
                
                ""));
    }
}
