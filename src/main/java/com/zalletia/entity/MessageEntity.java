/*
 * Mutable holder for a message made of several string fields, motor index and mode among them,
 * plus an int count. Every string except interaction starts empty rather than null, and count
 * starts at 10. A message built without calling setters therefore still carries these defaults.
 */
package com.zalletia.entity;

public class MessageEntity {
	private String interaction;
	private String msg = "";
	private String allow = "";
	private String motorIndex = "";
	private String motorMode = "";
	private String value = "";
	private int count = 10;
	public String getInteraction() {
		return interaction;
	}
	public void setInteraction(String interaction) {
		this.interaction = interaction;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getAllow() {
		return allow;
	}
	public void setAllow(String allow) {
		this.allow = allow;
	}
	public String getMotorIndex() {
		return motorIndex;
	}
	public void setMotorIndex(String motorIndex) {
		this.motorIndex = motorIndex;
	}
	public String getMotorMode() {
		return motorMode;
	}
	public void setMotorMode(String motorMode) {
		this.motorMode = motorMode;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
}
