/*
 * Looks up MassageSettingsEntity rows by their massageType column, using the ORMLite dao that
 * BaseDao builds for that table.
 */
package com.zalletia.db.dao;

import com.zalletia.db.entity.MassageSettingsEntity;
import com.zalletia.db.helper.DatabaseHelper;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

public class MassageSettingsDao extends BaseDao<MassageSettingsEntity, Long> {

	public MassageSettingsDao() {
		super(DatabaseHelper.getInstance(), "MassageSettingsEntity", MassageSettingsEntity.class);
	}
	
	/**
	 * Returns the first row whose massageType equals type, or null when none matches or the query
	 * throws; any further rows with the same type are ignored.
	 */
	public MassageSettingsEntity getSettingValue(String type){
		QueryBuilder<MassageSettingsEntity, Long> queryBuilder = dao.queryBuilder();
		Where<MassageSettingsEntity, Long> where = queryBuilder.where();
		
		try {
			where.eq("massageType", type);
			List<MassageSettingsEntity> tmpDto = queryBuilder.query();
			if(tmpDto!=null && tmpDto.size() > 0){
				return tmpDto.get(0);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}
}
