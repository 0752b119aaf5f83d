package com.e1c.g5rt.server.validation.api;

import com.e1c.annotations.Nonnull;

import net.jcip.annotations.ThreadSafe;

/**
 * Checks target objects satisfy to some condition.
 */
@ThreadSafe
public interface Validator {

    /**
     * Checks object satisfy to condition.
     *
     * @param context validation context
     * @return reporter object with details of the current check
     */
    @Nonnull
    ValidationResult evaluate(ValidationContext<?> context);

    /**
     * Checks object satisfy to condition.
     *
     * @param context validation context
     * @throws ValidationException if the target not satisfy to condition
     */
    default void validate(ValidationContext<?> context) {
        // evaluate must never return null; any problem at all, regardless of strategy, turns into
        // an exception.
        var result = evaluate(context);
        if (result.hasProblems()) {
            throw new ValidationException(result);
        }
    }

}
