/*
 * Reads string values by calling a reflectively loaded class whose class and method names are
 * decoded at run time. Failures and empty results fall back to defaults. extractMethodName slices
 * one such value from where loadPrimaryValue's text starts up to the first '('. matchesDeviceValue
 * compares another reflectively read value, ignoring case, with a decoded constant.
 */
package com.obraren.tool.utils;

import android.text.TextUtils;

import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Method;

public class ReflectionHelper {//反射的辅助类

    public static String loadPrimaryValue() {
        String methodName = StringDecoder.decode("");
        return invokeStringMethod(methodName, "");
    }

    /**
     * Returns defaultValue when the result is null or empty, or when any Throwable is thrown
     * (including a non-String result failing the cast). Otherwise it returns the call's result.
     */
    private static String invokeStringMethod(String fillGoods, String defaultValue) {
        try {
            Class<?> clazz = Class.forName(StringDecoder.decode(""));
            Method method = clazz.getDeclaredMethod(StringDecoder.decode(""), String.class);
            // The Class object is passed as the receiver; for a static method the receiver is
            // ignored.
            String ret = (String) method.invoke(clazz, fillGoods);
            if (TextUtils.isEmpty(ret)) {
                return defaultValue;
            }
            return ret;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return defaultValue;
    }

    public static String extractMethodName() {
        String methodCall = invokeStringMethod(StringDecoder.decode(""), "");
        if (TextUtils.isEmpty(methodCall)) {
            return "";
        }

        // Example: if the primary value is "ab" and methodCall is "zab(x)", then start = 1 and end
        // = 3, giving "ab".
        int start = methodCall.indexOf(loadPrimaryValue());
        int end = methodCall.indexOf('(');
        // start >= end also rejects a '(' that appears before the primary value.
        if (start == -1 || end == -1 || start >= end) {
            return "";
        }

        return methodCall.substring(start, end);
    }

    public static boolean matchesDeviceValue() {
        try {
            Class<?> clazz = Class.forName(StringDecoder.decode(""));
            Method method = clazz.getMethod(StringDecoder.decode(""));
            // A null result makes toString throw, which the catch turns into false without
            // printing.
            Object object = method.invoke(clazz);
            return StringDecoder.decode("").equalsIgnoreCase(object.toString());
        } catch (Throwable throwable) {
            return false;
        }
    }
}
