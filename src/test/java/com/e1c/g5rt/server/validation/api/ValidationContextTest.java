/*
 * Checks ValidationContext as built by its builder. It covers the target, entity and operation,
 * the default FULL_CHECK strategy, and reading and adding parameters. It also checks that fixed
 * keys win over same-named parameters, that each key can be set only once, and that build needs
 * both entity and operation.
 */
package com.e1c.g5rt.server.validation.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.junit.jupiter.api.Test;

class ValidationContextTest {

    @Test
    void builderDescribesTheValidation() {
        var context = ValidationContext.builder(42).withEntity("order").withOperation("create")
            .withContextParams(Map.of("user", "admin")).build();
        assertEquals(42, context.<Integer>getTarget());
        assertEquals("order", context.getEntity());
        assertEquals("create", context.getOperation());
        assertEquals(ValidationStrategy.FULL_CHECK, context.getStrategy());
        assertEquals("admin", context.get("user"));
        assertFalse(context.hasParameter("limit"));
        context.set("limit", 10);
        assertTrue(context.hasParameter("limit"));
        assertEquals(10, context.<Integer>get("limit"));
        // Setting null stores nothing, so the key stays absent and get returns null rather than
        // failing.
        context.set("none", null);
        assertFalse(context.hasParameter("none"));
        assertNull(context.get("none"));
    }

    @Test
    void fixedKeysWinAndParametersAreWrittenOnce() {
        var context = ValidationContext.builder("target").withEntity("order").withOperation("create")
            .withContextParams(Map.of("ValidationContext.Entity", "customer")).build();
        assertEquals("order", context.getEntity());
        context.set("limit", 10);
        // A second set of the same key throws even with a different value, so a parameter cannot
        // be overwritten once written.
        assertThrows(IllegalStateException.class, () -> context.set("limit", 20));
    }

    @Test
    void buildNeedsEntityAndOperation() {
        assertThrows(IllegalStateException.class, () -> ValidationContext.builder("target").withOperation("create").build());
        assertThrows(IllegalStateException.class, () -> ValidationContext.builder("target").withEntity("order").build());
    }
}
