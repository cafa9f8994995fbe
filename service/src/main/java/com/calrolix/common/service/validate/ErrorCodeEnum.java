/*
 * Constants-only interface whose fields are implicitly public static final message strings.
 */
package com.calrolix.common.service.validate;

public interface  ErrorCodeEnum {

    String NULL_PARAM = "参数为空";

    String INVALID_PARAM = "输入参数不正确";
}
