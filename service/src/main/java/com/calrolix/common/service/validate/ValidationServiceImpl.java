/*
 * Checks objects against their Bean Validation annotations using one validator, built from the
 * default factory when the service is created. The two-argument validate reports problems in a
 * ValidationResult. The one-argument form calls it and turns any error into a ServiceException.
 */
package com.calrolix.common.service.validate;

import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;

import com.calrolix.common.service.exception.ServiceException;

/**
 * 参数校验，基于 Bean Validation
 */
public class ValidationServiceImpl implements ValidationService {

    private Validator validator = Validation.buildDefaultValidatorFactory().getValidator();

    @Override
    public ValidationResult validate(Object obj, boolean valid) {
        ValidationResult result = new ValidationResult();
        // Null is reported under the key obj without consulting the validator, whatever valid is.
        if (obj == null) {
            result.setHasErrors(true);
            result.getErrorMsg().put("obj", ErrorCodeEnum.NULL_PARAM);
            return result;
        }
        // With valid false, the result comes back empty and error-free.
        if (valid) {
            for (ConstraintViolation<Object> violation : validator.validate(obj)) {
                result.setHasErrors(true);
                // Keys are property paths, such as name. If one path has several violations, only
                // the last message is kept.
                result.getErrorMsg().put(violation.getPropertyPath().toString(), violation.getMessage());
            }
        }
        return result;
    }

    @Override
    public void validate(Object obj) throws ServiceException {
        if (obj == null) {
            throw new ServiceException(ErrorCodeEnum.NULL_PARAM);
        }
        ValidationResult result = validate(obj, true);
        if (result.isHasErrors()) {
            // The message is INVALID_PARAM, a space, and then the collected messages in map order.
            throw new ServiceException(ErrorCodeEnum.INVALID_PARAM + " " + result.getErrorMsg().values());
        }
    }
}
