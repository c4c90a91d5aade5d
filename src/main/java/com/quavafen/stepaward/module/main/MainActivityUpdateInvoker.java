/*
 * Adapts MainActivity.handleUpdate to Action: invoke calls it on the activity given at
 * construction and returns null.
 */
package com.quavafen.stepaward.module.main;

import unnamed.Action;

public final class MainActivityUpdateInvoker implements Action
{
    public final MainActivity activity;

    public MainActivityUpdateInvoker(MainActivity mainActivity)
    {
        this.activity = mainActivity;
    }

    @Override
    public Object invoke()
    {
        activity.handleUpdate();
        return null;
    }
}
