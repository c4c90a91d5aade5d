/*
 * Check link that hands its successor to BaseCheck and adds no work of its own: check leaves the
 * context untouched and describe always returns null.
 */
package com.xm.ark.debug.check;

import android.content.Context;

final class ChainedCheck extends BaseCheck {
    ChainedCheck(BaseCheck next) {
        super(next);
    }

    @Override
    public void check(Context context) {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    String describe() {
        if (0x4000000L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return null;
    }
}
