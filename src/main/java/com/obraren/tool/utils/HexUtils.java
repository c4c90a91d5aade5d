/*
 * Turns a byte array into a hex string of two characters per byte, high nibble first. The caller
 * chooses lower-case or upper-case digits.
 */
package com.obraren.tool.utils;

public class HexUtils {


    /**
     * All lower-case hexadecimal digits.
     */
    private static final char[] LOWER_HEX_DIGITS = {
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };

    /**
     * All upper-case hexadecimal digits.
     */
    private static final char[] UPPER_HEX_DIGITS = {
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
    };

    /**
     * byte数组转换成大写的16进制
     *
     * @param data byte数组
     * @return 转换后的大写的16进制
     */
    public static String toUpperHex(byte[] data) {
        return toHex(data, false);
    }

    public static String toHex(byte[] data, boolean toLowerCase) {
        return encodeHexString(data, toLowerCase ? LOWER_HEX_DIGITS : UPPER_HEX_DIGITS);
    }

    /**
     * A null array throws and an empty one gives "". Example: the byte 0xAF widens to the int
     * 0xFFFFFFAF. Masking with 240 before the unsigned shift gives 0xA0 >>> 4 = 10, so 'A' or 'a'.
     * Masking with 15 gives 15, so 'F' or 'f'. Without the mask, the sign bits would index past
     * the 16-entry table.
     */
    private static char[] encodeHex(byte[] data, char[] toDigits) {
        int l = data.length;
        char[] out = new char[l << 1];
        int i = 0;

        for (int j = 0; i < l; ++i) {
            out[j++] = toDigits[(240 & data[i]) >>> 4];
            out[j++] = toDigits[15 & data[i]];
        }

        return out;
    }

    private static String encodeHexString(byte[] data, char[] toDigits) {
        return new String(encodeHex(data, toDigits));
    }

}
