/*
 * Checks that a response named from status code 404 reads "Status 404".
 */
package com.obletix.definitions.utils.conversion;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class ConversionUtilsTest {
    @Test
    void namesResponseByStatusCode() {
        assertEquals("Status 404", ConversionUtils.generateResponseName(404));
    }
}
