/*
 * Builds an adapter chain over three versions of a small definition, upgrades a version-1 value
 * made from the arguments to version 3, then adapts that result back to version 1. Each versioned
 * record has one adapter whose upgrade and downgrade step one version and attach a message
 * describing the field change. The ends of the chain are the empty results of V1Adapter.downgrade
 * and V3Adapter.upgrade. print shows each result with its messages rendered in two locales.
 */
import com.obletix.common.i18n.I18nMessageKey;
import com.obletix.common.validation.ValidationMessage;
import com.obletix.definitions.utils.conversion.elementpath.ElementPath;
import com.obletix.definitions.utils.model.RwadefDefinition;
import com.obletix.definitions.utils.translator.AtomicRwadefAdapter;
import com.obletix.definitions.utils.translator.RwadefAdapter;
import com.obletix.definitions.utils.validation.TranslationResult;

import java.util.Locale;

/**
 * Adapts a version-1 definition, made from the command line (name and port), up to version 3 and
 * back down to version 1, printing each result with its messages in English and in French.
 */
public class Example {
    public static void main(String[] args) {
        RwadefAdapter adapter = RwadefAdapter.builder()
                .addSupportFor(new V1Adapter())
                .addSupportFor(new V2Adapter())
                .addSupportFor(new V3Adapter())
                .build();
        // args[0] is the name and args[1] must parse as an int, or parseInt throws
        // NumberFormatException; with fewer than two arguments the array access throws. For
        // arguments "shop 8080" the value goes V1(shop, 8080), then V2(shop, 8080), then V3(shop,
        // localhost:8080).
        TranslationResult<RwadefDefinition> upgraded = adapter.adapt(new V1(args[0], Integer.parseInt(args[1])), 3);
        print(upgraded);
        // Downgrading starts from the version-3 value, so it runs V3Adapter.downgrade and then
        // V2Adapter.downgrade; the port 8080 is recovered by parsing the server string.
        print(adapter.adapt(upgraded.getResult(), 1));
    }

    static void print(TranslationResult<RwadefDefinition> translation) {
        System.out.println(translation.getResult());
        for (Locale locale : new Locale[] {Locale.ENGLISH, Locale.FRENCH}) {
            // Messages are rendered once per locale, so each message is printed twice, first in
            // English and then in French.
            for (ValidationMessage message : translation.internationalize(locale).getMessages()) {
                System.out.printf("  [%s] %s %s: %s%n", locale, message.getSeverity(), message.getElement(), message.getMessage());
            }
        }
    }

    enum Key implements I18nMessageKey {
        /**
         * Each constant's string is the key recorded on every message built from that constant.
         */
        RENAMED("field.renamed"), MOVED("field.moved"), SPLIT("field.split");

        private final String i18nKey;

        Key(String i18nKey) {
            this.i18nKey = i18nKey;
        }

        public String getI18nKey() {
            return i18nKey;
        }
    }

    record V1(String name, int port) implements RwadefDefinition {
        public int getMajorVersion() {
            return 1;
        }
    }

    record V2(String title, int port) implements RwadefDefinition {
        public int getMajorVersion() {
            return 2;
        }
    }

    record V3(String title, String server) implements RwadefDefinition {
        public int getMajorVersion() {
            return 3;
        }
    }

    static class V1Adapter implements AtomicRwadefAdapter<V1, V1, V2> {
        public V1 createEmptyDefinition() {
            return new V1(null, 0);
        }

        public TranslationResult<V2> upgrade(RwadefDefinition rwadef) {
            V1 v1 = (V1) rwadef;
            return TranslationResult.of(new V2(v1.name(), v1.port()))
                    .addFieldMessage(Key.RENAMED, new ElementPath("info", "name"), "R1", ValidationMessage.Type.INFO, "name", "title");
        }

        public TranslationResult<V1> downgrade(RwadefDefinition rwadef) {
            return TranslationResult.empty(); // nothing below version 1
        }
    }

    static class V2Adapter implements AtomicRwadefAdapter<V2, V1, V3> {
        public V2 createEmptyDefinition() {
            return new V2(null, 0);
        }

        public TranslationResult<V3> upgrade(RwadefDefinition rwadef) {
            V2 v2 = (V2) rwadef;
            // Port 8080 becomes "localhost:8080"; the old port and the new string are the two
            // parameters of the MOVED message.
            String server = "localhost:" + v2.port();
            return TranslationResult.of(new V3(v2.title(), server))
                    .addFieldMessage(Key.MOVED, new ElementPath("info", "port"), "M1", ValidationMessage.Type.WARNING, v2.port(), server);
        }

        public TranslationResult<V1> downgrade(RwadefDefinition rwadef) {
            V2 v2 = (V2) rwadef;
            return TranslationResult.of(new V1(v2.title(), v2.port()))
                    .addFieldMessage(Key.RENAMED, new ElementPath("info", "title"), "R1", ValidationMessage.Type.INFO, "title", "name");
        }
    }

    static class V3Adapter implements AtomicRwadefAdapter<V3, V2, V3> {
        public V3 createEmptyDefinition() {
            return new V3(null, null);
        }

        public TranslationResult<V3> upgrade(RwadefDefinition rwadef) {
            return TranslationResult.empty(); // version 3 is the newest
        }

        public TranslationResult<V2> downgrade(RwadefDefinition rwadef) {
            V3 v3 = (V3) rwadef;
            // The port is the text after the last colon: "localhost:8080" has its colon at index
            // 9, so substring(10) is "8080". With no colon, lastIndexOf gives -1 and the whole
            // string is parsed.
            int port = Integer.parseInt(v3.server().substring(v3.server().lastIndexOf(':') + 1));
            return TranslationResult.of(new V2(v3.title(), port))
                    .addFieldMessage(Key.SPLIT, new ElementPath("servers", "0"), "M2", ValidationMessage.Type.WARNING, v3.server(), port);
        }
    }
}
