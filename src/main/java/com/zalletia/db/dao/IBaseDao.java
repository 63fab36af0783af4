/*
 * Generic data-access contract for entity type T keyed by ID, covering lookup, change, removal and
 * table or class names.
 */
package com.zalletia.db.dao;

import java.util.List;

public interface IBaseDao<T,ID> {
	List<T> findAll();
	List<T> findAll(String where);
	T findById(ID id);
	T update(T entity);
	T insert(T entity);
	void detele(T entity);
	void deteleById(ID id);
	String getTableName();
	String getEntityClassName();
}
