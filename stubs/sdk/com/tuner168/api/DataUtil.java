/*
 * Stand-in for the tuner168 BLE SDK (com.tuner168), which cannot be had here: data helpers.
 */
package com.tuner168.api;

public class DataUtil {
	/** Upper-case hex bytes, each followed by a space, so joined chunks still split on " ". */
	public static String byteArrayToHex(byte[] data) {
		StringBuilder sb = new StringBuilder();
		for (byte b : data) {
			sb.append(String.format("%02X ", b));
		}
		return sb.toString();
	}
}
