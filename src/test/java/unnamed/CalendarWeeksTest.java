/*
 * Checks with a Sunday afternoon that the week starts on the Monday six days earlier at 0:00 and
 * ends at the following midnight, in the default time zone.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** The week NetStatsManager sums: from Monday 0:00 to the next Monday, Sunday included. */
public class CalendarWeeksTest {

    @Test
    public void sundayBelongsToTheWeekThatStartedOnMonday() throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Calendar sunday = Calendar.getInstance();
        sunday.setTime(format.parse("2024-05-19 15:30"));
        assertEquals(format.parse("2024-05-13 00:00").getTime(), CalendarWeeksKt.weekStartMillis(sunday));
        assertEquals(format.parse("2024-05-20 00:00").getTime(), CalendarWeeksKt.weekEndMillis(sunday));
        // Fails if either helper moved the Calendar it was given.
        assertEquals(format.parse("2024-05-19 15:30").getTime(), sunday.getTimeInMillis());
    }
}
