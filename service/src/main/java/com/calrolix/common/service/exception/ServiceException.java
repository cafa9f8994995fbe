/*
 * Unchecked exception whose only constructor takes a message and no cause.
 */
package com.calrolix.common.service.exception;

public class ServiceException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public ServiceException(String message) {
        super(message);
    }
}
