/*
 * Runs the validation service end to end inside real Spring contexts made by start, which
 * registers the given check factories and scans the library. The tests cover checks registered per
 * entity and operation, evaluation by strategy, sequence numbers stamped on problems, and validate
 * throwing. They also cover validator beans fetched afresh from Spring at each evaluation, and a
 * registry that refuses an operation left without checks. The helpers fails and messages turn
 * checks into plain message lists, so each assertion compares messages in run order.
 */
package com.e1c.g5rt.server.validation.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.e1c.g5rt.server.validation.api.IValidationService;
import com.e1c.g5rt.server.validation.api.ValidationContext;
import com.e1c.g5rt.server.validation.api.ValidationException;
import com.e1c.g5rt.server.validation.api.ValidationProblem;
import com.e1c.g5rt.server.validation.api.ValidationResult;
import com.e1c.g5rt.server.validation.api.ValidationStrategy;
import com.e1c.g5rt.server.validation.config.CheckRegistry;
import com.e1c.g5rt.server.validation.config.SpringCheckFactory;
import com.e1c.g5rt.server.validation.spi.Validator;
import com.e1c.g5rt.server.validation.spi.Validators;

import java.util.List;
import java.util.Optional;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.BeanCreationException;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

class ValidationServiceTest {

    @Test
    void factoriesRegisterChecksPerEntityAndOperation() {
        // Both factories add checks for String and "create", the first by class and the second by
        // the class name. The test expects a then e, the order in which the factories are
        // registered.
        try (var spring = start(
            (context, registry) -> registry.forEntityClass(String.class).forOperation("create").withCheck(fails("a"))
                .forOperation("update").withValidatorSupplier(() -> fails("b"))
                .forEntityName("order").forOperation("create").withCheck(fails("c")).withCheck(fails("d")),
            (context, registry) -> registry.forEntityName(String.class.getName()).forOperation("create")
                .withCheck(fails("e")))) {
            var service = spring.getBean(IValidationService.class);
            var create = ValidationContext.builder("target").withEntityClass(String.class).withOperation("create");
            assertEquals(List.of("a", "e"), messages(service.evaluate(create.build())));
            // The full class name selects the update check registered with
            // forEntityClass(String.class), so a class and its name lead to the same checks.
            assertEquals(List.of("b"), messages(service.evaluate(context("java.lang.String", "update"))));
            assertEquals(List.of("c", "d"), messages(service.evaluate(context("order", "create"))));
            // An entity that has checks only for other operations, and an entity with no checks at
            // all, both yield exactly the empty result instead of an error.
            assertEquals(ValidationResult.empty(), service.evaluate(context("order", "update")));
            assertEquals(ValidationResult.empty(), service.evaluate(context("customer", "create")));
        }
    }

    @Test
    void evaluateRunsTheChecksByStrategy() {
        try (var spring = start((context, registry) -> registry.forEntityName("order").forOperation("create")
            .withCheck(Validators.uri(target -> null)).withCheck(fails("a")).withCheck(fails("b")))) {
            var service = spring.getBean(IValidationService.class);
            assertEquals(List.of("a", "b"), messages(service.evaluate(context("order", "create"))));
            var firstProblem = ValidationContext.builder("target").withEntity("order").withOperation("create")
                .withStrategy(ValidationStrategy.FIRST_PROBLEM).build();
            // FIRST_PROBLEM stops after the first problem, so b is not reported.
            assertEquals(List.of("a"), messages(service.evaluate(firstProblem)));

            var numbered = context("order", "create");
            // A sequence number put into the context is stamped on each problem of that
            // evaluation; both problems carry 7.
            numbered.set(ValidationContext.sequenceNumberKey, 7);
            assertEquals(List.of(Optional.of(7), Optional.of(7)),
                service.evaluate(numbered).getProblems().stream().map(ValidationProblem::getSequenceNumber).toList());
        }
    }

    @Test
    void validateThrowsOnProblems() {
        try (var spring = start((context, registry) -> registry.forEntityName("order").forOperation("create")
            .withCheck(fails("a")))) {
            var service = spring.getBean(IValidationService.class);
            var thrown = assertThrows(ValidationException.class, () -> service.validate(context("order", "create")));
            assertEquals(List.of("a"), messages(thrown.getResult()));
            // An operation with no checks passes validate without throwing.
            service.validate(context("order", "delete"));
        }
    }

