/*
 * Turns a byte count into a {number, unit} pair. It divides by 1024 until the value is below 1024
 * or the unit reaches TB, then rounds half-up to the given scale.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 字节数格式化为 {数值, 单位}，按 1024 进位到 KB / MB / GB / TB
 */
public final class SizeFormatter {

    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    private SizeFormatter() {
    }

    /**
     * @param bytes 字节数（不小于 0）
     * @param scale 保留的小数位数
     */
    public static String[] formatSize(long bytes, int scale) {
        double value = bytes;
        int unit = 0;
        // Example: 1,572,864 bytes becomes 1536 KB, then 1.5 MB; with scale 2 the result is
        // {"1.50", "MB"}. Values beyond TB stay in TB.
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        String text = BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).toPlainString();
        return new String[]{text, UNITS[unit]};
    }
}
