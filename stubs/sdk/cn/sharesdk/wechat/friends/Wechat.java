/* Stand-in for ShareSDK's sign-in (cn.sharesdk): the name of its Wechat platform. */
package cn.sharesdk.wechat.friends;

public class Wechat {
	public static final String NAME = "Wechat";
}
