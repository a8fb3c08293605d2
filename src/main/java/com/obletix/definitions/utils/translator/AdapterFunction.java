/*
 * Declares one generic translation step that turns a definition into another, returned inside a
 * TranslationResult whose types the caller picks.
 */
package com.obletix.definitions.utils.translator;

import com.obletix.definitions.utils.model.RwadefDefinition;
import com.obletix.definitions.utils.validation.TranslationResult;

@FunctionalInterface
public interface AdapterFunction {
	<INPUT extends RwadefDefinition, OUTPUT extends RwadefDefinition> TranslationResult<OUTPUT> run(INPUT input);
}
