/*
 * Parses a raw map of string entries into typed fields, all in the constructor. It first copies
 * three entries whose keys match decoded constants. It then splits the result entry into segments
 * and picks out four more values by their decoded prefixes. Each picked segment goes through
 * stripPrefix to drop its prefix, then through trimWrapper to optionally drop a wrapping marker at
 * each end. The getters return the stored fields, which stay null when their source is absent, and
 * nothing changes them after construction.
 */
package com.xm.ark.support.commonsdk.aliapi;

import android.text.TextUtils;

import com.obraren.step_obraren.StringDecoder;

import java.util.Map;

public class AuthResult {
    private String resultStatus;
    private String result;
    private String memo;
    private String authCode;
    private String alipayOpenId;
    private String userId;
    private String resultCode;

    /**
     * A null map returns at once and leaves every field null; removeBrackets only controls whether
     * trimWrapper strips the markers around each parsed value.
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }

        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, StringDecoder.decode(""))) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, StringDecoder.decode(""))) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, StringDecoder.decode(""))) {
                memo = rawResult.get(key);
            }
        }

        // Without a result entry the four derived fields stay null, because there is nothing to
        // split.
        if (result == null) {
            return;
        }

        String[] resultValue = result.split(StringDecoder.decode(""));
        // A segment is assigned by the first prefix test it passes, in the order written; if two
        // segments share a prefix, the later one overwrites the earlier.
        for (String value : resultValue) {
            if (value.startsWith(StringDecoder.decode(""))) {
                alipayOpenId = stripPrefix(StringDecoder.decode(""), value);
                alipayOpenId = trimWrapper(alipayOpenId, removeBrackets);
            } else if (value.startsWith(StringDecoder.decode(""))) {
                userId = stripPrefix(StringDecoder.decode(""), value);
                userId = trimWrapper(userId, removeBrackets);
            } else if (value.startsWith(StringDecoder.decode(""))) {
                authCode = stripPrefix(StringDecoder.decode(""), value);
                authCode = trimWrapper(authCode, removeBrackets);
            } else if (value.startsWith(StringDecoder.decode(""))) {
                resultCode = stripPrefix(StringDecoder.decode(""), value);
                resultCode = trimWrapper(resultCode, removeBrackets);
            }
        }
    }

    /**
     * Null or empty input, or isTrim false, comes back unchanged. replaceFirst reads the decoded
     * opening marker as a regular expression. The closing case drops exactly one character, so it
     * assumes that marker is one character long.
     */
    private String trimWrapper(String str, boolean isTrim) {
        if (isTrim && !TextUtils.isEmpty(str)) {
            if (str.startsWith(StringDecoder.decode(""))) {
                str = str.replaceFirst(StringDecoder.decode(""), "");
            }
            if (str.endsWith(StringDecoder.decode(""))) {
                str = str.substring(0, str.length() - 1);
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return str;
    }

    /**
     * Returns everything after the first prefix.length() characters, e.g. a 3-character prefix on
     * a 10-character value leaves the last 7. Every caller first checks startsWith with the same
     * prefix, so the substring never runs past the end.
     */
    private String stripPrefix(String prefix, String value) {
        String ret = value.substring(prefix.length(), value.length());
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return ret;
    }

    /**
     * Null unless the result entry held a segment with the matching prefix.
     */
    public String getAuthCode() {
        String ret = authCode;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return ret;
    }

    public String getAlipayOpenId() {
        String ret = alipayOpenId;
        if (android.os.Build.BRAND.equals("") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return ret;
    }

    public String getResultStatus() {
        String ret = resultStatus;
        for (int i = 0; i < 10; i++) {}
        return ret;
    }

    public String getMemo() {
        String ret = memo;
        for (int i = 0; i < 10; i++) {}
        return ret;
    }

    public String getResult() {
        String ret = result;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return ret;
    }

    public String getResultCode() {
        String ret = resultCode;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return ret;
    }

    public String getUserId() {
        String ret = userId;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return ret;
    }

    @Override
    public String toString() {
        // Joins authCode, resultStatus, memo and result between decoded literal separators; Java
        // string concatenation prints null fields as the text "null".
        return StringDecoder.decode("") + authCode + StringDecoder.decode("") + resultStatus
                + StringDecoder.decode("") + memo + StringDecoder.decode("") + result
                + StringDecoder.decode("");
    }
}
