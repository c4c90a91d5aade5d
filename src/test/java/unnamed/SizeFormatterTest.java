/*
 * Checks SizeFormatter's value and unit pairs and Cash's yuan text.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.zensaza.traffic.bean.Cash;

import org.junit.Test;

/** The figures of the traffic dashboard: remaining plan in 1024 steps, cash in yuan. */
public class SizeFormatterTest {

    @Test
    public void sizesStepUpBy1024() {
        assertArrayEquals(new String[]{"512.0", "B"}, SizeFormatter.formatSize(512, 1));
        assertArrayEquals(new String[]{"1.5", "GB"}, SizeFormatter.formatSize(1536L * 1024 * 1024, 1));
        // 2^50 bytes would be one step past TB, but TB is the largest unit, so it stays 1024.0 TB.
        assertArrayEquals(new String[]{"1024.0", "TB"}, SizeFormatter.formatSize(1L << 50, 1));
    }

    @Test
    public void cashIsTenThousandthsRoundedHalfUp() {
        Cash cash = new Cash();
        cash.setUserCash(12345);
        // userCash counts ten-thousandths: 12345 gives 1.2345 and shows as 1.23, 12350 rounds half
        // up to 1.24, and 20000 drops its zero decimals to "2".
        assertEquals("1.23", cash.getMoney());
        cash.setUserCash(12350);
        assertEquals("1.24", cash.getMoney());
        cash.setUserCash(20000);
        assertEquals("2", cash.getMoney());
    }
}
