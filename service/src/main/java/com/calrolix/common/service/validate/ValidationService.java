/*
 * Validation contract offering one variant that returns a result and one that throws.
 */
package com.calrolix.common.service.validate;

import com.calrolix.common.service.exception.ServiceException;

//参数校验
public interface ValidationService {
    ValidationResult validate(Object obj,boolean valid);
    /**
     * Signals failure through ServiceException instead of a returned result.
     */
    void validate(Object obj) throws ServiceException;
}
