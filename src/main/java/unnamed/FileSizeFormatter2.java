/*
 * Formats a byte count as a human-readable size by picking the largest binary unit (1024-based)
 * that keeps the number at least 1, formatting it with a DecimalFormat and appending a unit
 * suffix; zero has its own fixed result.
 */
package unnamed;

import java.text.DecimalFormat;

import com.obraren.step_obraren.StringDecoder;

public class FileSizeFormatter2 {
    public static final String constantOne = StringDecoder.decode("");
    public static final String constantTwo = StringDecoder.decode("");
    public static final String constantThree = StringDecoder.decode("");
    public static final String constantFour = StringDecoder.decode("");
    public static final String constantFive = StringDecoder.decode("");
    public static final String constantSix = StringDecoder.decode("");

    /**
     * The thresholds are checked smallest first, so the first one that fits wins. For example,
     * 1536 is not below 1024 but is below 1024 * 1024, so it becomes 1536 / 1024 = 1.5 before
     * formatting. A negative size also lands in the first branch.
     */
    public static String formatSize(long size) {
        DecimalFormat df = new DecimalFormat(StringDecoder.decode(""));
        // Zero returns early without going through the formatter.
        if (size == 0) {
            return StringDecoder.decode("");
        }

        if (size < 1024) {
            return df.format((double) size) + StringDecoder.decode("");
        }

        if (size < 1024 * 1024) {
            return df.format((double) size / 1024) + StringDecoder.decode("");
        }

        // 1024 * 1024 * 1024 is 1073741824, which still fits in an int, so these int products do
        // not overflow before the comparison with the long.
        if (size < 1024 * 1024 * 1024) {
            return df.format((double) size / (1024 * 1024)) + StringDecoder.decode("");
        }
        return df.format((double) size / (1024 * 1024 * 1024)) + StringDecoder.decode("");
    }
}
