package com.zalletia.utils;

public class StringUtil {

	/** The low byte as two upper-case hex digits, as the device commands want it. */
	public static String toHexString(int value) {
		return String.format("%02X", value & 0xFF);
	}

	/** Full-width characters to half-width, so full-width text wraps like plain text. */
	public static String ToDBC(String input) {
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == '\u3000') {
				c[i] = ' ';
			} else if (c[i] >= '\uFF01' && c[i] <= '\uFF5E') {
				c[i] = (char) (c[i] - 0xFEE0);
			}
		}
		return new String(c);
	}
}
