/*
 * Checks that a string taken from the target parses as a java.net.URI. Null and blank strings are
 * skipped through shouldBeRun rather than failed. A custom message is used when one was given;
 * otherwise a default message naming the value is used.
 */
package com.e1c.g5rt.server.validation.spi;

import com.e1c.annotations.Nonnull;
import com.e1c.annotations.Nullable;
import com.e1c.g5.i18n.ILocalizedStringSupplier;
import com.e1c.g5rt.server.validation.api.ValidationContext;
import com.e1c.g5rt.server.validation.api.ValidationProblem;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Optional;
import java.util.function.Function;

/**
 * Validates string to be in {@link URI} canonical notation
 */
public final class UriValidator<T> extends AbstractValidator<T> {
  /**
   * Gets human readable message on validation failure.
   */
  @Nullable
  private final ILocalizedStringSupplier messageSupplier;

  /**
   * Provides a validating value from a target object.
   */
  private final Function<T, String> propertySupplier;

  public UriValidator(Function<T, String> propertySupplier, ILocalizedStringSupplier messageSupplier) {
    // messageSupplier may be null here as well, in which case the default invalid-URI message
    // applies.
    this.messageSupplier = messageSupplier;
    this.propertySupplier = propertySupplier;
  }

  public UriValidator(Function<T, String> propertySupplier) {
    this.messageSupplier = null;
    this.propertySupplier = propertySupplier;
  }


  @Override
  public boolean shouldBeRun(final ValidationContext<T> context) {
    final String actualValue = propertySupplier.apply(context.getTarget());
    // isBlank also skips strings made only of whitespace, so "  " is never evaluated.
    return actualValue != null && !actualValue.isBlank();
  }

  @Nonnull
  @Override
  public Optional<ValidationProblem> evaluate(ValidationContext<T> context) {
    final String actualValue = propertySupplier.apply(context.getTarget());
    try {
      // Relative references pass as well, so "foo" passes while "a b" fails on the space.
      new URI(actualValue);
      return pass();
    } catch (URISyntaxException e) {
      return fail(messageSupplier != null ? messageSupplier : () -> IMessageList.Messages.invalidUri(actualValue));
    }
  }
}
