/*
 * Stand-in for ShareSDK's sign-in (cn.sharesdk), which cannot be had here: a sign-in platform.
 * None holds a valid authorization, and asking for the user reports an error to the listener.
 */
package cn.sharesdk.framework;

public class Platform {
	public static final int ACTION_USER_INFOR = 8;
	private final String name;
	private final PlatformDb db;
	private PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
		db = new PlatformDb(name);
	}

	public boolean isValid() {
		return false;
	}

	public PlatformDb getDb() {
		return db;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void SSOSetting(boolean disable) {
	}

	public void showUser(String account) {
		if (listener != null) {
			listener.onError(this, ACTION_USER_INFOR, new Throwable(name + " sign-in is not available"));
		}
	}
}
