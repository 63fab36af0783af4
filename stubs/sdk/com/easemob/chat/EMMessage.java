/*
 * Stand-in for the EaseMob chat SDK (com.easemob), which cannot be had here: a message with its
 * sender, receipt user, command action and string attributes.
 */
package com.easemob.chat;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.easemob.exceptions.EaseMobException;

public class EMMessage implements Parcelable {
	public enum Type {
		CMD
	}

	final Type type;
	String from;
	String to;
	String action;
	final Bundle attributes;

	private EMMessage(Type type, Bundle attributes) {
		this.type = type;
		this.attributes = attributes;
	}

	public static EMMessage createSendMessage(Type type) {
		return new EMMessage(type, new Bundle());
	}

	public void setReceipt(String user) {
		to = user;
	}

	public void setAttribute(String name, String value) {
		attributes.putString(name, value);
	}

	public String getStringAttribute(String name) throws EaseMobException {
		String value = attributes.getString(name);
		if (value == null) {
			throw new EaseMobException("attribute " + name + " not found");
		}
		return value;
	}

	public void addBody(CmdMessageBody body) {
		action = body.action;
	}

	public String getFrom() {
		return from;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(type.name());
		dest.writeString(from);
		dest.writeString(to);
		dest.writeString(action);
		dest.writeBundle(attributes);
	}

	public static final Creator<EMMessage> CREATOR = new Creator<EMMessage>() {
		@Override
		public EMMessage createFromParcel(Parcel in) {
			Type type = Type.valueOf(in.readString());
			String from = in.readString();
			String to = in.readString();
			String action = in.readString();
			EMMessage message = new EMMessage(type, in.readBundle(EMMessage.class.getClassLoader()));
			message.from = from;
			message.to = to;
			message.action = action;
			return message;
		}

		@Override
		public EMMessage[] newArray(int size) {
			return new EMMessage[size];
		}
	};
}
