/*
 * Checks that WeekUtils.getWeekTimes turns a mid-week date into seven day starts and maps that
 * week's Sunday to the same Monday.
 */
package com.zensaza.traffic;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.List;

/** Weekly buckets of the traffic chart: Monday to Sunday, Sunday closing the week. */
@RunWith(RobolectricTestRunner.class)
public class WeekUtilsTest {

    /**
     * Parses with the default time zone, the same one the dates passed to WeekUtils use, so the
     * midnights compare equal.
     */
    private final SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");

    @Test
    public void weekRunsFromMondayToSunday() throws Exception {
        List<Long> week = WeekUtils.getWeekTimes("2024-05-15", "yyyy-MM-dd");
        assertEquals(7, week.size());
        // A Wednesday input gives the Monday two days earlier as the first entry and the Sunday
        // four days later as the last.
        assertEquals(day.parse("2024-05-13").getTime(), (long) week.get(0));
        assertEquals(day.parse("2024-05-19").getTime(), (long) week.get(6));
        // A Sunday input yields the same first entry, so Sunday ends its week rather than starting
        // the next one.
        assertEquals(week.get(0), WeekUtils.getWeekTimes("2024-05-19", "yyyy-MM-dd").get(0));
    }
}
