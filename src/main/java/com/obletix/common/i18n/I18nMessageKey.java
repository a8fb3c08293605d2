package com.obletix.common.i18n;

/**
 * A message key, implemented by the caller's message-key enums.
 */
public interface I18nMessageKey {
    String getI18nKey();
}
