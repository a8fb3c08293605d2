/*
 * Contract for a one-step translator tied to a single definition version, moving a definition one
 * version up or one version down.
 */
package com.obletix.definitions.utils.translator;

import com.obletix.definitions.utils.model.RwadefDefinition;
import com.obletix.definitions.utils.validation.TranslationResult;

public interface AtomicRwadefAdapter<CURRENT extends RwadefDefinition,
                                     LOWER extends RwadefDefinition,
                                     UPPER extends RwadefDefinition> {

    /**
     * RwadefAdapter's builder reads this instance's major version to decide which version the
     * adapter is stored under.
     */
    CURRENT createEmptyDefinition();

    TranslationResult<UPPER> upgrade(RwadefDefinition rwadef);

    TranslationResult<LOWER> downgrade(RwadefDefinition rwadef);
}
