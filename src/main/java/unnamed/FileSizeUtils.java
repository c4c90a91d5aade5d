/*
 * Converts a byte count into a two-element array holding a number with at most two decimals and a
 * unit label, choosing between two scales.
 */
package unnamed;

import com.obraren.step_obraren.StringDecoder;

import java.text.DecimalFormat;

public class FileSizeUtils {
    public static String[] formatSize(long fileSize) {
        String result[] = new String[]{"", ""};
        double kiloByte = fileSize * 8.0 / 1024.0;
        String unit = StringDecoder.decode("");
        // The first branch applies while fileSize is below 16,777,216; for example, 1,048,576
        // gives 8192 here, and 8192/128 = 64. Larger sizes end up as fileSize/2,097,152.
        if (kiloByte < 1024 * 128) {
            unit = StringDecoder.decode("");
            kiloByte = kiloByte / 128;
        } else {
            unit = StringDecoder.decode("");
            kiloByte = kiloByte / 16 / 1024;
        }

        result[0] = formatDecimal(kiloByte, 2);
        result[1] = unit;

        return result;
    }

    public static String formatDecimal(double f, int bitLen) {
        try {
            DecimalFormat decimalFormat = new DecimalFormat(StringDecoder.decode(""));
            decimalFormat.setMaximumFractionDigits(bitLen);
            decimalFormat.setGroupingSize(0);
            return decimalFormat.format(f);
        } catch (Exception e) {
            // If building or using the DecimalFormat throws, the plain string form of the double
            // is returned instead.
            return "" + f;
        }
    }
}
