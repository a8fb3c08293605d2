package com.obletix.definitions.utils.conversion.elementpath;

/**
 * The path of an element inside a definition, made from its element names; for example
 * {@code new ElementPath("paths", "/pets", "get")} reads {@code paths./pets.get}.
 */
public class ElementPath {
    private final String[] elements;

    public ElementPath(String... elements) {
        this.elements = elements;
    }

    @Override
    public String toString() {
        return String.join(".", elements);
    }
}
