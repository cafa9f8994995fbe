/*
 * Owner levels whose type string starts OSS keys, as in item/12/image/.
 */
package com.calrolix.common.service.oss;

/**
 * 所属级别：商品或商品分组
 */
public enum GradeEnum {
	ITEM("item"), ITEM_GROUP("itemgroup");

	private final String type;

	GradeEnum(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}
}
