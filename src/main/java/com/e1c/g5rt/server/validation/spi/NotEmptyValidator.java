/*
 * Fails when the value taken from the target is null, or is an empty String, Collection, Map or
 * Optional. Any other non-null value passes, whatever its content.
 */
package com.e1c.g5rt.server.validation.spi;

import com.e1c.annotations.Nonnull;
import com.e1c.g5.i18n.ILocalizedStringSupplier;
import com.e1c.g5rt.server.validation.api.ValidationContext;
import com.e1c.g5rt.server.validation.api.ValidationProblem;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import java.util.Collection;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

/**
 * Validates value to be present and not empty.
 */
public class NotEmptyValidator<T, V> extends AbstractValidator<T> {
  /**
   * Provides a validating value from a target object.
   */
  private final Function<T, V> propertySupplier;
  /**
   * Gets human readable message on validation failure.
   */
  private final ILocalizedStringSupplier messageSupplier;

  public NotEmptyValidator(Function<T, V> propertySupplier, ILocalizedStringSupplier messageSupplier) {
    Preconditions.checkArgument(propertySupplier != null, "propertySupplier must not be null");
    Preconditions.checkArgument(messageSupplier != null, "messageSupplier must not be null");

    this.propertySupplier = propertySupplier;
    this.messageSupplier = messageSupplier;
  }

  @Nonnull
  @Override
  public Optional<ValidationProblem> evaluate(ValidationContext<T> context) {
    // The value is held as Object so that the instanceof checks below can apply to any V.
    final Object actualValue = propertySupplier.apply(context.getTarget());
    if (actualValue == null) {
      return failWithMessage();
    }
    // Only "" counts as empty; " " passes.
    if (actualValue instanceof String && Strings.isNullOrEmpty((String) actualValue)) {
      return failWithMessage();
    }
    if (actualValue instanceof Collection && ((Collection<?>) actualValue).isEmpty()) {
      return failWithMessage();
    }
    if (actualValue instanceof Map && ((Map<?, ?>) actualValue).isEmpty()) {
      return failWithMessage();
    }
    // Any type not matched above passes once it is non-null, for example an empty array or the
    // number 0.
    if (actualValue instanceof Optional && ((Optional<?>) actualValue).isEmpty()) {
      return failWithMessage();
    }
    return pass();
  }

  private Optional<ValidationProblem> failWithMessage() {
    return fail(messageSupplier);
  }
}
