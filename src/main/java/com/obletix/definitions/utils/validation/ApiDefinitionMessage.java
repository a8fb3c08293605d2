/*
 * Holds a translation message in a locale-free form: the bundle key, the dotted element path, the
 * code, the severity and the format parameters, as recorded by addFieldMessage.
 */
package com.obletix.definitions.utils.validation;

import com.obletix.common.validation.ValidationMessage;

import java.util.List;

/**
 * A message gathered while translating a definition, kept as a bundle key and its parameters until
 * {@link TranslationResult#internationalize(java.util.Locale)} turns it into text.
 */
public class ApiDefinitionMessage {
    /**
     * The I18nMessageKey's key string, for example "test.step".
     */
    private final String key;
    /**
     * The ElementPath text, for example "paths./pets.get".
     */
    private final String element;
    private final String location;
    private final String code;
    private final ValidationMessage.Type severity;
    /**
     * Kept as the list passed in, not copied, so later changes to that list show in getParameters.
     */
    private final List<Object> parameters;

    public ApiDefinitionMessage(String key, String element, String location, String code, ValidationMessage.Type severity, List<Object> parameters) {
        this.key = key;
        this.element = element;
        this.location = location;
        this.code = code;
        this.severity = severity;
        this.parameters = parameters;
    }

    public String getKey() {
        return this.key;
    }

    public String getElement() {
        return this.element;
    }

    public String getLocation() {
        return this.location;
    }

    public String getCode() {
        return this.code;
    }

    public ValidationMessage.Type getSeverity() {
        return this.severity;
    }

    public List<Object> getParameters() {
        return this.parameters;
    }
}
