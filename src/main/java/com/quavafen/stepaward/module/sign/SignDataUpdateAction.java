/*
 * Wraps SignActivity.onSignDataUpdated as an Action; invoke calls it on the held activity and
 * returns null.
 */
package com.quavafen.stepaward.module.sign;

import unnamed.Action;

public final class SignDataUpdateAction implements Action {
    public final SignActivity activity;

    public SignDataUpdateAction(SignActivity signActivity) {
        this.activity = signActivity;
    }

    @Override
    public final Object invoke() {
        this.activity.onSignDataUpdated();
        return null;
    }
}
