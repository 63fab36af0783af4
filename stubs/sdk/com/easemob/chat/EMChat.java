/*
 * Stand-in for the EaseMob chat SDK (com.easemob), which cannot be had here: the SDK's entry,
 * which keeps the app's context and holds messages back until the app says it is ready.
 */
package com.easemob.chat;

import android.content.Context;

public class EMChat {
	private static final EMChat instance = new EMChat();
	private Context context;
	private boolean appInited;
	private boolean debugMode;

	public static EMChat getInstance() {
		return instance;
	}

	public void init(Context context) {
		this.context = context.getApplicationContext();
		appInited = false;
	}

	public void setDebugMode(boolean debugMode) {
		this.debugMode = debugMode;
	}

	/** Messages for the current user are delivered from now on. */
	public void setAppInited() {
		appInited = true;
		EMChatManager.getInstance().deliverPending();
	}

	Context getContext() {
		return context;
	}

	boolean isAppInited() {
		return appInited && context != null;
	}
}
