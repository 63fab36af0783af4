package com.zalletia.db.dao;

import com.j256.ormlite.dao.Dao;
import com.zalletia.db.helper.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;

/**
 * IBaseDao on an ORMLite Dao of the app's database; a failed statement is printed and answers
 * null (or an empty list).
 */
public class BaseDao<T, ID> implements IBaseDao<T, ID> {
	protected Dao<T, ID> dao;
	private final String tableName;
	private final Class<T> entityClass;

	public BaseDao(DatabaseHelper helper, String tableName, Class<T> entityClass) {
		this.tableName = tableName;
		this.entityClass = entityClass;
		try {
			dao = helper.getDao(entityClass);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public List<T> findAll() {
		try {
			return dao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
			return new java.util.ArrayList<T>();
		}
	}

	@Override
	public List<T> findAll(String where) {
		try {
			return dao.queryBuilder().where().raw(where).query();
		} catch (SQLException e) {
			e.printStackTrace();
			return new java.util.ArrayList<T>();
		}
	}

	@Override
	public T findById(ID id) {
		try {
			return dao.queryForId(id);
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public T update(T entity) {
		try {
			dao.update(entity);
			return entity;
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public T insert(T entity) {
		try {
			dao.create(entity);
			return entity;
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public void detele(T entity) {
		try {
			dao.delete(entity);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void deteleById(ID id) {
		try {
			dao.deleteById(id);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String getTableName() {
		return tableName;
	}

	@Override
	public String getEntityClassName() {
		return entityClass.getName();
	}
}
