/*
 * Builds a response name from a status code, e.g. 404 gives "Status 404".
 */
package com.obletix.definitions.utils.conversion;

public class ConversionUtils {
    public static String generateResponseName(final int statusCode) {
        return "Status " + statusCode;
    }
}
