/*
 * Rounds a double to a fixed number of decimals with BigDecimal and returns it as plain text.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 小数格式化：保留指定位数并按给定方式舍入
 */
public final class DecimalFormatter {

    private DecimalFormatter() {
    }

    /**
     * @param keepTrailingZeros 为 false 时去掉末尾的 0（1.50 → 1.5）
     */
    public static String format(double value, int scale, RoundingMode roundingMode, boolean keepTrailingZeros) {
        // valueOf uses the double's shortest decimal text, so 1.005 to 2 places with HALF_UP gives
        // 1.01.
        BigDecimal decimal = BigDecimal.valueOf(value).setScale(scale, roundingMode);
        if (!keepTrailingZeros) {
            decimal = decimal.stripTrailingZeros();
        }
        // toPlainString avoids exponent form after stripping: 20.00 prints "20", not "2E+1".
        return decimal.toPlainString();
    }
}
