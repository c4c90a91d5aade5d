/*
 * Adapts MainActivity.handleRefresh to Action: invoke calls it on the activity given at
 * construction and returns null.
 */
package com.quavafen.stepaward.module.main;

import unnamed.Action;

public final class MainActivityRefreshInvoker implements Action
{
    public final MainActivity activity;

    public MainActivityRefreshInvoker(MainActivity mainActivity)
    {
        this.activity = mainActivity;
    }

    @Override
    public Object invoke()
    {
        activity.handleRefresh();
        return null;
    }
}
