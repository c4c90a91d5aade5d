/*
 * Stateless singleton Action that calls LaunchAdActivity.access$initDouquAd; the private
 * constructor keeps INSTANCE the only instance.
 */
package com.quavafen.stepaward.module.lauch;

import unnamed.Action;

public final class LaunchAdInitAction implements Action {
    public static final LaunchAdInitAction INSTANCE = new LaunchAdInitAction();

    private LaunchAdInitAction() {
    }

    @Override
    public final Object invoke() {
        LaunchAdActivity.access$initDouquAd();
        return null;
    }
}
