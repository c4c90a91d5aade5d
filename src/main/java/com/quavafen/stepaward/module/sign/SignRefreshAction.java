/*
 * Wraps SignActivity.refreshSignView as an Action; invoke calls it on the held activity and
 * returns null.
 */
package com.quavafen.stepaward.module.sign;

import unnamed.Action;

public final class SignRefreshAction implements Action {
    public final SignActivity activity;

    public SignRefreshAction(SignActivity signActivity) {
        this.activity = signActivity;
    }

    @Override
    public final Object invoke() {
        this.activity.refreshSignView();
        return null;
    }
}
