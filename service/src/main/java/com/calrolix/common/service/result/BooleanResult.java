/*
 * Serializable result type that adds no fields to its error-carrying parent and is built either
 * empty or with one error.
 */
package com.calrolix.common.service.result;

import com.calrolix.common.service.error.AbstractErrorResult;

import java.io.Serializable;

public class BooleanResult extends AbstractErrorResult implements Serializable {

    private static final long serialVersionUID = 1204259208755389777L;

    public BooleanResult() {
        super();
    }

    /**
     * Passes the code and message to the inherited addErrorMsg.
     */
    public BooleanResult(String code, String msg) {
        this.addErrorMsg(code, msg);
    }
}
