/*
 * Hashes a string with MessageDigest and renders bytes as text through the sixteen-entry
 * HEX_DIGITS table. md5 digests the string's bytes, and bytesToHex turns each digest byte into two
 * table entries, high half first.
 */
package com.obraren.tool.utils;

import com.obraren.step_obraren.StringDecoder;

import java.security.MessageDigest;

/**
 * 代码功能:Hash相关工具类
 */
public class HashUtils {

    private static final String[] HEX_DIGITS = {
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode("")};

    public static String bytesToHex(byte[] bytes) {
        StringBuffer sb = new StringBuffer();
        for (byte b : bytes) {
            sb.append(byteToHex(b));
        }
        return sb.toString();
    }

    private static String byteToHex(byte b) {
        // Java bytes are signed, so adding 256 maps -128..-1 onto 128..255. For example, byte -1
        // becomes 255, giving d1 = 15 and d2 = 15, the last table entry twice.
        int n = b;
        if (n < 0)
            n += 256;
        int d1 = n / 16;
        int d2 = n % 16;
        return HEX_DIGITS[d1] + HEX_DIGITS[d2];
    }

    public static String md5(String origin) {
        String resultString = null;
        try {
            // If getInstance or digest throws, this copy of origin is returned rather than a
            // digest. A null origin fails here and yields null.
            resultString = new String(origin);
            MessageDigest md = MessageDigest.getInstance(StringDecoder.decode(""));
            // getBytes uses the platform default charset, so the same string can hash differently
            // across charsets.
            resultString = bytesToHex(md.digest(resultString.getBytes()));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return resultString;
    }
}
