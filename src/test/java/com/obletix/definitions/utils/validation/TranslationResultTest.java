/*
 * Tests TranslationResult composition and message handling, using withCode to attach one INFO
 * message tagged by a code so that codes() shows message order. It checks that map and flatMap
 * skip the function on a null result while keeping messages, and that flatMap and combineWith
 * append child messages after the parent's. It also covers entry wrapping, the empty-value
 * removers, how addFieldMessage records its arguments, and rendering messages for two locales.
 */
package com.obletix.definitions.utils.validation;

import com.obletix.common.i18n.I18nMessageKey;
import com.obletix.common.validation.ValidationMessage;
import com.obletix.definitions.utils.conversion.elementpath.ElementPath;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

class TranslationResultTest {
    enum Key implements I18nMessageKey {
        STEP;

        public String getI18nKey() {
            return "test.step";
        }
    }

    private static TranslationResult<String> withCode(String result, String code) {
        return TranslationResult.of(result).addFieldMessage(Key.STEP, new ElementPath("a"), code, ValidationMessage.Type.INFO);
    }

    private static List<String> codes(TranslationResult<?> result) {
        return result.getMessages().stream().map(ApiDefinitionMessage::getCode).toList();
    }

    @Test
    void composesResultsAndKeepsMessagesInOrder() {
        TranslationResult<Integer> mapped = withCode("abc", "1").map(String::length);
        assertEquals(3, mapped.getResult());
        assertEquals(List.of("1"), codes(mapped));

        // flatMap keeps the outer message "1" and appends the inner "2" after it.
        TranslationResult<String> flat = withCode("abc", "1").flatMap(s -> withCode(s + "d", "2"));
        assertEquals("abcd", flat.getResult());
        assertEquals(List.of("1", "2"), codes(flat));

        List<String> called = new ArrayList<>();
        // With a null result neither function may run, which the called list staying empty
        // confirms; s.length() would otherwise throw.
        TranslationResult<Integer> mappedNothing = withCode(null, "1").map(s -> {
            called.add(s);
            return s.length();
        });
        TranslationResult<String> flatNothing = withCode(null, "1").flatMap(s -> {
            called.add(s);
            return withCode(s, "2");
        });
        assertNull(mappedNothing.getResult());
        assertNull(flatNothing.getResult());
        assertEquals(List.of("1"), codes(mappedNothing));
        assertEquals(List.of("1"), codes(flatNothing));
        assertEquals(List.of(), called);

        List<String> parent = new ArrayList<>();
        // Both combineWith forms, a result with a BiConsumer and a prebuilt Combiner, add the
        // child's result to parent in call order and append the child's messages.
        TranslationResult<List<String>> combined = TranslationResult.of(parent)
                .combineWith(withCode("x", "1"), List::add)
                .combineWith(new Combiner<>(withCode("y", "2"), List::add));
        assertEquals(List.of("x", "y"), parent);
        assertEquals(List.of("1", "2"), codes(combined));

        TranslationResult<Map.Entry<String, String>> entry = withCode("v", "1").toEntryTranslationResult("k");
        assertEquals(Map.entry("k", "v"), entry.getResult());
        assertEquals(List.of("1"), codes(entry));

        // The removers map an empty collection or map to null and leave a non-empty one equal to
        // its input.
        assertNull(TranslationResult.EMPTY_COLLECTION_REMOVER().apply(List.of()));
        assertEquals(List.of(1), TranslationResult.EMPTY_COLLECTION_REMOVER().apply(List.of(1)));
        assertNull(TranslationResult.EMPTY_MAP_REMOVER().apply(Map.of()));
        assertEquals(Map.of(1, 2), TranslationResult.EMPTY_MAP_REMOVER().apply(Map.of(1, 2)));
    }

    @Test
    void recordsFieldMessage() {
        ApiDefinitionMessage message = TranslationResult.empty()
                .addFieldMessage(Key.STEP, new ElementPath("paths", "/pets", "get"), "C1", ValidationMessage.Type.ERROR, 7, "x")
                .getMessages().get(0);

        assertEquals("test.step", message.getKey());
        // The ElementPath parts are joined with dots.
        assertEquals("paths./pets.get", message.getElement());
        assertEquals("C1", message.getCode());
        assertSame(ValidationMessage.Type.ERROR, message.getSeverity());
        // Trailing arguments become the parameters in the order given.
        assertEquals(List.of(7, "x"), message.getParameters());
    }

    @Test
    void internationalizesMessagesInTwoLocales() {
        TranslationResult<String> result = TranslationResult.of("r")
                .addFieldMessage(Key.STEP, new ElementPath("a", "b"), "C1", ValidationMessage.Type.WARNING, "one", "two");

        InternationalizedTranslationResult<String> root = result.internationalize(Locale.ROOT);
        assertEquals("r", root.getResult());
        ValidationMessage message = root.getMessages().get(0);
        // The expected text contains both parameters in order, and the element, code and severity
        // pass through unchanged from the recorded message.
        assertEquals("Step one on two", message.getMessage());
        assertEquals("a.b", message.getElement());
        assertEquals("C1", message.getCode());
        assertSame(ValidationMessage.Type.WARNING, message.getSeverity());

        // The same message in French shows that the locale chooses the text while the parameters
        // stay the same.
        assertEquals("\u00c9tape one sur two", result.internationalize(Locale.FRENCH).getMessages().get(0).getMessage());
    }
}