    @Test
    void springBeansAreValidatorsMadeAnewAtEachEvaluation() {
        // This is an anonymous class rather than a lambda, so configure can call the factory's own
        // supplier methods unqualified.
        SpringCheckFactory beans = new SpringCheckFactory() {
            @Override
            public void configure(ApplicationContext spring, CheckRegistry registry) {
                registry.forEntityName("order").forOperation("create")
                    .withValidatorSupplier(beanSupplier(spring, OneUse.class))
                    .withValidatorSupplier(beanSupplierWithArgs(spring, OneUse.class, "typed"))
                    .withValidatorSupplier(namedBeanSupplier(spring, "oneUse"))
                    .withValidatorSupplier(namedBeanSupplierWithArgs(spring, "oneUse", "named"));
            }
        };
        try (var spring = start(beans)) {
            var service = spring.getBean(IValidationService.class);
            // A reused instance would report "reused". Getting "new" and the given texts again in
            // the second round shows that each evaluation obtains fresh beans.
            for (int evaluation = 0; evaluation < 2; evaluation++) {
                assertEquals(List.of("new", "typed", "new", "named"),
                    messages(service.evaluate(context("order", "create"))));
            }
        }
    }

    @Test
    void operationWithoutChecksIsRefused() {
        var registry = new CheckRegistryImpl();
        // Moving on to another operation, or to another entity, before any check is added throws
        // IllegalStateException.
        assertThrows(IllegalStateException.class,
            () -> registry.forEntityName("order").forOperation("create").forOperation("update"));
        assertThrows(IllegalStateException.class,
            () -> registry.forEntityName("order").forOperation("update").forEntityName("customer"));
        // An operation still empty when a factory finishes also fails. Spring reports this while
        // refreshing as BeanCreationException, with the IllegalStateException as its most specific
        // cause.
        var thrown = assertThrows(BeanCreationException.class,
            () -> start((context, empty) -> empty.forEntityName("order").forOperation("create")));
        assertTrue(thrown.getMostSpecificCause() instanceof IllegalStateException);
    }

    /**
     * Starts a Spring context that scans the library, with the given check factories and a prototype
     * OneUse bean.
     */
    private static AnnotationConfigApplicationContext start(SpringCheckFactory... factories) {
        // The context is created empty so beans can be registered before scan and refresh.
        var spring = new AnnotationConfigApplicationContext();
        // Prototype scope makes each lookup create a new OneUse, which the per-evaluation test
        // depends on.
        spring.registerBean("oneUse", OneUse.class, bean -> bean.setScope(BeanDefinition.SCOPE_PROTOTYPE));
        for (int i = 0; i < factories.length; i++) {
            // The element is copied into a local because the loop index is not effectively final
            // and cannot be captured by the supplier lambda.
            var factory = factories[i];
            // Distinct names checks0, checks1 and so on keep each factory a separate bean,
            // registered in argument order.
            spring.registerBean("checks" + i, SpringCheckFactory.class, () -> factory);
        }
        spring.scan("com.e1c.g5rt.server.validation");
        // Refresh creates the library's beans from the scan, so errors thrown by a factory surface
        // here, inside start.
        spring.refresh();
        return spring;
    }

    private static ValidationContext<String> context(String entity, String operation) {
        return ValidationContext.builder("target").withEntity(entity).withOperation(operation).build();
    }

    private static Validator<Object> fails(String message) {
        // The extracted value is always the empty string, so notEmpty always reports, with exactly
        // the given message.
        return Validators.notEmpty(target -> "", () -> message);
    }

    private static List<String> messages(ValidationResult result) {
        return result.getProblems().stream().map(problem -> problem.getMessageSupplier().get()).toList();
    }

    /**
     * Reports "new", or its given text, the first time it runs and "reused" after that.
     */
    static final class OneUse implements Validator<Object> {
        private final String text;
        /**
         * Set by the first evaluate and never reset, so an instance that is evaluated twice
         * reports "reused".
         */
        private boolean used;

        OneUse() {
            this("new");
        }

        OneUse(String text) {
            this.text = text;
        }

        @Override
        public Optional<ValidationProblem> evaluate(ValidationContext<Object> context) {
            // The message is captured before the flag changes, so the first call reports text.
            var message = used ? "reused" : text;
            used = true;
            return Optional.of(new ValidationProblem(() -> message));
        }

        @Override
        public boolean shouldBeRun(ValidationContext<Object> context) {
            // Never skips, so every evaluation reaches evaluate and exposes whether the instance
            // was fresh.
            return true;
        }
    }
}
