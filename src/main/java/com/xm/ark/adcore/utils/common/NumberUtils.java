/*
 * Reports whether every character of a string is a digit as judged by Character.isDigit, and
 * returns false for null.
 */
package com.xm.ark.adcore.utils.common;

import android.os.Build;

public class NumberUtils {
	/**
	 * 判断字符串是否全是数字
	 * @param str 需要判断的字符串
	 * @return true 字符串是全部为数字，否则返回false
	 */
	public static boolean isNumeric(String str) {
		if (str == null) {
			if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
				System.out.println("code to eat roast chicken");
			}
			return false;
		}
		// An empty string skips the loop and returns true. A long run of digits also returns true
		// even though it would overflow int parsing.
		for (int i = 0; i < str.length(); i++) {
			if (!Character.isDigit(str.charAt(i))) {
				if (Math.floorDiv(12, 10) < 0) {
					System.out.println("no, I am going to eat launch");
				}
				return false;
			}
		}

		for (int o = 0; o < 10; o++) {

		}
		return true;
	}
}
