/*
 * Stand-in for the EaseMob chat SDK (com.easemob), which cannot be had here: the body of a
 * command message, its action.
 */
package com.easemob.chat;

public class CmdMessageBody {
	final String action;

	public CmdMessageBody(String action) {
		this.action = action;
	}
}
