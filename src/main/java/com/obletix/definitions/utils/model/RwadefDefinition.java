package com.obletix.definitions.utils.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Common type of every RWADef version; RwadefAdapter keys each adapter on getMajorVersion().
 */
public interface RwadefDefinition {

    /**
     * This method has to be implemented in all RWADef version (specially major version) to make the {@link com.obletix.definitions.utils.translator.RwadefAdapter RwadefAdapter}'s life easier
     */
    @JsonIgnore
    int getMajorVersion();
}
