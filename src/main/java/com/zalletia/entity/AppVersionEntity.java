/*
 * Plain holder for app version data: version name, APK URL, integer code version and description.
 * Strings default to empty and the code to 0, so getters return null only after a setter stored
 * null.
 */
package com.zalletia.entity;

public class AppVersionEntity {
	private String VersionName = "";
	private String ApKUrl = "";
	private int    CodeVersion = 0;
	private String Desctiption = "";
	public String getVersionName() {
		return VersionName;
	}
	public void setVersionName(String versionName) {
		VersionName = versionName;
	}
	public String getApKUrl() {
		return ApKUrl;
	}
	public void setApKUrl(String apKUrl) {
		ApKUrl = apKUrl;
	}
	public int getCodeVersion() {
		return CodeVersion;
	}
	public void setCodeVersion(int codeVersion) {
		CodeVersion = codeVersion;
	}
	public String getDesctiption() {
		return Desctiption;
	}
	public void setDesctiption(String desctiption) {
		Desctiption = desctiption;
	}
	
}
