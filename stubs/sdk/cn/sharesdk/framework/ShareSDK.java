/*
 * Stand-in for ShareSDK's sign-in (cn.sharesdk), which cannot be had here: its entry, handing out
 * platforms by name.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	/** Nothing to set up: no sign-in platform is reachable here. */
	public static void initSDK(Context context) {
	}

	public static Platform getPlatform(String name) {
		return new Platform(name);
	}
}
