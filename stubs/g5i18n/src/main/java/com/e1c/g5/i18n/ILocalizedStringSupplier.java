// Stand-in for the maker's localization library.
package com.e1c.g5.i18n;

/**
 * Supplies a localized message text.
 */
@FunctionalInterface
public interface ILocalizedStringSupplier {

    /**
     * Returns the message text.
     *
     * @return message text
     */
    String get();
}
