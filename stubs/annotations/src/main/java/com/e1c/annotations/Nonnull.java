// Stand-in for the maker's annotations library.
package com.e1c.annotations;

/**
 * The annotated element is never null.
 */
public @interface Nonnull {
}
