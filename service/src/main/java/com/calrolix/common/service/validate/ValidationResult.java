/*
 * Outcome of ValidationServiceImpl.validate. hasErrors starts false and errorMsg starts empty, and
 * the getter hands out the live map, which the service fills directly.
 */
package com.calrolix.common.service.validate;

import java.util.HashMap;
import java.util.Map;

/**
 * 校验结果：是否有错，及属性路径 -> 错误信息
 */
public class ValidationResult {

    private boolean hasErrors;

    private Map<String, String> errorMsg = new HashMap<String, String>();

    public boolean isHasErrors() {
        return hasErrors;
    }

    public void setHasErrors(boolean hasErrors) {
        this.hasErrors = hasErrors;
    }

    public Map<String, String> getErrorMsg() {
        return errorMsg;
    }
}
