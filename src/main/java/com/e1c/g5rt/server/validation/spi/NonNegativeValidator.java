/*
 * Accepts numbers at or above zero, compared as BigDecimal, so 0, 0.0 and -0.0 pass while -0.5
 * fails. Null, NaN and infinities fail earlier in AbstractNumberValidator.
 */
package com.e1c.g5rt.server.validation.spi;

import com.e1c.g5.i18n.ILocalizedStringSupplier;

import java.math.BigDecimal;
import java.util.function.Function;

/**
 * Non negative number implementation for {@link AbstractNumberValidator}.
 */
public final class NonNegativeValidator<T, V extends Number> extends AbstractNumberValidator<T, V> {
  public NonNegativeValidator(Function<T, V> propertySupplier, ILocalizedStringSupplier messageSupplier) {
    super(propertySupplier, messageSupplier);
  }

  @Override
  boolean accepts(BigDecimal decimal) {
    return decimal.compareTo(BigDecimal.ZERO) >= 0;
  }
}
