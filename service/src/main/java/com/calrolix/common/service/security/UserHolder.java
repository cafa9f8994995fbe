/*
 * Single-method contract; each implementation decides where the operator or caller name comes
 * from.
 */
package com.calrolix.common.service.security;

public interface UserHolder {

    /**
     * 获取操作人或调用方名称
     */
    String getUserName();
}
