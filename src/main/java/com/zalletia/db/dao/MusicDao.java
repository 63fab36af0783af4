/*
 * Finds a stored MusicEntity by its file path through the ORMLite dao that BaseDao builds for the
 * MusicEntity table.
 */
package com.zalletia.db.dao;

import com.zalletia.db.entity.MusicEntity;
import com.zalletia.db.helper.DatabaseHelper;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

public class MusicDao extends BaseDao<MusicEntity, Long> {

	public MusicDao() {
		super(DatabaseHelper.getInstance(), "MusicEntity", MusicEntity.class);
	}
	
	/**
	 * Returns the first row with an equal path, or null when none matches or the query throws.
	 */
	public MusicEntity findByPath(String path){
		QueryBuilder<MusicEntity, Long> queryBuilder = dao.queryBuilder();
		Where<MusicEntity, Long> where = queryBuilder.where();
		
		try {
			where.eq("path",path);
			List<MusicEntity> tmpDto = queryBuilder.query();
			if(tmpDto!=null && tmpDto.size() > 0){
				return tmpDto.get(0);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}
}
