package com.obletix.common.i18n;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Turns message keys into text through the caller's resource bundle named {@code messages}.
 */
public class I18nMessages {
    public static String getMessage(Locale locale, ClassLoader classLoader, String key, Object... parameters) {
        String pattern = ResourceBundle.getBundle("messages", locale, classLoader).getString(key);
        return new MessageFormat(pattern, locale).format(parameters);
    }
}
