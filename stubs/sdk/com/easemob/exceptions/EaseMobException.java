/*
 * Stand-in for the EaseMob chat SDK (com.easemob), which cannot be had here: its checked error.
 */
package com.easemob.exceptions;

public class EaseMobException extends Exception {
	public EaseMobException(String message) {
		super(message);
	}
}
