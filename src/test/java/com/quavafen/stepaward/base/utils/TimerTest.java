/*
 * Timer.isElapsed takes the last time, the current time and the timeout, all in milliseconds.
 */
package com.quavafen.stepaward.base.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TimerTest {

    /** A call within the timeout after the last one is throttled; one after it (or with no last time) is not. */
    @Test
    public void throttlesOnlyWithinTimeout() {
        // 300_999 − 1_000 = 299_999, under the 300_000 timeout, so the call is throttled and the
        // result is true; at 301_000 the gap equals the timeout and the result is false.
        assertTrue(Timer.isElapsed(1_000L, 300_999L, 300_000L));
        assertFalse(Timer.isElapsed(1_000L, 301_000L, 300_000L));
        // A last time of 0 counts as no earlier call, so the result is false.
        assertFalse(Timer.isElapsed(0L, System.currentTimeMillis(), 300_000L));
    }
}
