/**
 * Stand-in for the maker's localization library.
 */
module com.e1c.g5i18n {
    exports com.e1c.g5.i18n;
}
