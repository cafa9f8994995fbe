/*
 * Serializable JPA mapped superclass for entities that declares no mapped fields.
 */
package com.calrolix.common.dal.entity;

import java.io.Serializable;

import javax.persistence.MappedSuperclass;

/**
 * 实体基类
 */
@MappedSuperclass
public class BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;
}
