/*
 * Contract for results exposing a set of error codes and a string-keyed map of message parameter
 * maps.
 */
package com.calrolix.common.service.error;

import java.util.Map;
import java.util.Set;

public interface IErrorResult {
    /**
     * 获取错误码
     * @return
     */
    public Set<String> getErrorCodes();

    /**
     * 获取消息上下文
     * @return
     */
    public Map<String,Map<String,Object>> getMessageParamsContext();
}
