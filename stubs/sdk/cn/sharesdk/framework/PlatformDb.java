/*
 * Stand-in for ShareSDK's sign-in (cn.sharesdk), which cannot be had here: a platform's stored
 * user, empty since no platform is ever authorized.
 */
package cn.sharesdk.framework;

public class PlatformDb {
	private final String platformName;

	PlatformDb(String platformName) {
		this.platformName = platformName;
	}

	public String getPlatformNname() {
		return platformName;
	}

	public String getUserId() {
		return null;
	}

	public String getUserName() {
		return null;
	}

	public String getUserIcon() {
		return null;
	}
}
