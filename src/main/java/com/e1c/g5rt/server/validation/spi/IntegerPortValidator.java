/*
 * Validates an Integer port from the target through the shared 1 to 65535 range check. A null port
 * is left out entirely by shouldBeRun rather than failing.
 */
package com.e1c.g5rt.server.validation.spi;

import com.e1c.annotations.Nonnull;
import com.e1c.g5rt.server.validation.api.ValidationContext;
import com.e1c.g5rt.server.validation.api.ValidationProblem;
import com.google.common.base.Preconditions;

import java.util.Optional;
import java.util.function.Function;

/**
 * Port {@link Validator} for validating {@link Integer} numbers.
 */
public final class IntegerPortValidator<T> extends AbstractPortValidator<T> {
  /**
   * Provides a port number from a target object.
   */
  private final Function<T, Integer> propertySupplier;

  public IntegerPortValidator(Function<T, Integer> propertySupplier) {
    Preconditions.checkArgument(propertySupplier != null, "propertySupplier must not be null");

    this.propertySupplier = propertySupplier;
  }

  /**
   * Checks {@link ValidationContext#getTarget()} for a valid network port number.
   */
  @Nonnull
  @Override
  public Optional<ValidationProblem> evaluate(@Nonnull ValidationContext<T> context) {
    final Integer actualValue = propertySupplier.apply(context.getTarget());
    if (actualValue == null) {
      // Reached only if evaluate is called without checking shouldBeRun first.
      // ValidationServiceImpl always checks it, so this throw marks a caller that skipped that
      // step.
      throw new IllegalArgumentException("shouldBeRun method must exclude null port numbers from validation");
    }
    // Auto-unboxing is only possible because null was ruled out above; for example, 8080 passes
    // and 70000 fails.
    return validatePort(actualValue);
  }

  @Override
  public boolean shouldBeRun(final ValidationContext<T> context) {
    final Integer actualValue = propertySupplier.apply(context.getTarget());
    return actualValue != null;
  }
}
