/*
 * Holds two fixed UUID constants, parsed once when the class loads, for other code to use.
 */
package com.zalletia.utils;

import java.util.UUID;

public class Uuids {
	
	public final static UUID SERVICE_GENERIC_ACCESS = UUID.fromString("00001800-0000-1000-8000-00805f9b34fb");
	
	public final static UUID CHARACTER_DEVICE_NAME = UUID.fromString("00002a00-0000-1000-8000-00805f9b34fb");
	
}
