/*
 * Stateless Action singleton, created once in the static initializer, whose invoke calls
 * MainActivity.access$4300 and returns null.
 */
package com.quavafen.stepaward.module.main;

import unnamed.Action;

public final class MainActivityStaticInvoker implements Action
{
    public static final MainActivityStaticInvoker INSTANCE;

    static
    {
        INSTANCE = new MainActivityStaticInvoker();
    }

    private MainActivityStaticInvoker()
    {
    }

    @Override
    public Object invoke()
    {
        MainActivity.access$4300();
        return null;
    }
}
