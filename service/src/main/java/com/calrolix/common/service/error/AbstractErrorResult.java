/*
 * Records error codes in insertion order without duplicates, plus a map of message parameters for
 * each code. addErrorMsg stores msg under the key msg and creates the code's map on first use.
 * Both getters return the live collections, so a caller that changes them changes the result.
 */
package com.calrolix.common.service.error;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Keeps the error codes and, per code, the params of its message.
 */
public abstract class AbstractErrorResult implements IErrorResult {

    /**
     * Because this is a LinkedHashSet, adding a code twice keeps a single entry at its first
     * position.
     */
    private Set<String> errorCodes = new LinkedHashSet<String>();

    private Map<String, Map<String, Object>> messageParamsContext = new HashMap<String, Map<String, Object>>();

    /**
     * 添加错误码
     */
    public void addError(String code) {
        errorCodes.add(code);
    }

    /**
     * 添加错误码，msg 放入该错误码的消息参数
     */
    public void addErrorMsg(String code, String msg) {
        addError(code);
        Map<String, Object> params = messageParamsContext.get(code);
        if (params == null) {
            params = new HashMap<String, Object>();
            messageParamsContext.put(code, params);
        }
        // Calling again with the same code overwrites the earlier msg.
        params.put("msg", msg);
    }

    @Override
    public Set<String> getErrorCodes() {
        return errorCodes;
    }

    @Override
    public Map<String, Map<String, Object>> getMessageParamsContext() {
        return messageParamsContext;
    }
}
