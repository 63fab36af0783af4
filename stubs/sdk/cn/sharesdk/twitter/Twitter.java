/* Stand-in for ShareSDK's sign-in (cn.sharesdk): the name of its Twitter platform. */
package cn.sharesdk.twitter;

public class Twitter {
	public static final String NAME = "Twitter";
}
