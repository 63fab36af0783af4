/*
 * Stand-in for the EaseMob chat SDK (com.easemob), which cannot be had here: a small message
 * service in this process. login makes a user current; sendMessage stamps the current user as the
 * sender and routes the message to its receipt user. Messages for the current user are broadcast
 * with getCmdMessageBroadcastAction() and the extra "message" once the app has called
 * EMChat.setAppInited(); messages for another user wait until that user logs in here.
 */
package com.easemob.chat;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.easemob.EMCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EMChatManager {
	private static final EMChatManager instance = new EMChatManager();
	private final Map<String, List<EMMessage>> pending = new HashMap<String, List<EMMessage>>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private String currentUser;

	public static EMChatManager getInstance() {
		return instance;
	}

	public String getCmdMessageBroadcastAction() {
		return "easemob.cmdmsg." + EMChat.getInstance().getContext().getPackageName();
	}

	public synchronized void login(String user, String password, EMCallBack callBack) {
		if (user == null || user.length() == 0 || password == null || password.length() == 0) {
			callBack.onError(-1, "user name or password is empty");
			return;
		}
		currentUser = user;
		callBack.onSuccess();
		deliverPending();
	}

	public synchronized void logout() {
		currentUser = null;
	}

	public void logout(EMCallBack callBack) {
		logout();
		if (callBack != null) {
			callBack.onSuccess();
		}
	}

	public void sendMessage(EMMessage message, EMCallBack callBack) {
		synchronized (this) {
			if (currentUser == null || message.to == null) {
				if (callBack != null) {
					callBack.onError(-1, currentUser == null ? "not logged in" : "no receipt user");
				}
				return;
			}
			message.from = currentUser;
			List<EMMessage> box = pending.get(message.to);
			if (box == null) {
				box = new ArrayList<EMMessage>();
				pending.put(message.to, box);
			}
			box.add(message);
		}
		if (callBack != null) {
			callBack.onSuccess();
		}
		deliverPending();
	}

	/** Broadcasts, on the main thread, what waits for the current user once the app is ready. */
	synchronized void deliverPending() {
		if (currentUser == null || !EMChat.getInstance().isAppInited()) {
			return;
		}
		List<EMMessage> box = pending.remove(currentUser);
		if (box == null) {
			return;
		}
		for (Iterator<EMMessage> it = box.iterator(); it.hasNext();) {
			final Intent intent = new Intent(getCmdMessageBroadcastAction());
			intent.putExtra("msgid", String.valueOf(System.nanoTime()));
			intent.putExtra("message", it.next());
			handler.post(new Runnable() {
				@Override
				public void run() {
					EMChat.getInstance().getContext().sendBroadcast(intent);
				}
			});
		}
	}
}
