/*
 * Checks how problems gather into results. A builder seeded with a result keeps problems in the
 * order they are added, and results without problems are the one shared empty instance. A
 * ValidationException must carry at least one problem.
 */
package com.e1c.g5rt.server.validation.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;
import java.util.Optional;

import org.junit.jupiter.api.Test;

class ValidationResultTest {

    /**
     * The two-argument constructors differ by argument order: code first, or message first with
     * the sequence number second.
     */
    private final ValidationProblem coded = new ValidationProblem(3, () -> "coded");
    private final ValidationProblem numbered = new ValidationProblem(() -> "numbered", 5);
    private final ValidationProblem plain = new ValidationProblem(() -> "plain");

    @Test
    void resultsCollectProblems() {
        var result = new ValidationResultBuilder(ValidationResult.of(coded))
            .addResult(ValidationResult.ofProblems(List.of(numbered, plain)))
            .addResult(ValidationResult.empty())
            .addProblem(coded)
            .build();
        // Duplicates are kept, so coded appears at both ends because it was added twice, and the
        // empty result adds nothing.
        assertEquals(List.of(coded, numbered, plain, coded), result.getProblems());
        assertEquals(Optional.of(coded), result.getFirstProblem());
        assertEquals(Optional.of(3), coded.getCode());
        assertEquals(Optional.of(5), numbered.getSequenceNumber());

        var thrown = new ValidationException(() -> "failed");
        assertEquals("failed", thrown.getResult().getFirstProblem().orElseThrow().getMessageSupplier().get());
    }

    @Test
    void emptyResults() {
        var empty = new ValidationResultBuilder().build();
        assertSame(ValidationResult.empty(), empty);
        assertFalse(empty.hasProblems());
        assertEquals(Optional.empty(), empty.getFirstProblem());
        // An empty list yields the shared empty instance, the same object the builder returns when
        // given nothing.
        assertSame(ValidationResult.empty(), ValidationResult.ofProblems(List.of()));
        // An exception with no problems is refused with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> new ValidationException(empty));
    }
}
