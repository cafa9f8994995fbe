/*
 * Checks that a BooleanResult built from a code and a message records both. Also checks that
 * adding the same code twice to a DefaultResult leaves one entry.
 */
package com.calrolix.common.service.result;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

public class ResultTest {

    @Test
    public void resultsCarryTheirCodes() {
        BooleanResult booleanResult = new BooleanResult("code", "msg");
        assertTrue(booleanResult.getErrorCodes().contains("code"));
        // The message sits under the key msg in that code's parameter map.
        assertEquals("msg", booleanResult.getMessageParamsContext().get("code").get("msg"));

        DefaultResult<String> defaultResult = new DefaultResult<String>();
        defaultResult.addError("a");
        defaultResult.addError("a");
        assertEquals(1, defaultResult.getErrorCodes().size());
    }
}
