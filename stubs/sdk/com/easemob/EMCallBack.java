/*
 * Stand-in for the EaseMob chat SDK (com.easemob), which cannot be had here: the callback of a
 * chat call.
 */
package com.easemob;

public interface EMCallBack {
	void onSuccess();

	void onError(int code, String message);

	void onProgress(int progress, String status);
}
