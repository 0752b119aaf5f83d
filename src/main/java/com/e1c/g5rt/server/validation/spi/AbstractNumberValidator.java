package com.e1c.g5rt.server.validation.spi;

import com.e1c.annotations.Nonnull;
import com.e1c.g5.i18n.ILocalizedStringSupplier;
import com.e1c.g5rt.server.validation.api.ValidationContext;
import com.e1c.g5rt.server.validation.api.ValidationProblem;
import com.google.common.base.Preconditions;

import java.math.BigDecimal;
import java.util.Optional;
import java.util.function.Function;

/**
 * Number validator: a null value, NaN or an infinite value fails, otherwise the value is compared as
 * BigDecimal.
 */
abstract class AbstractNumberValidator<T, V extends Number> extends AbstractValidator<T> {
  /**
   * Provides a validating value from a target object.
   */
  private final Function<T, V> propertySupplier;

  /**
   * Gets human readable message on validation failure.
   */
  private final ILocalizedStringSupplier messageSupplier;

  AbstractNumberValidator(Function<T, V> propertySupplier, ILocalizedStringSupplier messageSupplier) {
    Preconditions.checkArgument(propertySupplier != null, "propertySupplier must not be null");
    Preconditions.checkArgument(messageSupplier != null, "messageSupplier must not be null");

    this.propertySupplier = propertySupplier;
    this.messageSupplier = messageSupplier;
  }

  @Nonnull
  @Override
  public Optional<ValidationProblem> evaluate(ValidationContext<T> context) {
    final Number actualValue = propertySupplier.apply(context.getTarget());
    if (actualValue == null) {
      return failWithMessage();
    }
    // Going through toString keeps the exact decimal form, so 0.1 compares as 0.1 and not as its
    // binary double expansion.
    final BigDecimal actualDecimal;
    try {
      actualDecimal = new BigDecimal(actualValue.toString());
    } catch (final NumberFormatException e) {
      // NaN and infinite values have no decimal form.
      return failWithMessage();
    }
    if (!accepts(actualDecimal)) {
      return failWithMessage();
    }
    return pass();
  }

  /**
   * Decides whether the exact decimal value passes.
   */
  abstract boolean accepts(BigDecimal decimal);

  /**
   * Fail validation.
   *
   * @return {@link ValidationProblem} ValidationProblem description.
   */
  private Optional<ValidationProblem> failWithMessage() {
    return fail(messageSupplier);
  }
}
