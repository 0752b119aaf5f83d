/*
 * Checks that a string taken from the target is non-empty and a member of a fixed set, with every
 * failure reported through the single message supplied. Nothing is trimmed or converted, so the
 * raw string must match a set member.
 */
package com.e1c.g5rt.server.validation.spi;

import com.e1c.annotations.Nonnull;
import com.e1c.g5.i18n.ILocalizedStringSupplier;
import com.e1c.g5rt.server.validation.api.ValidationContext;
import com.e1c.g5rt.server.validation.api.ValidationProblem;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import java.util.Optional;
import java.util.Set;
import java.util.function.Function;

/**
 * String validator implementation for any enums. It validates only strings,
 * won't try to convert it.
 */
public class AllowedValuesValidator<T> extends AbstractValidator<T> {
  /**
   * Provides a validating value from a target object.
   */
  private final Function<T, String> propertySupplier;

  /**
   * A set of expected enum-like values
   */
  private final Set<String> expectedValues;

  /**
   * Gets human readable message on validation failure.
   */
  private final ILocalizedStringSupplier messageSupplier;

  public AllowedValuesValidator(Function<T, String> propertySupplier, Set<String> expectedValues,
                                ILocalizedStringSupplier messageSupplier) {
    Preconditions.checkArgument(propertySupplier != null, "propertySupplier must not be null");
    // An empty set is rejected at construction, because no value could ever pass against it.
    Preconditions.checkArgument(expectedValues != null && !expectedValues.isEmpty(),
        "expectedValues must not be null or empty.");
    Preconditions.checkArgument(messageSupplier != null, "messageSupplier must not be null");

    this.propertySupplier = propertySupplier;
    this.expectedValues = expectedValues;
    this.messageSupplier = messageSupplier;
  }

  @Nonnull
  @Override
  public Optional<ValidationProblem> evaluate(ValidationContext<T> context) {
    final String actualValue = propertySupplier.apply(context.getTarget());
    if (actualValue == null) {
      return failWithMessage();
    }
    // With null already handled, this branch catches only ""; a string of spaces is not empty and
    // goes on to the set lookup.
    if (Strings.isNullOrEmpty(actualValue)) {
      return failWithMessage();
    }
    // Membership is decided by the given set's contains, so with a HashSet holding "A" the value "
    // A" fails and "A" passes.
    if (!expectedValues.contains(actualValue)) {
      return failWithMessage();
    }
    return pass();
  }

  private Optional<ValidationProblem> failWithMessage() {
    return fail(messageSupplier);
  }
}
