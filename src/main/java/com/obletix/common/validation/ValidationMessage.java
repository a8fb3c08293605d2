package com.obletix.common.validation;

/**
 * A readable message about an element of a definition, with its location, code and severity.
 */
public class ValidationMessage {
    /**
     * The severity of a message.
     */
    public enum Type { ERROR, WARNING, INFO }

    private final String element;
    private final String message;
    private final String location;
    private final String code;
    private final Type severity;

    public ValidationMessage(String element, String message, String location, String code, Type severity) {
        this.element = element;
        this.message = message;
        this.location = location;
        this.code = code;
        this.severity = severity;
    }

    public String getElement() {
        return this.element;
    }

    public String getMessage() {
        return this.message;
    }

    public String getLocation() {
        return this.location;
    }

    public String getCode() {
        return this.code;
    }

    public Type getSeverity() {
        return this.severity;
    }
}
