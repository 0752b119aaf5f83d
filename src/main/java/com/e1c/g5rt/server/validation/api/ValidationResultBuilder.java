package com.e1c.g5rt.server.validation.api;

import com.e1c.annotations.Nonnull;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds validation result by problem registration. If no problems was registered,
 * {@link #build()} result to empty result object.
 */
public final class ValidationResultBuilder {

    private List<ValidationProblem> problems = new ArrayList<>();

    /**
     * Creates the rejection builder.
     */
    public ValidationResultBuilder() {
    }

    /**
     * Creates rejection builder from collection of problems.
     *
     * @param result validation result
     */
    public ValidationResultBuilder(ValidationResult result) {
        Preconditions.checkArgument(
            result != null,
            "result must not be null");
        // Problems keep their order: seeded ones first, then any added later.
        problems.addAll(result.getProblems());
    }

    /**
     * Merges the result into builder.
     *
     * @param result validation result
     * @return self for chaining calls
     */
    @Nonnull
    public ValidationResultBuilder addResult(ValidationResult result) {
        Preconditions.checkArgument(
            result != null,
            "result must not be null");
        // Merging an empty result adds nothing; duplicate problems are kept, not collapsed.
        problems.addAll(result.getProblems());
        return this;
    }

    /**
     * Registers the reject detail by message.
     *
     * @param problem validation problem
     * @return self for chaining calls
     */
    @Nonnull
    public ValidationResultBuilder addProblem(ValidationProblem problem) {
        Preconditions.checkArgument(
            problem != null,
            "problem must not be null");
        problems.add(problem);
        return this;
    }

    /**
     * Builds validation result.
     *
     * @return result
     */
    @Nonnull
    public ValidationResult build() {
        // Building does not clear the builder, so later additions show up in the next build while
        // earlier results stay unchanged copies.
        return problems.isEmpty()
            ? ValidationResult.empty()
            : ValidationResult.ofProblems(problems);
    }

}
