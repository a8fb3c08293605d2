package com.obletix.definitions.utils.validation;

import java.util.List;
import java.util.function.BiConsumer;

/**
 * A child result paired ahead with the BiConsumer that merges it into its parent's result; see
 * {@link TranslationResult#combineWith(Combiner)}.
 */
public class Combiner<T, S> {
    private final TranslationResult<S> childResult;
    private final BiConsumer<T, S> resultsCombiner;

    public Combiner(TranslationResult<S> childResult, BiConsumer<T, S> resultsCombiner) {
        this.childResult = childResult;
        this.resultsCombiner = resultsCombiner;
    }

    public List<ApiDefinitionMessage> getMessages() {
        return this.childResult.getMessages();
    }

    public void accept(T parent) {
        this.resultsCombiner.accept(parent, this.childResult.getResult());
    }
}
