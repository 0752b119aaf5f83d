// Stand-in for the maker's annotations library.
package com.e1c.annotations;

/**
 * The annotated element may be null.
 */
public @interface Nullable {
}
