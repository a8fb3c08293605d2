/*
 * Tests RwadefAdapter through Step adapters that record each run in the shared steps list and tag
 * their single message with the step name as its code. The order of codes and of runs therefore
 * shows the path adapt took. The tests check chaining up and down one version per step, and that
 * adapting to the current version runs nothing and returns the same object. They also check that a
 * step with no result stops the chain while keeping earlier messages, and that build rejects an
 * empty set or a gap in versions.
 */
package com.obletix.definitions.utils.translator;

import com.obletix.common.validation.ValidationMessage;
import com.obletix.definitions.utils.model.RwadefDefinition;
import com.obletix.definitions.utils.validation.ApiDefinitionMessage;
import com.obletix.definitions.utils.validation.TranslationResult;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class RwadefAdapterTest {
    /**
     * Shared by every Step of a test because Step is an inner class; under JUnit's default
     * per-method lifecycle each test starts with a fresh list.
     */
    private final List<String> steps = new ArrayList<>();

    record Def(int version) implements RwadefDefinition {
        public int getMajorVersion() {
            return version;
        }
    }

    /** Steps one version up or down, recording its run; a "dead" step gives no result. */
    class Step implements AtomicRwadefAdapter<Def, Def, Def> {
        private final int version;
        private final boolean dead;

        Step(int version, boolean dead) {
            this.version = version;
            this.dead = dead;
        }

        public Def createEmptyDefinition() {
            return new Def(version);
        }

        public TranslationResult<Def> upgrade(RwadefDefinition rwadef) {
            // The name uses the input's version, so upgrading Def(1) records "up1", while the
            // output version comes from this step's own version.
            return step("up" + rwadef.getMajorVersion(), version + 1);
        }

        public TranslationResult<Def> downgrade(RwadefDefinition rwadef) {
            return step("down" + rwadef.getMajorVersion(), version - 1);
        }

        private TranslationResult<Def> step(String name, int output) {
            steps.add(name);
            // A dead step still returns its message but gives a null result, which the tests
            // expect to leave the chain without a result.
            return TranslationResult.of(dead ? null : new Def(output))
                    .addFieldMessage("test.step", "v" + version, name, ValidationMessage.Type.INFO);
        }
    }

    private RwadefAdapter adapter(Step... adapters) {
        RwadefAdapter.RwadefAdapterBuilder builder = RwadefAdapter.builder();
        for (Step step : adapters) {
            builder.addSupportFor(step);
        }
        return builder.build();
    }

    private static List<String> codes(TranslationResult<?> result) {
        return result.getMessages().stream().map(ApiDefinitionMessage::getCode).toList();
    }

    @Test
    void adaptsUpAndDownThroughEachStepInOrder() {
        RwadefAdapter adapter = adapter(new Step(1, false), new Step(2, false), new Step(3, false));

        TranslationResult<RwadefDefinition> up = adapter.adapt(new Def(1), 3);
        assertEquals(new Def(3), up.getResult());
        assertEquals(List.of("up1", "up2"), codes(up));

        TranslationResult<RwadefDefinition> down = adapter.adapt(new Def(3), 1);
        assertEquals(new Def(1), down.getResult());
        assertEquals(List.of("down3", "down2"), codes(down));

        // Cleared so that the check below sees only what the same-version call ran.
        steps.clear();
        Def same = new Def(2);
        TranslationResult<RwadefDefinition> unchanged = adapter.adapt(same, 2);
        assertSame(same, unchanged.getResult());
        assertTrue(unchanged.getMessages().isEmpty());
        assertTrue(steps.isEmpty());
    }

    @Test
    void stepWithoutResultEndsTheChainAndKeepsEarlierMessages() {
        // Target 4 is past the highest step; the dead version-2 step stops the chain first, so
        // step 3 never runs.
        TranslationResult<RwadefDefinition> result = adapter(new Step(1, false), new Step(2, true), new Step(3, false))
                .adapt(new Def(1), 4);

        assertFalse(result.hasResult());
        assertEquals(List.of("up1", "up2"), codes(result));
        assertEquals(List.of("up1", "up2"), steps);
    }

    @Test
    void buildRefusesNoAdaptersAndHoles() {
        assertEquals("Rwadef adapter must not be empty",
                     assertThrows(RuntimeException.class, () -> adapter()).getMessage());
        // Steps are added as 5, 2, 3; the expected message lists the versions sorted, with 4 as
        // the hole.
        assertEquals("RWADef adapter has holes in its supported versions: [ 2, 3, 5 ]",
                     assertThrows(RuntimeException.class, () -> adapter(new Step(5, false), new Step(2, false), new Step(3, false))).getMessage());
    }
}
