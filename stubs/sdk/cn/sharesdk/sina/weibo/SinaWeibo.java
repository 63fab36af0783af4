/* Stand-in for ShareSDK's sign-in (cn.sharesdk): the name of its SinaWeibo platform. */
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
	public static final String NAME = "SinaWeibo";
}
