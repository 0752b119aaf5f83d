/*
 * Parses a port string from the target as an int and applies the shared 1 to 65535 range check.
 * Text that does not parse gets its own message, separate from the out-of-range message.
 */
package com.e1c.g5rt.server.validation.spi;

import com.e1c.annotations.Nonnull;
import com.e1c.g5rt.server.validation.api.ValidationContext;
import com.e1c.g5rt.server.validation.api.ValidationProblem;
import com.google.common.base.Preconditions;

import java.util.Optional;
import java.util.function.Function;

/**
 * Port {@link Validator} for validating string port number.
 */
public final class StringPortValidator<T> extends AbstractPortValidator<T> {
  /**
   * Provides a port string representation from a target object.
   */
  private final Function<T, String> propertySupplier;

  public StringPortValidator(Function<T, String> propertySupplier) {
    Preconditions.checkArgument(propertySupplier != null, "propertySupplier must not be null");

    this.propertySupplier = propertySupplier;
  }

  /**
   * Checks {@link ValidationContext#getTarget()} for a valid network port number.
   */
  @Nonnull
  @Override
  public Optional<ValidationProblem> evaluate(@Nonnull ValidationContext<T> context) {
    final String actualPort = propertySupplier.apply(context.getTarget());
    final int actualValue;
    try {
      // parseInt allows a leading sign and does no trimming: "+80" parses to 80 and passes, "-1"
      // parses and then fails the range, and " 80" or "99999999999" throw and get the not-a-number
      // message.
      actualValue = Integer.parseInt(actualPort);
    } catch (NumberFormatException e) {
      return fail(() -> IMessageList.Messages.invalidPortStr(actualPort));
    }
    return validatePort(actualValue);
  }

  @Override
  public boolean shouldBeRun(final ValidationContext<T> context) {
    final String actualPort = propertySupplier.apply(context.getTarget());
    // Only null is excluded; an empty string still runs and fails the parse.
    return actualPort != null;
  }
}
