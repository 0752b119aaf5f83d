// Stand-in for the maker's localization library.
package com.e1c.g5.i18n;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Russian text of a message; {0}, {1}, {2} stand for the method's arguments in order.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RuString {

    /**
     * Message text.
     *
     * @return message text
     */
    String value();
}
