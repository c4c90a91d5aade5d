/*
 * PrefsUtils keeps one value per key: an int reads back, and a read of another type gets its
 * default.
 */
package com.obraren.tool.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrefsUtilsTest {

    /** One key holds an int, then a boolean: a value of the other type reads as the default. */
    @Test
    public void valueOfAnotherTypeReadsAsDefault() {
        PrefsUtils.putInt("", 3);
        assertEquals(3, PrefsUtils.getInt("", 0));
        assertTrue(PrefsUtils.getBoolean("", true));
        PrefsUtils.putBoolean("", false);
        // Once putBoolean has replaced the 3, getInt returns the default it is passed (7), not the
        // stored int.
        assertEquals(7, PrefsUtils.getInt("", 7));
        assertEquals(false, PrefsUtils.getBoolean("", true));
    }
}
