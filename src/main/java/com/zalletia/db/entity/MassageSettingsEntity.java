/*
 * ORMLite-mapped table holding a left and a right int value for each massageType string, with a
 * database-generated long id.
 */
package com.zalletia.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "MassageSettingsEntity")
public class MassageSettingsEntity {
	/**
	 * Assigned by the database on insert, and no accessor is exposed for it.
	 */
	@DatabaseField(generatedId = true)
	private long id;
	
	/**
	 * The column MassageSettingsDao.getSettingValue filters on.
	 */
	@DatabaseField
	private String massageType;
	
	@DatabaseField
	private int satausValueLeft;
	
	@DatabaseField
	private int satausValueRight;

	public String getMassageType() {
		return massageType;
	}

	public void setMassageType(String massageType) {
		this.massageType = massageType;
	}

	public int getSatausValueLeft() {
		return satausValueLeft;
	}

	public void setSatausValueLeft(int satausValueLeft) {
		this.satausValueLeft = satausValueLeft;
	}

	public int getSatausValueRight() {
		return satausValueRight;
	}

	public void setSatausValueRight(int satausValueRight) {
		this.satausValueRight = satausValueRight;
	}
}
