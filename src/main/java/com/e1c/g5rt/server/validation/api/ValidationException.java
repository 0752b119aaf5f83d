package com.e1c.g5rt.server.validation.api;

import com.e1c.annotations.Nonnull;
import com.e1c.g5.i18n.ILocalizedStringSupplier;
import com.google.common.base.Preconditions;

/**
 * Exception raised on validation fails.
 */
public final class ValidationException extends RuntimeException {

    private final ValidationResult result;

    /**
     * Creates exception using only one detail.
     *
     * @param messageSupplier exception message
     */
    public ValidationException(ILocalizedStringSupplier messageSupplier) {
        // A null supplier is rejected by the ValidationProblem constructor before the result is
        // built.
        this.result = ValidationResult.of(new ValidationProblem(messageSupplier));
    }

    /**
     * Creates exception with validation result.
     *
     * @param result validation result
     */
    public ValidationException(ValidationResult result) {
        Preconditions.checkArgument(
            result != null,
            "result must not be null");
        // An exception never wraps an empty result, so getResult always has at least one problem.
        Preconditions.checkArgument(
            result.hasProblems(),
            "validation result must contain errors");
        this.result = result;
    }

    /**
     * Returns validation result.
     *
     * @return validation result
     */
    @Nonnull
    public ValidationResult getResult() {
        return this.result;
    }

}
