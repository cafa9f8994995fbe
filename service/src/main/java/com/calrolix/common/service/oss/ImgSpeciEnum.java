/*
 * Image specs; the name is the third segment in item/12/image/.
 */
package com.calrolix.common.service.oss;

/**
 * 图片规格
 */
public enum ImgSpeciEnum {
	IMAGE("image");

	private final String name;

	ImgSpeciEnum(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
