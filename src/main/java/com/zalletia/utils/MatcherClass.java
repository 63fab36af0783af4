package com.zalletia.utils;

/**
 * A mobile number is 11 digits starting with 1 (China); an e-mail is name@domain.tld.
 */
public class MatcherClass {

	public static boolean isMobileNO(String str) {
		return str.matches("1\\d{10}");
	}

	public static boolean isEmail(String str) {
		return str.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
	}
}
