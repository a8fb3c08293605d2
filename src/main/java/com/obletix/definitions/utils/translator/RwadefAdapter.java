package com.obletix.definitions.utils.translator;

import com.obletix.definitions.utils.model.RwadefDefinition;
import com.obletix.definitions.utils.validation.TranslationResult;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

/**
 * This class' objective is to "upgrade" or "downgrade" RWADef definitions to certain versions, given some existing functions that translate e.g. Version 3 to Version 4 or Version 4
 * to Version 3
 */
public class RwadefAdapter {
    /**
     * This attribute will contain the atomic adapters, keyed by the major version of the definition they handle. Each adapter translates its version to the next higher
     * version (e.g. version 2 to 3 or version 5 to 6) and to the next lower version (e.g. version 3 to 2 or version 6 to 5)
     */
    private final Map<Integer, AtomicRwadefAdapter<?, ?, ?>> atomicAdapters;

    /**
     * Needs at least one adapter and no gaps, because adapt() looks up every version between
     * source and target.
     */
    private RwadefAdapter(RwadefAdapterBuilder builder) {
        this.atomicAdapters = builder.atomicAdapters;
        if (this.atomicAdapters.isEmpty()) {
            throw new RuntimeException("Rwadef adapter must not be empty");
        }
        Set<Integer> keys = atomicAdapters.keySet();
        int minKey = keys.stream().min(Comparator.naturalOrder()).get();
        int maxKey = keys.stream().max(Comparator.naturalOrder()).get();
        // For example, versions 2, 3 and 5 give 3 keys against a span of 5 - 2 + 1 = 4, so this
        // throws.
        if (keys.size() < (maxKey - minKey + 1)) {
            throw new RuntimeException(String.format("RWADef adapter has holes in its supported versions: [ %s ]",
                                                     keys.stream().sorted(Comparator.naturalOrder()).map(Object::toString).collect(Collectors.joining(", "))));
        }
    }

    public static RwadefAdapterBuilder builder() {
        return new RwadefAdapterBuilder();
    }

    /**
     * This will transform a rwadef of certain version to another by applying sequentially the corresponding atomic adapters one by one
     */
    public <INPUT extends RwadefDefinition> TranslationResult<RwadefDefinition> adapt(INPUT input, int outputMajorVersion) {
        int inputMajorVersion = input.getMajorVersion();
        // Same version: the input comes back as is and no adapter runs.
        if (inputMajorVersion == outputMajorVersion) {
            return TranslationResult.of(input);
        }

        boolean isAscending = outputMajorVersion > inputMajorVersion;
        // Each step runs only while the previous one produced a result, because flatMap skips a
        // null result. Messages from every step that did run are kept, in order.
        return computeMigrationsToRun(inputMajorVersion, outputMajorVersion)
                .reduce(TranslationResult.of(input),
                        (seed, majorVersion) -> seed.flatMap(rwadef ->
                                isAscending ? (TranslationResult<RwadefDefinition>) atomicAdapters.get(majorVersion).upgrade(rwadef) : (TranslationResult<RwadefDefinition>) atomicAdapters.get(majorVersion).downgrade(rwadef)),
                        (a, b) -> {
                            // Only a parallel stream would call the combiner; this stream is
                            // sequential.
                            throw new RuntimeException("RwadefAdapter should never have to combine results");
                        });
    }

    // Versions whose adapters must run, in order: ascending when upgrading, descending (starting at fromVersion) when downgrading
    private static Stream<Integer> computeMigrationsToRun(int fromVersion, int toVersion) {
        // Upgrading from 3 to 6 runs adapters 3, 4, 5. Downgrading from 6 to 3 maps range(3, 6)
        // through 9 - i, giving 6, 5, 4, so the adapters of 6, 5 and 4 step down to 3.
        return ((toVersion > fromVersion) ? IntStream.range(fromVersion, toVersion) : IntStream.range(toVersion, fromVersion).map(i -> toVersion + fromVersion - i))
                .boxed();

    }

    /**
     * This is the builder of the class {@link RwadefAdapter}
     */
    public static class RwadefAdapterBuilder {
        public final Map<Integer, AtomicRwadefAdapter<?, ?, ?>> atomicAdapters = new HashMap<>();

        public <CURRENT extends RwadefDefinition, LOWER extends RwadefDefinition, UPPER extends RwadefDefinition> RwadefAdapterBuilder addSupportFor(
                AtomicRwadefAdapter<CURRENT, LOWER, UPPER> adapter) {
            // A second adapter reporting the same major version replaces the first.
            int majorVersion = adapter.createEmptyDefinition().getMajorVersion();
            this.atomicAdapters.put(majorVersion, adapter);
            return this;
        }

        public RwadefAdapter build() {
            return new RwadefAdapter(this);
        }
    }
}
