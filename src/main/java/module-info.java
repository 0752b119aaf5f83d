/**
 * Declares the validation module's dependencies, exports its api, config and spi packages, and
 * opens two packages for reflective access.
 */
module com.e1c.g5rt.server.validation {
    // Modules marked transitive are also read by any module that requires this one.
    requires transitive com.e1c.annotations;
    requires transitive com.e1c.jcip.annotations;
    requires transitive com.e1c.g5i18n;
    requires org.slf4j;
    requires transitive com.google.common;
    requires spring.beans;
    requires spring.core;
    requires transitive spring.context;

    exports com.e1c.g5rt.server.validation.api;
    exports com.e1c.g5rt.server.validation.config;
    exports com.e1c.g5rt.server.validation.spi;

    opens com.e1c.g5rt.server.validation.spi to com.e1c.g5i18n;
    // The internal package is not exported, so only these three Spring modules can reach it, and
    // only through reflection.
    opens com.e1c.g5rt.server.validation.internal to
        spring.beans, spring.core, spring.context;
}
