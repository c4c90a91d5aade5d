/*
 * Callback that forwards its argument, cast to Boolean, to LaunchAdActivity.onAdResult; an
 * argument of any other type throws ClassCastException.
 */
package com.quavafen.stepaward.module.lauch;

import unnamed.Callback;

public final class LaunchAdResultCallback implements Callback {
    public final LaunchAdActivity activity;

    public LaunchAdResultCallback(LaunchAdActivity launchAdActivity) {
        this.activity = launchAdActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        this.activity.onAdResult((Boolean) obj);
        return null;
    }
}
