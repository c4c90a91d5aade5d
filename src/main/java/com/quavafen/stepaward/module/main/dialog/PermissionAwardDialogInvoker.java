/*
 * Adapts PermissionAwardDialogActivity.handlePermissionAward to Action: invoke calls it on the
 * activity given at construction and returns null each time.
 */
package com.quavafen.stepaward.module.main.dialog;

import unnamed.Action;

public final class PermissionAwardDialogInvoker implements Action
{
    public final PermissionAwardDialogActivity activity;

    public PermissionAwardDialogInvoker(PermissionAwardDialogActivity permissionAwardDialogActivity)
    {
        this.activity = permissionAwardDialogActivity;
    }

    @Override
    public Object invoke()
    {
        activity.handlePermissionAward();
        return null;
    }
}
