/*
 * Runs ValidationServiceImpl on a small bean with a required name and a code of at most three
 * characters. The cases are a passing bean, a bean failing both constraints, and null. Each case
 * goes through both the result-returning validate and the throwing one.
 */
package com.calrolix.common.service.validate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.HashSet;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.junit.jupiter.api.Test;

import com.calrolix.common.service.exception.ServiceException;

public class ValidationServiceImplTest {

    private final ValidationService validationService = new ValidationServiceImpl();

    @Test
    public void validBeanPasses() {
        assertFalse(validationService.validate(new Bean("name", "ab"), true).isHasErrors());
        // The test passes as long as no exception is thrown.
        validationService.validate(new Bean("name", "ab"));
    }

    @Test
    public void brokenBeanListsEachPropertyUnlessNotValidated() {
        ValidationResult result = validationService.validate(new Bean(null, "abcd"), true);
        assertTrue(result.isHasErrors());
        // A null name and a four-character code give one entry per failed property, keyed by field
        // name.
        assertEquals(new HashSet<String>(Arrays.asList("name", "code")), result.getErrorMsg().keySet());
        // With valid false the constraints are skipped, so no errors are reported.
        assertFalse(validationService.validate(new Bean(null, "abcd"), false).isHasErrors());
        ServiceException e = assertThrows(ServiceException.class, () -> validationService.validate(new Bean(null, "abcd")));
        assertTrue(e.getMessage().startsWith(ErrorCodeEnum.INVALID_PARAM));
    }

    @Test
    public void nullGivesNullParam() {
        ValidationResult result = validationService.validate(null, true);
        assertTrue(result.isHasErrors());
        assertEquals(ErrorCodeEnum.NULL_PARAM, result.getErrorMsg().get("obj"));
        // The throwing form uses NULL_PARAM alone as the message.
        assertEquals(ErrorCodeEnum.NULL_PARAM, assertThrows(ServiceException.class, () -> validationService.validate(null)).getMessage());
    }

    /**
     * No getters are needed, since the validator reads the annotated fields directly.
     */
    public static class Bean {
        @NotNull
        private String name;
        @Size(max = 3)
        private String code;

        Bean(String name, String code) {
            this.name = name;
            this.code = code;
        }
    }
}
