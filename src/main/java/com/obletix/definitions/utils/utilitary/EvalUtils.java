/*
 * Treats null the same as an empty collection or map, so callers need no separate null check.
 */
package com.obletix.definitions.utils.utilitary;

import java.util.Collection;
import java.util.Map;

/**
 * Null-safe emptiness checks.
 */
public class EvalUtils {
    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNullOrEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
