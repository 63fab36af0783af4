package com.zalletia.db.entity;

/**
 * The logged-in account as login.php answers it; "0" marks an unset nickName, age, sex or face.
 */
public class UserInfo {
	private String easeID;
	private String easePwd;
	private String face;
	private String nickName;
	private String sessionID;
	private String age;
	private String sex;
	private String cryptKey;
	private int cryptKeyVersion;

	public String getEaseID() {
		return easeID;
	}

	public void setEaseID(String easeID) {
		this.easeID = easeID;
	}

	public String getEasePwd() {
		return easePwd;
	}

	public void setEasePwd(String easePwd) {
		this.easePwd = easePwd;
	}

	public String getFace() {
		return face;
	}

	public void setFace(String face) {
		this.face = face;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getSessionID() {
		return sessionID;
	}

	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getCryptKey() {
		return cryptKey;
	}

	public void setCryptKey(String cryptKey) {
		this.cryptKey = cryptKey;
	}

	public int getCryptKeyVersion() {
		return cryptKeyVersion;
	}

	public void setCryptKeyVersion(int cryptKeyVersion) {
		this.cryptKeyVersion = cryptKeyVersion;
	}
}
