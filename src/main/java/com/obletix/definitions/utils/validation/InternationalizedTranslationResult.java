/*
 * Result holder with chainable setters; both fields stay null until they are set.
 */
package com.obletix.definitions.utils.validation;

import com.obletix.common.validation.ValidationMessage;

import java.util.List;

/**
 * A translated value with its messages turned into text for one locale.
 */
public class InternationalizedTranslationResult<T> {
    private T result;
    private List<ValidationMessage> messages;

    public T getResult() {
        return this.result;
    }

    /**
     * Returning this lets construction chain, as in setResult(r).setMessages(m) on a new instance.
     */
    public InternationalizedTranslationResult<T> setResult(T result) {
        this.result = result;
        return this;
    }

    public List<ValidationMessage> getMessages() {
        return this.messages;
    }

    public InternationalizedTranslationResult<T> setMessages(List<ValidationMessage> messages) {
        this.messages = messages;
        return this;
    }
}
