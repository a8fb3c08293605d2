/*
 * Carries a translated value together with the messages raised while producing it, so steps can be
 * chained and their messages accumulate. The add and set methods change this object and return it,
 * while map, flatMap and toEntryTranslationResult build a new result that carries copied messages.
 * At the end, internationalize resolves each message key for a locale into ValidationMessage
 * objects.
 */
package com.obletix.definitions.utils.validation;

import com.obletix.common.i18n.I18nMessageKey;
import com.obletix.common.i18n.I18nMessages;
import com.obletix.common.validation.ValidationMessage;
import com.obletix.definitions.utils.conversion.elementpath.ElementPath;
import com.obletix.definitions.utils.utilitary.EvalUtils;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.stream.Collectors;

public class TranslationResult<T> {
    /**
     * Null means no value was produced; map and flatMap then skip their transformer.
     */
    private T result;
    private List<ApiDefinitionMessage> messages = new ArrayList<>();

    /**
     * Returns the live list, so changes made by the caller also change this result's messages.
     */
    public List<ApiDefinitionMessage> getMessages() {
        return this.messages;
    }

    /**
     * Maps a collection to null when EvalUtils.isNullOrEmpty reports it, otherwise passes it
     * through unchanged; EMPTY_MAP_REMOVER does the same for maps.
     */
    public static <C extends Collection> Function<C, C> EMPTY_COLLECTION_REMOVER() {
        return inputCollection -> EvalUtils.isNullOrEmpty(inputCollection) ? null : inputCollection;
    }

    public static <M extends Map> Function<M, M> EMPTY_MAP_REMOVER() {
        return inputMap -> EvalUtils.isNullOrEmpty(inputMap) ? null : inputMap;
    }

    public TranslationResult() {
    }

    public TranslationResult(T result) {
        this.result = result;
    }

    public TranslationResult<T> addFieldMessage(I18nMessageKey i18nMessageKey, ElementPath elementPath, String code, ValidationMessage.Type type, Object... parameters) {
        return this.addFieldMessage(i18nMessageKey.getI18nKey(), elementPath, code, type, parameters);
    }

    /**
     * Stores the path as its toString text, so a null path throws before any message is added.
     */
    public TranslationResult<T> addFieldMessage(String key, ElementPath elementPath, String code, ValidationMessage.Type type, Object... parameters) {
        this.messages.add(new ApiDefinitionMessage(key, elementPath.toString(), null, code, type, Arrays.asList(parameters)));
        return this;
    }

    public TranslationResult<T> addFieldMessage(String key, String elementPath, String code, ValidationMessage.Type type, Object... parameters) {
        this.messages.add(new ApiDefinitionMessage(key, elementPath, null, code, type, Arrays.asList(parameters)));
        return this;
    }

    public TranslationResult<T> addMessage(ApiDefinitionMessage apiDefinitionMessage) {
        this.messages.add(apiDefinitionMessage);
        return this;
    }

    public TranslationResult<T> addMessages(List<ApiDefinitionMessage> apiDefinitionMessages) {
        this.messages.addAll(apiDefinitionMessages);
        return this;
    }

    public T getResult() {
        return this.result;
    }

    public TranslationResult<T> setResult(T result) {
        this.result = result;
        return this;
    }

    /**
     * Keeps the given list itself, so later add calls write into it and fail if that list cannot
     * be modified.
     */
    public TranslationResult<T> setMessages(List<ApiDefinitionMessage> messages) {
        this.messages = messages;
        return this;
    }

    public static <T> TranslationResult<T> empty() {
        return new TranslationResult<>();
    }

    public static <T> TranslationResult<T> of(T result) {
        return new TranslationResult<>(result);
    }

    public static <K, V> TranslationResult<Map.Entry<K, V>> ofEntry(K key, V result) {
        return TranslationResult.of(new AbstractMap.SimpleEntry<>(key, result));
    }

