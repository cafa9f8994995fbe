/*
 * Pairs a service return value, module, with the error codes and message params inherited from
 * AbstractErrorResult. Nothing ties module to whether errors exist.
 */
package com.calrolix.common.service.result;

import com.calrolix.common.service.error.AbstractErrorResult;

import java.io.Serializable;

public class DefaultResult<T> extends AbstractErrorResult implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 返回值 */
    private T module;

    public T getModule() {
        return module;
    }

    public void setModule(T module) {
        this.module = module;
    }
}
