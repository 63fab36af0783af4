/*
 * Stand-in for ShareSDK's sign-in (cn.sharesdk), which cannot be had here: a platform's stored
 * user, which only a completed authorization fills (put), so it stays empty here.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public class PlatformDb {
	private final String platformName;
	private final HashMap<String, String> data = new HashMap<String, String>();

	PlatformDb(String platformName) {
		this.platformName = platformName;
	}

	public void put(String key, String value) {
		data.put(key, value);
	}

	public String getPlatformNname() {
		return platformName;
	}

	public String getUserId() {
		return data.get("userID");
	}

	public String getUserName() {
		return data.get("nickname");
	}

	public String getUserIcon() {
		return data.get("icon");
	}
}
