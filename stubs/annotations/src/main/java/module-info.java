/**
 * Stand-in for the maker's annotations library.
 */
module com.e1c.annotations {
    exports com.e1c.annotations;
}
