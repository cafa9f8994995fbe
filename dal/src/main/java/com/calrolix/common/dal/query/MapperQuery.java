/*
 * Empty Serializable class with no fields beyond serialVersionUID.
 */
package com.calrolix.common.dal.query;

import java.io.Serializable;

/**
 * 查询条件基类
 */
public class MapperQuery implements Serializable {

	private static final long serialVersionUID = 1L;
}
