/*
 * Adapter Action whose invoke calls loadSignRecords on the held SignActivity and returns null.
 */
package com.quavafen.stepaward.module.sign;

import unnamed.Action;

public final class SignRecordAction implements Action {
    public final SignActivity activity;

    public SignRecordAction(SignActivity signActivity) {
        this.activity = signActivity;
    }

    @Override
    public final Object invoke() {
        this.activity.loadSignRecords();
        return null;
    }
}
