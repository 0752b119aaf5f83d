/*
 * Runs the validators registered for a context's entity and operation and gathers their problems
 * into one ValidationResult. The constructor lets every SpringCheckFactory bean fill a single
 * CheckRegistryImpl and takes the validated map from it once. After that, evaluate only reads the
 * map. FULL_CHECK collects every problem, and FIRST_PROBLEM stops at the first one.
 */
package com.e1c.g5rt.server.validation.internal;

import com.e1c.annotations.Nonnull;
import com.e1c.g5rt.server.validation.api.IValidationService;
import com.e1c.g5rt.server.validation.api.ValidationContext;
import com.e1c.g5rt.server.validation.api.ValidationResult;
import com.e1c.g5rt.server.validation.api.ValidationResultBuilder;
import com.e1c.g5rt.server.validation.api.ValidationStrategy;
import com.e1c.g5rt.server.validation.config.SpringCheckFactory;
import com.e1c.g5rt.server.validation.spi.Validator;
import com.google.common.base.Preconditions;

import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import net.jcip.annotations.ThreadSafe;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

/**
 * Implementation of {@link IValidationService}.
 */
@ThreadSafe
@Component("Validation.ValidationService")
final class ValidationServiceImpl implements IValidationService {
  /**
   * evaluate rejects any strategy outside this set with IllegalArgumentException.
   */
  private static final Set<ValidationStrategy> SUPPORTED_STRATEGIES =
      EnumSet.of(ValidationStrategy.FULL_CHECK, ValidationStrategy.FIRST_PROBLEM);

  private Logger log = LoggerFactory.getLogger(getClass());

  private final Map<String, Map<String, Collection<Supplier<Validator<?>>>>> checks;

  @Autowired
  ValidationServiceImpl(ApplicationContext context, List<SpringCheckFactory> factories) {
    final CheckRegistryImpl registry = new CheckRegistryImpl();
    factories.forEach(factory -> factory.configure(context, registry));
    // getChecks validates the configuration at this point, so an entity or operation registered
    // without suppliers stops construction with IllegalStateException.
    checks = registry.getChecks();
    if (checks.isEmpty()) {
      log.debug("IValidationService configuration is empty");
    }
  }

  @Nonnull
  @Override
  public ValidationResult evaluate(final ValidationContext<?> context) {
    Preconditions.checkArgument(context != null, "context must not be null");
    Preconditions.checkArgument(SUPPORTED_STRATEGIES.contains(context.getStrategy()),
        "Validation strategy %s is not supported", context.getStrategy());
    // An unknown entity or operation resolves to an empty list and yields an empty result, not an
    // error.
    final Collection<Supplier<Validator<?>>> validators =
        checks.getOrDefault(context.getEntity(), Map.of()).getOrDefault(context.getOperation(), List.of());
    if (validators.isEmpty()) {
      return ValidationResult.empty();
    }
    final ValidationResultBuilder vrBldr = new ValidationResultBuilder();
    for (Supplier<Validator<?>> supplier : validators) {
      // The supplier is asked for a validator on every evaluation, and suppliers run in
      // registration order.
      final Validator<?> validator = supplier.get();
      // A validator that declines the context is skipped without evaluation; for example, the port
      // validators decline a null value.
      if (!((Validator<Object>) validator).shouldBeRun((ValidationContext<Object>) context)) {
        continue;
      }
      @SuppressWarnings("unchecked")
      final var problem = ((Validator<Object>) validator).evaluate((ValidationContext<Object>) context);
      if (!problem.isPresent()) {
        continue;
      }
      // When the context carries a sequence number, it is stamped onto the problem; the stored
      // value must be an Integer for the cast below.
      final var sequenceNumber = context.get(ValidationContext.sequenceNumberKey);
      if (sequenceNumber != null) {
        vrBldr.addProblem(problem.get().withSequenceNumber((Integer) sequenceNumber));
      } else {
        vrBldr.addProblem(problem.get());
      }
      // Under FIRST_PROBLEM the loop ends after the first problem. Under FULL_CHECK it goes on
      // through all validators.
      if (ValidationStrategy.FIRST_PROBLEM.equals(context.getStrategy())) {
        break;
      }
    }
    return vrBldr.build();
  }
}
