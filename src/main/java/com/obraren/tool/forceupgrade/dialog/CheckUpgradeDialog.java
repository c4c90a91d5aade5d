/*
 * Upgrade dialog driven by an UpgradeBean and an optional UpgradeListener set before it is shown.
 * onCreate reads two values once: the force flag and whether an APK is already downloaded. Those
 * two values then fix the confirm label, which listener callback fires, whether the cancel button
 * shows, and whether the dialog can be dismissed. Every cancel, from the button or the back key,
 * goes through the single cancel listener to onCancel.
 */
package com.obraren.tool.forceupgrade.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.obraren.tool.forceupgrade.R;
import com.obraren.tool.forceupgrade.bean.UpgradeBean;

import unnamed.ForceUpgradeManager;

/**
 * 升级弹窗：已下载好新版本时“安装”，否则“更新”；强制更新时不能关闭
 */
public class CheckUpgradeDialog extends Dialog {

    private final UpgradeBean upgradeBean;
    private UpgradeListener upgradeListener;

    public CheckUpgradeDialog(Activity activity, UpgradeBean upgradeBean) {
        super(activity);
        this.upgradeBean = upgradeBean;
    }

    public void setOnUpgradeListener(UpgradeListener upgradeListener) {
        this.upgradeListener = upgradeListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.huyi_dialog_app_upgrade);
        boolean force = upgradeBean.getIsNeedForceUpdate();
        // The back key cancels only when the update is not forced, and outside touches never
        // cancel, so a non-forced dialog closes only through its buttons or the back key.
        setCancelable(!force);
        setCanceledOnTouchOutside(false);
        TextView title = findViewById(R.id.tv_upgrade_title);
        // Without a version name, the title text from the layout stays as it is.
        if (!TextUtils.isEmpty(upgradeBean.getVersionName())) {
            title.setText(getContext().getString(R.string.upgrade_title_version, upgradeBean.getVersionName()));
        }
        TextView content = findViewById(R.id.tv_upgrade_content);
        content.setText(upgradeBean.getContent());
        // Read once at creation, so a download that finishes while the dialog is open still leaves
        // the button on update until the dialog is created again.
        boolean downloaded = ForceUpgradeManager.hasDownloadedApk();
        TextView confirm = findViewById(R.id.btn_upgrade_confirm);
        confirm.setText(downloaded ? R.string.upgrade_install : R.string.upgrade_update);
        confirm.setOnClickListener(v -> {
            // A forced dialog stays open after confirm; a non-forced one is dismissed before the
            // listener is called.
            if (!force) {
                dismiss();
            }
            if (upgradeListener != null) {
                // For example, force true with no APK yet gives the update label, fires onUpdate
                // on click, and keeps the dialog up.
                if (downloaded) {
                    upgradeListener.onInstall();
                } else {
                    upgradeListener.onUpdate();
                }
            }
        });
        View cancel = findViewById(R.id.btn_upgrade_cancel);
        cancel.setVisibility(force ? View.GONE : View.VISIBLE);
        // cancel() triggers the cancel listener below, while confirm uses dismiss(), so onCancel
        // fires only for the cancel button and the back key.
        cancel.setOnClickListener(v -> cancel());
        setOnCancelListener(dialog -> {
            if (upgradeListener != null) {
                upgradeListener.onCancel();
            }
        });
    }

    public interface UpgradeListener {

        void onCancel();

        void onUpdate();

        void onInstall();
    }
}
