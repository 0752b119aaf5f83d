package com.e1c.g5rt.server.validation.api;

import com.e1c.annotations.Nonnull;
import com.google.common.base.Preconditions;

import java.util.List;
import java.util.Optional;

/**
 * Stores validation results.
 */
public final class ValidationResult {

    /**
     * Shared instance; empty results are always this object, from empty(), ofProblems on an empty
     * list, or the builder.
     */
    private static final ValidationResult empty = new ValidationResult(List.of());

    private final List<ValidationProblem> problems;

    /**
     * Returns empty type detail holder.
     *
     * @return empty type detail holder
     */
    public static ValidationResult empty() {
        return ValidationResult.empty;
    }

    /**
     * Creates result with one validation problem.
     *
     * @param problem validation problem
     * @return validation result
     */
    @Nonnull
    public static ValidationResult of(ValidationProblem problem) {
        Preconditions.checkArgument(
            problem != null,
            "problem must not be null");
        // List.of makes the single-element list unmodifiable.
        return new ValidationResult(List.of(problem));
    }

    /**
     * Creates result with validation problem list.
     *
     * @param problems validation problems; an empty list gives the empty result
     * @return validation result
     */
    @Nonnull
    public static ValidationResult ofProblems(List<ValidationProblem> problems) {
        Preconditions.checkArgument(
            problems != null,
            "problems must not be null");
        // List.copyOf rejects null elements and detaches the result from the caller's list.
        return problems.isEmpty() ? ValidationResult.empty() : new ValidationResult(List.copyOf(problems));
    }

    /**
     * Creates validation result.
     *
     * @param problems list of problems
     */
    private ValidationResult(List<ValidationProblem> problems) {
        // A copy of an already unmodifiable list may be returned as is, so the double copy from
        // ofProblems costs little.
        this.problems = List.copyOf(problems);
    }

    /**
     * List of problems.
     *
     * @return list of problems
     */
    @Nonnull
    public List<ValidationProblem> getProblems() {
        // The list is unmodifiable; callers cannot add problems through it.
        return this.problems;
    }

    /**
     * Returns the first problem, if exists. Returns an empty {@link Optional} otherwise.
     *
     * @return the first problem
     */
    @Nonnull
    public Optional<ValidationProblem> getFirstProblem() {
        return this.problems.isEmpty() ? Optional.empty() : Optional.of(this.problems.get(0));
    }

    /**
     * Returns {@code true} if at least one problem was registered.
     *
     * @return {@code true} if at least one problem was registered
     */
    public boolean hasProblems() {
        return !this.problems.isEmpty();
    }

}
