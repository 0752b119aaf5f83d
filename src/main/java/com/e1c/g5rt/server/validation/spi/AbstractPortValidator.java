/*
 * Shared range check for port validators: validatePort accepts 1 to 65535 inclusive, so 1 and
 * 65535 pass while 0 and 65536 fail with a message carrying both bounds and the value.
 */
package com.e1c.g5rt.server.validation.spi;

import com.e1c.g5rt.server.validation.api.ValidationProblem;

import java.util.Optional;

abstract class AbstractPortValidator<T> extends AbstractValidator<T> {
  /**
   * Minimum acceptable port.
   */
  private static final int MIN_PORT = 1;

  /**
   * Maximum acceptable port.
   */
  private static final int MAX_PORT = 65535;

  protected Optional<ValidationProblem> validatePort(int actualValue) {
    if (actualValue < MIN_PORT || actualValue > MAX_PORT) {
      return fail(() -> IMessageList.Messages.invalidPort(MIN_PORT, MAX_PORT, actualValue));
    }
    return pass();
  }
}
