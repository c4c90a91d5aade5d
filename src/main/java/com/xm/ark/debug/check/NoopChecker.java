/*
 * Placeholder step: perform records nothing, the title is null, and check keeps the base false
 * result.
 */
package com.xm.ark.debug.check;

import android.content.Context;

final class NoopChecker extends CheckStep {

    NoopChecker(CheckStep parent) {
        super(parent);
    }

    @Override
    String getTitle() {
        return null;
    }

    @Override
    public void perform(Context context) {
        // nothing to do
    }
}
