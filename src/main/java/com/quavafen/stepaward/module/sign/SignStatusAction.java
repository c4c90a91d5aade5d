/*
 * Wraps SignActivity.updateSignStatus as an Action; invoke calls it on the held activity and
 * returns null.
 */
package com.quavafen.stepaward.module.sign;

import unnamed.Action;

public final class SignStatusAction implements Action {
    public final SignActivity activity;

    public SignStatusAction(SignActivity signActivity) {
        this.activity = signActivity;
    }

    @Override
    public final Object invoke() {
        this.activity.updateSignStatus();
        return null;
    }
}
