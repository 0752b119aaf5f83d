// Stand-in for the maker's annotations library.
package com.e1c.annotations;

/**
 * Parameters in the annotated scope are non-null unless marked otherwise.
 */
public @interface ParametersAreNonnullByDefault {
}
