/*
 * Checks each factory in Validators through outcome, which runs a validator the way the service
 * does: shouldBeRun first, then evaluate. Expected texts come from IMessageList.Messages or from
 * the given suppliers. The tests cover port bounds, skipping of missing values, address rules,
 * zero under positive and nonNegative, what notEmpty counts as empty, and exact matching of
 * allowed values.
 */
package com.e1c.g5rt.server.validation.spi;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.e1c.g5rt.server.validation.api.ValidationContext;
import com.google.common.net.HostAndPort;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class ValidatorsTest {

    /**
     * Expected messages are built from the same message list the validators use, so the tests
     * don't hard-code message text.
     */
    private static final IMessageList messages = IMessageList.Messages;

    @Test
    void validatorsReportTheirMessages() {
        assertEquals("empty", outcome(Validators.notEmpty(Function.identity(), () -> "empty"), ""));
        assertEquals(messages.invalidPortStr("x"), outcome(Validators.portFromString(Function.identity()), "x"));
        // The range is reported as 1 to 65535, with the rejected value last.
        assertEquals(messages.invalidPort(1, 65535, 70000), outcome(Validators.portFromInteger(Function.identity()), 70000));
        var host = HostAndPort.fromString("host");
        assertEquals(messages.invalidAddress(host), outcome(Validators.hostAndPort(Function.identity()), host));
        assertEquals("negative", outcome(Validators.positive(Function.identity(), () -> "negative"), -1));
        assertEquals("negative", outcome(Validators.nonNegative(Function.identity(), () -> "negative"), -1));
        assertEquals(messages.invalidUri("a b"), outcome(Validators.uri(Function.identity()), "a b"));
        // The overloads that take a supplier replace the default message with the given one.
        assertEquals("bad", outcome(Validators.uri(Function.identity(), () -> "bad"), "a b"));
        assertEquals(messages.invalidUrl("host"), outcome(Validators.url(Function.identity()), "host"));
        assertEquals("bad", outcome(Validators.url(Function.identity(), () -> "bad"), "host"));
        assertEquals("mode", outcome(Validators.allowedValues(Function.identity(), Set.of("http"), () -> "mode"), "ftp"));
    }

    @ParameterizedTest
    @CsvSource({"0, false", "1, true", "65535, true", "65536, false"})
    void portsAreCheckedAtTheirBounds(int port, boolean valid) {
        var expected = valid ? "ok" : messages.invalidPort(1, 65535, port);
        assertEquals(expected, outcome(Validators.portFromInteger(Function.identity()), port));
        assertEquals(expected, outcome(Validators.portFromString(Function.identity()), String.valueOf(port)));
    }

    @Test
    void missingValuesAreSkipped() {
        // A null value makes these checks skip rather than fail; notEmpty, by contrast, fails on
        // null.
        assertEquals("skipped", outcome(Validators.portFromString(target -> null), "target"));
        assertEquals("skipped", outcome(Validators.portFromInteger(target -> null), "target"));
        assertEquals("skipped", outcome(Validators.hostAndPort(target -> null), "target"));
        // uri and url also skip a blank string, here a single space.
        for (String missing : new String[] {null, " "}) {
            assertEquals("skipped", outcome(Validators.uri(target -> missing), "target"));
            assertEquals("skipped", outcome(Validators.url(target -> missing), "target"));
        }
    }

    @Test
    void addressesNeedAPortAndBracketsForIPv6() {
        var validator = Validators.<HostAndPort>hostAndPort(Function.identity());
        // fromParts keeps the IPv6 host without brackets, which is rejected, while the bracketed
        // string form is accepted. A host with no port also fails, as "host" shows above.
        var ipv6 = HostAndPort.fromParts("::1", 8080);
        assertEquals(messages.invalidAddress(ipv6), outcome(validator, ipv6));
        assertEquals("ok", outcome(validator, HostAndPort.fromString("[::1]:8080")));
        assertEquals("ok", outcome(validator, HostAndPort.fromString("host:8080")));
    }

    @Test
    void zeroIsNonNegativeButNotPositive() {
        assertEquals("not positive", outcome(Validators.positive(Function.identity(), () -> "not positive"), 0));
        assertEquals("ok", outcome(Validators.nonNegative(Function.identity(), () -> "negative"), 0));
    }

    @Test
    void notEmptyFailsOnEmptyValuesOnly() {
        var notEmpty = Validators.notEmpty(Function.identity(), () -> "empty");
        // Empty strings, collections, maps and Optional all count as empty; a blank string and a
        // non-empty list do not.
        for (Object empty : List.of("", List.of(), Map.of(), Optional.empty())) {
            assertEquals("empty", outcome(notEmpty, empty));
        }
        assertEquals("empty", outcome(Validators.notEmpty(target -> null, () -> "empty"), "target"));
        assertEquals("ok", outcome(notEmpty, " "));
        assertEquals("ok", outcome(notEmpty, List.of(1)));
    }

    @Test
    void allowedValuesMatchExactly() {
        // Matching is case-sensitive, and an empty value fails even though "" is in the allowed
        // set.
        var modes = Validators.<String>allowedValues(Function.identity(), Set.of("http", ""), () -> "mode");
        assertEquals("ok", outcome(modes, "http"));
        assertEquals("mode", outcome(modes, "HTTP"));
        assertEquals("mode", outcome(modes, ""));
    }

    /**
     * Runs the validator as the validation service does: "skipped", "ok" or the problem's message.
     */
    private static <T> String outcome(Validator<T> validator, T target) {
        // build requires an entity and an operation, but their values don't matter for a validator
        // run directly.
        var context = ValidationContext.builder(target).withEntity("entity").withOperation("operation").build();
        // A false shouldBeRun means the check is skipped, which is reported apart from a pass.
        if (!validator.shouldBeRun(context)) {
            return "skipped";
        }
        // An empty Optional from evaluate means the target passed.
        return validator.evaluate(context).map(problem -> problem.getMessageSupplier().get()).orElse("ok");
    }
}
