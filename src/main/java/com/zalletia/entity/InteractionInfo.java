/*
 * Mutable holder describing an interaction with a remote party, identified by remoteNick and
 * remoteEaseId, with an int type and flags for being enabled and for this side being the
 * controller. No defaults are assigned, so the strings start null and both flags start false.
 */
package com.zalletia.entity;

public class InteractionInfo {
	private String remoteNick;
	private String remoteEaseId;
	private int interactionType;
	private boolean isEnable;
	private boolean isController;
	public String getRemoteNick() {
		return remoteNick;
	}
	public void setRemoteNick(String remoteNick) {
		this.remoteNick = remoteNick;
	}
	public String getRemoteEaseId() {
		return remoteEaseId;
	}
	public void setRemoteEaseId(String remoteEaseId) {
		this.remoteEaseId = remoteEaseId;
	}
	public int getInteractionType() {
		return interactionType;
	}
	public void setInteractionType(int interactionType) {
		this.interactionType = interactionType;
	}
	public boolean isEnable() {
		return isEnable;
	}
	public void setEnable(boolean isEnable) {
		this.isEnable = isEnable;
	}
	public boolean isController() {
		return isController;
	}
	public void setController(boolean isController) {
		this.isController = isController;
	}
	
	
}
