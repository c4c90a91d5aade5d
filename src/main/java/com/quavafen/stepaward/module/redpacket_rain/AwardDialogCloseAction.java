/*
 * Adapts the dialog-close hook of a ShowAwardDialogActivity to the Action interface: invoke calls
 * onDialogClose on the held activity and returns null.
 */
package com.quavafen.stepaward.module.redpacket_rain;

import unnamed.Action;

public final class AwardDialogCloseAction implements Action {
    public final ShowAwardDialogActivity activity;

    public AwardDialogCloseAction(ShowAwardDialogActivity showAwardDialogActivity) {
        this.activity = showAwardDialogActivity;
    }

    @Override
    public final Object invoke() {
        this.activity.onDialogClose();
        return null;
    }
}
