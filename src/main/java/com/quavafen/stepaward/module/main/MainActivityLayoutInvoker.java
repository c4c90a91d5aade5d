/*
 * Adapts MainActivity.handleLayout to Action: invoke calls it on the activity given at
 * construction and returns null.
 */
package com.quavafen.stepaward.module.main;

import unnamed.Action;

public final class MainActivityLayoutInvoker implements Action {
    public final MainActivity activity;

    public MainActivityLayoutInvoker(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public Object invoke() {
        activity.handleLayout();
        return null;
    }
}
