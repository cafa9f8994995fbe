/*
 * Declares generic data operations for records of type T keyed by ID: insert, update, find and
 * delete one record or a set of keys, plus listing and counting filtered by a MapperQuery.
 */
package com.calrolix.common.dal.mapper;

import com.calrolix.common.dal.query.MapperQuery;

import java.io.Serializable;
import java.util.List;

public interface BaseMapper<T extends Serializable, ID extends Serializable> {
	public long insert(T record) ;
	public int update(T record) ;
	public T findOne(ID id);
	public List<T> findAll();
	public long count();
	
	public List<T> getByIds(Iterable<ID> ids) ;
	public List<T> findList(MapperQuery query);
	public long countList(MapperQuery query);
	
	public int delete(ID id) ;
	public int deleteByIds(Iterable<ID> ids);
}
