package com.e1c.g5rt.server.validation.spi;

import com.e1c.annotations.Nonnull;
import com.e1c.g5rt.server.validation.api.ValidationContext;
import com.e1c.g5rt.server.validation.api.ValidationProblem;

import java.util.Optional;

/**
 * Common validator. Implement it to validate value of any type.
 *
 * @param <T> Type of object to validate.
 */
public interface Validator<T> {
  /**
   * Evaluate instance of {@link ValidationContext}. Return turned on
   * {@link Optional} if correspond str of {@link ValidationContext} does not met
   * with validation  requirements.
   */
  @Nonnull
  Optional<ValidationProblem> evaluate(ValidationContext<T> context);

  /**
   * Check if this validator can evaluate a {ValidationContext} instance.
   *
   * @return whether it is possible to check this algorithm against the specified context.
   */
  boolean shouldBeRun(ValidationContext<T> context);
}
