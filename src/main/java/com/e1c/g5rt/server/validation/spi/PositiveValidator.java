/*
 * Accepts only numbers strictly above zero, compared as BigDecimal, so 0, 0.0 and -0.0 fail while
 * 0.001 passes. Null, NaN and infinities fail earlier in AbstractNumberValidator.
 */
package com.e1c.g5rt.server.validation.spi;

import com.e1c.g5.i18n.ILocalizedStringSupplier;

import java.math.BigDecimal;
import java.util.function.Function;

/**
 * Positive number implementation for {@link AbstractNumberValidator}
 */
public final class PositiveValidator<T, V extends Number> extends AbstractNumberValidator<T, V> {
  public PositiveValidator(Function<T, V> propertySupplier, ILocalizedStringSupplier messageSupplier) {
    super(propertySupplier, messageSupplier);
  }

  @Override
  boolean accepts(BigDecimal decimal) {
    return decimal.compareTo(BigDecimal.ZERO) > 0;
  }
}
