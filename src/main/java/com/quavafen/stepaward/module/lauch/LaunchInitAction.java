/*
 * Stateless singleton Action that calls LaunchActivity.access$initDouqu; the private constructor
 * keeps INSTANCE the only instance.
 */
package com.quavafen.stepaward.module.lauch;

import unnamed.Action;

public final class LaunchInitAction implements Action {
    public static final LaunchInitAction INSTANCE = new LaunchInitAction();

    private LaunchInitAction() {
    }

    @Override
    public final Object invoke() {
        LaunchActivity.access$initDouqu();
        return null;
    }
}
