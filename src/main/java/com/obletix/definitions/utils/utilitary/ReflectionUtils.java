package com.obletix.definitions.utils.utilitary;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

/**
 * Reflection helpers that turn checked failures into RuntimeException or into an empty or false
 * result.
 */
public class ReflectionUtils {
    /**
     * Util method to retrieve each and every field from a class, because using just {@link Class#getDeclaredFields()} would just get
     * the fields declared by the type itself and leave out the ones from any parent classes. This method uses class inheritance
     * and will retrieve all the declared fields for each level of inheritance
     *
     * @param type Class from which to get the fields
     * @return a list of Fields is splat so the input method can cycle through it and perform a proccess
     */
    public static List<Field> getAllDeclaredFields(Class<?> type) {
        List<Field> declaredFields = new ArrayList<>();
        Class<?> targetClass = type;

        // The given class's own fields are always read first, then each superclass's, stopping
        // before Object; a subclass field comes before a parent field with the same name.
        do {
            Collections.addAll(declaredFields, targetClass.getDeclaredFields());
            targetClass = targetClass.getSuperclass();
        }
        while (targetClass != null && targetClass != Object.class);

        return declaredFields;
    }

    /**
     * This will retrieve the value of a field of an object, and if the targetObject's type's ancestors have a field with the passed name, that
     * will also be retrieved (thanks to {@link ReflectionUtils#getAllDeclaredFields(Class)})
     * @return the object from the field with the specified name
     */
    public static <T, F> F getFieldByNameSafely(T targetObject, String fieldName) {
        try {
            // A name absent from the whole hierarchy throws here and is wrapped again below.
            Field field = getAllDeclaredFields(targetObject.getClass()).stream()
                    .filter(aField -> aField.getName().equals(fieldName))
                    .findAny().orElseThrow(() -> new RuntimeException("Can't find field " + fieldName + " in " + targetObject.getClass().getCanonicalName()));
            // An unreadable field and a field holding null both give null.
            return (F) getFieldSafely(targetObject, field).orElse(null);
        }
        catch (Throwable e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * This will retrieve the specified Method (private included), set it to accessible and return it
     * @param targetObject Object from which to retrieve the method
     * @param methodName Name of the method to retrieve
     * @param argTypes Classes of the arguments to be provided to this private method
     * @return the private method with the specified name
     */
    public static <T> Method getPrivateMethod(T targetObject, String methodName, Class<?>... argTypes) {
        try {
            // Looks only at methods declared by the runtime class itself, not inherited ones;
            // argTypes must match the declared parameter types exactly.
            Method method = targetObject.getClass().getDeclaredMethod(methodName, argTypes);
            method.setAccessible(true);
            return method;
        }
        catch (Throwable e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * This will invoke the specified method with the specified arguments, or throw an exception if it fails
     * @param targetObject Object on which to invoke the method
     * @param method The invoked method
     * @return the result of the invocation
     */
    public static <T, R> R invokeMethodSafely(T targetObject, Method method, Class<R> outputClass, Object... args) {
        try {
            // If the invoked method throws, its exception is the cause of an
            // InvocationTargetException, which becomes the cause of the RuntimeException.
            return (R) method.invoke(targetObject, args);
        }
        catch (Throwable e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * This will retrieve the provided object's value for the provided field
     */
    public static Optional<Object> getFieldSafely(Object object, Field field) {
        try {
            field.setAccessible(true);
            // A field value of null gives empty, the same as a failed read.
            return Optional.ofNullable(field.get(object));
        }
        catch (IllegalAccessException | IllegalArgumentException ignored) {
        }

        return Optional.empty();
    }

    /**
     * This will set the specified field to the specified value
     */
    public static boolean setFieldSafely(Object object, String fieldName, Object value) {
        // findFirst picks the subclass's field when a parent declares the same name.
        return getAllDeclaredFields(object.getClass()).stream()
                .filter(field -> field.getName().equals(fieldName))
                .findFirst()
                .map(field -> {
                    try {
                        field.setAccessible(true);
                        field.set(object, value);
                        return true;
                    }
                    catch (IllegalAccessException | IllegalArgumentException e) {
                        // Also false when no field has that name.
                        return false;
                    }
                }).orElse(false);
    }
}
