package com.e1c.g5rt.server.validation.spi;

import com.e1c.annotations.Nonnull;
import com.e1c.g5.i18n.ILocalizedStringSupplier;
import com.e1c.g5rt.server.validation.api.ValidationContext;
import com.e1c.g5rt.server.validation.api.ValidationProblem;

import java.util.Optional;

/**
 * Base validator that always runs; subclasses override shouldBeRun to skip values they cannot
 * check.
 */
public abstract class AbstractValidator<T> implements Validator<T> {
  @Override
  public boolean shouldBeRun(ValidationContext<T> context) {
    return true;
  }

  /**
   * Fail validation.
   *
   * @param messageSupplier message to display as a reason.
   * @return {@link ValidationProblem} ValidationProblem description.
   */
  @Nonnull
  protected static Optional<ValidationProblem> fail(ILocalizedStringSupplier messageSupplier) {
    // The message is held as a supplier, so it is produced only when read.
    return Optional.of(new ValidationProblem(messageSupplier));
  }

  /**
   * Fail validation.
   *
   * @param code            validation problem code.
   * @param messageSupplier message to display as a reason.
   * @return {@link ValidationProblem} ValidationProblem description.
   */
  @Nonnull
  protected static Optional<ValidationProblem> fail(int code, ILocalizedStringSupplier messageSupplier) {
    // The code is handed to the problem together with the message.
    return Optional.of(new ValidationProblem(code, messageSupplier));
  }

  /**
   * Pass validation.
   *
   * @return empty {@link Optional}.
   */
  @Nonnull
  protected static Optional<ValidationProblem> pass() {
    // An empty Optional means the value passed.
    return Optional.empty();
  }
}