    public static <T> TranslationResult<T> of(T result, List<ApiDefinitionMessage> messages) {
        return new TranslationResult<T>().setResult(result).setMessages(messages);
    }

    /**
     * Appends the child's messages first, then hands both values, either of which may be null, to
     * the combiner, which has to update this value in place because this object is what gets
     * returned.
     */
    public <S> TranslationResult<T> combineWith(TranslationResult<S> childResult, BiConsumer<T, S> resultsCombiner) {
        this.addMessages(childResult.getMessages());
        resultsCombiner.accept(this.getResult(), childResult.getResult());
        return this;
    }

    /**
     * Takes the combiner's messages, then lets it apply itself to this value.
     */
    public <S> TranslationResult<T> combineWith(Combiner<T, S> combiner) {
        this.addMessages(combiner.getMessages());
        combiner.accept(this.getResult());
        return this;
    }

    /**
     * Builds a new result: a null value skips the transformer and stays null, and the messages are
     * copied into a fresh list.
     */
    public <S> TranslationResult<S> map(Function<T, S> transformer) {
        return TranslationResult.of(Optional.ofNullable(this.result).map(transformer).orElse(null)).addMessages(this.getMessages());
    }

    /**
     * If this value is null, or the step returns null, the new value is null and only these
     * messages remain. Otherwise this object's messages come first, then the step's: [a] plus a
     * step giving X with [b] yields X with [a, b]. RwadefAdapter.adapt chains versions this way,
     * so one null result stops every later step.
     */
    public <S> TranslationResult<S> flatMap(Function<T, TranslationResult<S>> transformer) {
        Optional<TranslationResult<S>> tr = Optional.ofNullable(this.result).map(transformer);
        return TranslationResult.of(tr.map(TranslationResult::getResult).orElse(null))
                .addMessages(this.getMessages())
                .addMessages(tr.map(TranslationResult::getMessages).orElse(Collections.emptyList()));
    }

    /**
     * Pairs the key with this value in a new map entry and keeps the messages.
     */
    public <K> TranslationResult<Map.Entry<K, T>> toEntryTranslationResult(K key) {
        return TranslationResult.ofEntry(key, this.getResult()).addMessages(this.getMessages());
    }

    public boolean hasResult() {
        return this.result != null;
    }

    /**
     * Copies only the other result's messages; its value is ignored.
     */
    public <S> TranslationResult<T> combineMessages(TranslationResult<S> otherTranslationResult) {
        this.addMessages(otherTranslationResult.getMessages());
        return this;
    }

    /**
     * Looks up the texts with the class loader that loaded TranslationResult.
     */
    public List<ValidationMessage> internationalizeMessages(Locale locale) {
        return internationalizeMessages(locale, this.getClass().getClassLoader());
    }

    /**
     * Resolves each message key and its parameters for the locale through I18nMessages, keeping
     * the order; the stored messages stay unchanged.
     */
    public List<ValidationMessage> internationalizeMessages(Locale locale, ClassLoader classLoader) {
        return this.messages.stream().map(apiDefinitionMessage -> {
            String message = I18nMessages.getMessage(locale, classLoader, apiDefinitionMessage.getKey(), apiDefinitionMessage.getParameters().toArray());
            return new ValidationMessage(apiDefinitionMessage.getElement(), message, apiDefinitionMessage.getLocation(), apiDefinitionMessage.getCode(), apiDefinitionMessage.getSeverity());
        }).collect(Collectors.toList());
    }

    /**
     * Builds a new object holding the same value reference and the resolved messages.
     */
    public InternationalizedTranslationResult<T> internationalize(Locale locale, ClassLoader classLoader) {
        return new InternationalizedTranslationResult<T>()
                .setResult(this.result)
                .setMessages(this.internationalizeMessages(locale, classLoader));
    }

    public InternationalizedTranslationResult<T> internationalize(Locale locale) {
        return internationalize(locale, this.getClass().getClassLoader());
    }
}
