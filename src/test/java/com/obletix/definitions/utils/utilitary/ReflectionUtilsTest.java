/*
 * Tests ReflectionUtils on a Child class that inherits a private field: listing declared fields
 * across the hierarchy, reading and writing private fields by name, and invoking private methods.
 * It pins the failure modes. Reading an unknown field throws, and setting one returns false. An
 * exception from an invoked method arrives as a RuntimeException wrapping the
 * InvocationTargetException that wraps the original.
 */
package com.obletix.definitions.utils.utilitary;

import org.junit.jupiter.api.Test;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ReflectionUtilsTest {
    static class Parent {
        private String secret = "hidden";
    }

    static class Child extends Parent {
        private String own = "mine";

        private String greet(String name) {
            return "hello " + name;
        }

        private void fail() {
            throw new IllegalStateException("boom");
        }
    }

    @Test
    void readsFieldsThroughTheHierarchy() {
        // Child's own field is expected before the inherited one.
        assertEquals(List.of("own", "secret"), ReflectionUtils.getAllDeclaredFields(Child.class).stream().map(Field::getName).toList());
        // The private field declared on Parent is read through a Child instance.
        assertEquals("hidden", ReflectionUtils.getFieldByNameSafely(new Child(), "secret"));
        assertThrows(RuntimeException.class, () -> ReflectionUtils.getFieldByNameSafely(new Child(), "missing"));
    }

    @Test
    void invokesPrivateMethodsAndWrapsTheirExceptions() {
        Child child = new Child();
        Method greet = ReflectionUtils.getPrivateMethod(child, "greet", String.class);
        assertEquals("hello bob", ReflectionUtils.invokeMethodSafely(child, greet, String.class, "bob"));

        Method fail = ReflectionUtils.getPrivateMethod(child, "fail");
        // Void.class is passed as the expected return type for the void method.
        RuntimeException thrown = assertThrows(RuntimeException.class, () -> ReflectionUtils.invokeMethodSafely(child, fail, Void.class));
        // The chain is checked two levels deep: the wrapper, then the InvocationTargetException,
        // then the IllegalStateException carrying "boom".
        InvocationTargetException cause = assertInstanceOf(InvocationTargetException.class, thrown.getCause());
        assertEquals("boom", cause.getCause().getMessage());
    }

    @Test
    void setsPrivateFieldsAndRefusesUnknownNames() {
        Child child = new Child();
        assertTrue(ReflectionUtils.setFieldSafely(child, "secret", "changed"));
        assertEquals("changed", ReflectionUtils.getFieldByNameSafely(child, "secret"));
        // An unknown name gives false instead of throwing, unlike the read above.
        assertFalse(ReflectionUtils.setFieldSafely(child, "missing", "x"));
    }
}
