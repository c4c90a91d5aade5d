/*
 * Turns a raw size into a two-element array of a formatted number and a unit, with formatDecimal
 * doing the rounding.
 */
package unnamed;

import com.obraren.step_obraren.StringDecoder;

import java.text.DecimalFormat;

/**
 * 文件大小格式化工具类
 */
public class FileSizeFormatter {

    /**
     * 返回单位和大小
     */
    public static String[] formatSize(long size) {
        // For example, size 1048576 gives 1048576 * 8.0 / 1024 = 8192. That is below 131072, so
        // the value becomes 8192 / 128 = 64, formatted with at most 2 fraction digits.
        double sizeKb = (size * 8.0) / 1024;

        String value = StringDecoder.decode("");
        String unit;
        if (sizeKb < 128 * 1024) {
            value = formatDecimal(sizeKb / 128, 2);
            unit = StringDecoder.decode("");
        } else {
            value = formatDecimal(sizeKb / (128 * 128), 2);
            unit = StringDecoder.decode("");
        }
        return new String[]{value, unit};
    }

    public static String formatDecimal(double num, int scale) {
        try {
            DecimalFormat df = new DecimalFormat(StringDecoder.decode(""));
            df.setMaximumFractionDigits(scale);
            // A grouping size of 0 keeps digit group separators out of the output.
            df.setGroupingSize(0);
            return df.format(num);
        } catch (Exception e) {
            // If building or applying the pattern throws, the plain double text is returned
            // instead, for example "64.0".
            return num + "";
        }
    }
}
