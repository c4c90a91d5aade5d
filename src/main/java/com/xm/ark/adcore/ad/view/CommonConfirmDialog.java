/*
 * Confirm dialog set up through setters and built only in show, which creates a platform
 * AlertDialog from the current texts and wires its two buttons to ButtonListener. dismiss closes
 * the most recently shown dialog.
 */
package com.xm.ark.adcore.ad.view;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 确认对话框：标题、内容、确认与取消按钮
 */
public class CommonConfirmDialog {

    private final Context context;
    private String titleText;
    private String messageText;
    private String confirmText;
    private String cancelText;
    private ButtonListener buttonListener;
    private AlertDialog dialog;

    public CommonConfirmDialog(Context context) {
        this.context = context;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setButtonListener(ButtonListener buttonListener) {
        this.buttonListener = buttonListener;
    }

    public void show() {
        // Builds a new dialog on each call. Text set after show only affects the next show, and a
        // second show replaces the reference, so dismiss reaches only the newest dialog.
        dialog = new AlertDialog.Builder(context)
                .setTitle(titleText)
                .setMessage(messageText)
                .setPositiveButton(confirmText, (d, which) -> {
                    // The listener field is read at click time, so a listener set after show is
                    // still used. With no listener set, the button just closes the dialog.
                    if (buttonListener != null) {
                        buttonListener.onConfirm();
                    }
                })
                .setNegativeButton(cancelText, (d, which) -> {
                    if (buttonListener != null) {
                        buttonListener.onCancel();
                    }
                })
                .create();
        dialog.show();
    }

    public void dismiss() {
        // Does nothing if show was never called or the dialog is already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public interface ButtonListener {
        void onConfirm();

        void onCancel();
    }
}
