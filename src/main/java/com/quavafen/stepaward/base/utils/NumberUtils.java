/*
 * Two stateless numeric helpers: half-up rounding of a double to one decimal place, and a check
 * that a string holds only digit characters.
 */
package com.quavafen.stepaward.base.utils;

import java.math.BigDecimal;

public class NumberUtils {

    /**
     * 精确到1位小数
     */
    public static double round(double num) {

        // new BigDecimal(double) keeps the exact binary value. 2.25 is exact and rounds to 2.3,
        // but 0.15 is stored as 0.1499999… and rounds to 0.1. NaN or infinity throws
        // NumberFormatException.
        BigDecimal bigDecimal = new BigDecimal(num);

        bigDecimal = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP);

        double number = bigDecimal.doubleValue();
        return number;
    }

    /**
     * 判断字符串是否只由数字组成，null 返回 false
     */
    public static boolean isNumeric(String str) {

        if (str == null) {

            return false;
        }
        // An empty string skips the loop and returns true.
        for (int i = 0; i < str.length(); i++) {

            // Character.isDigit also accepts non-ASCII Unicode digits. Signs and decimal points
            // fail.
            if (!Character.isDigit(str.charAt(i))) {

                return false;
            }
        }
        return true;
    }
}
