/*
 * Checks TimeCompat.isSameDay at the edges of a local calendar day: the first and last minute of
 * one day, one minute across midnight, and the same date one year apart.
 */
package com.xm.ark.base.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;

public class TimeCompatTest {

    private static long at(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the seconds and milliseconds, so each value is exactly the given minute
        // in the default time zone.
        calendar.clear();
        calendar.set(year, month, day, hour, minute);
        return calendar.getTimeInMillis();
    }

    @Test
    public void sameDayIsTheLocalCalendarDay() {
        assertTrue(TimeCompat.isSameDay(at(2024, Calendar.MARCH, 5, 0, 0), at(2024, Calendar.MARCH, 5, 23, 59)));
        assertFalse(TimeCompat.isSameDay(at(2024, Calendar.MARCH, 5, 23, 59), at(2024, Calendar.MARCH, 6, 0, 0)));
        assertFalse(TimeCompat.isSameDay(at(2023, Calendar.MARCH, 5, 12, 0), at(2024, Calendar.MARCH, 5, 12, 0)));
    }
}
