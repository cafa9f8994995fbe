package com.calrolix.common.service.validate;

public class ValidationResult {
}
