/* Stand-in for ShareSDK's sign-in (cn.sharesdk): the name of its Facebook platform. */
package cn.sharesdk.facebook;

public class Facebook {
	public static final String NAME = "Facebook";
}
