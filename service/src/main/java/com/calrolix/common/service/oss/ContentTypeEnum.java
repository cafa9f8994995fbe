/*
 * Content kinds; in AliOssClientTest, reading a PDF key as IMAGE gives null.
 */
package com.calrolix.common.service.oss;

/**
 * 存放内容的类型，决定所用的bucket
 */
public enum ContentTypeEnum {
	IMAGE, PDF
}
