/*
 * Formats a double with at most digitCount fraction digits, rounding away from zero (1.231 at 2
 * digits gives 1.24) and no grouping separators, or returns the plain Double text on any
 * exception.
 */
package unnamed;

import com.obraren.step_obraren.StringDecoder;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class DecimalFormatUtils {

    public static String formatDecimal(double number, int digitCount) {
        try {
            DecimalFormat format = new DecimalFormat(StringDecoder.decode("HR8HBA=="));
            format.setMaximumFractionDigits(digitCount);

            format.setGroupingSize(0);
            format.setRoundingMode(RoundingMode.UP);

            return format.format(number);
        } catch (Exception e) {
            return number + "";
        }
    }
}
