/* Stand-in for ShareSDK's sign-in (cn.sharesdk): the name of its QQ platform. */
package cn.sharesdk.tencent.qq;

public class QQ {
	public static final String NAME = "QQ";
}
