/*
 * Round-trips a repetitive text through QuickLZ at level 1 and a three-byte array at level 3. Both
 * must decompress to equal arrays. A compressed block cut short by two bytes must be refused with
 * IllegalArgumentException.
 */
package com.xm.ark.support.commonsdk.aliapi.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** The Alipay sign from the backend is a compressed block: it comes back whole, a damaged block is refused. */
public class QuickLZTest {

    @Test
    public void blocksComeBackWholeAndDamagedOnesAreRefused() {
        // The text repeats itself, so the compressor has earlier matches it can refer back to.
        byte[] sign = "app_id=1&method=alipay.user.info.auth&app_id=1&method=alipay.user.info.auth".getBytes(StandardCharsets.UTF_8);
        assertArrayEquals(sign, QuickLZ.decompress(QuickLZ.compress(sign, 1)));
        byte[] short_ = {1, 2, 3};
        assertArrayEquals(short_, QuickLZ.decompress(QuickLZ.compress(short_, 3)));
        byte[] damaged = QuickLZ.compress(sign, 1);
        try {
            // Only IllegalArgumentException is caught. Another exception fails the test, and a
            // normal return reaches fail().
            QuickLZ.decompress(Arrays.copyOf(damaged, damaged.length - 2));
            fail();
        } catch (IllegalArgumentException expected) {
            // refused
        }
    }
}
