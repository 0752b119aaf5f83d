/*
 * Static entry points that construct each of the common validators from a property accessor and,
 * where the validator takes one, a message supplier. Each method only forwards its arguments to a
 * constructor, so argument checks happen in the validator classes.
 */
package com.e1c.g5rt.server.validation.spi;

import com.e1c.annotations.Nonnull;
import com.e1c.g5.i18n.ILocalizedStringSupplier;
import com.google.common.net.HostAndPort;

import java.util.Set;
import java.util.function.Function;

/**
 * Factory for common validators.
 */
public final class Validators
{
    /**
     * Fails null, "", and empty collections, maps and Optionals, with the given message.
     */
    @Nonnull
    public static <T, V> Validator<T> notEmpty(Function<T, V> propertySupplier, ILocalizedStringSupplier messageSupplier)
    {
        return new NotEmptyValidator<>(propertySupplier, messageSupplier);
    }

    /**
     * Null strings are skipped; non-numeric text and values outside 1 to 65535 fail with built-in
     * messages.
     */
    @Nonnull
    public static <T> Validator<T> portFromString(Function<T, String> propertySupplier)
    {
        return new StringPortValidator<>(propertySupplier);
    }

    /**
     * Null ports are skipped; values outside 1 to 65535 fail with a built-in message.
     */
    @Nonnull
    public static <T> Validator<T> portFromInteger(Function<T, Integer> propertySupplier)
    {
        return new IntegerPortValidator<>(propertySupplier);
    }

    /**
     * Null addresses are skipped; an address without a port fails.
     */
    @Nonnull
    public static <T> Validator<T> hostAndPort(Function<T, HostAndPort> propertySupplier)
    {
        return new HostAndPortValidator<>(propertySupplier);
    }

    /**
     * Values of 0 or below, null, NaN and infinities fail with the given message.
     */
    @Nonnull
    public static <T, V extends Number> Validator<T> positive(
            Function<T, V> propertySupplier,
            ILocalizedStringSupplier messageSupplier)
    {
        return new PositiveValidator<>(propertySupplier, messageSupplier);
    }

    /**
     * Values below 0, null, NaN and infinities fail with the given message.
     */
    @Nonnull
    public static <T, V extends Number> Validator<T> nonNegative(
            Function<T, V> propertySupplier,
            ILocalizedStringSupplier messageSupplier)
    {
        return new NonNegativeValidator<>(propertySupplier, messageSupplier);
    }

    @Nonnull
    public static <T> Validator<T> uri(Function<T, String> propertySupplier, ILocalizedStringSupplier messageSupplier)
    {
        return new UriValidator<>(propertySupplier, messageSupplier);
    }

    /**
     * Same check as the overload above, but with the built-in message that names the rejected
     * value.
     */
    @Nonnull
    public static <T> Validator<T> uri(Function<T, String> propertySupplier)
    {
        return new UriValidator<>(propertySupplier);
    }

    @Nonnull
    public static <T> Validator<T> url(Function<T, String> propertySupplier, ILocalizedStringSupplier messageSupplier)
    {
        return new UrlValidator<>(propertySupplier, messageSupplier);
    }

    /**
     * Same as the overload above, minus the message supplier argument.
     */
    @Nonnull
    public static <T> Validator<T> url(Function<T, String> propertySupplier)
    {
        return new UrlValidator<>(propertySupplier);
    }

    /**
     * Returns the concrete AllowedValuesValidator type rather than Validator, unlike the other
     * factories.
     */
    @Nonnull
    public static <T> AllowedValuesValidator<T> allowedValues(
            final Function<T, String> propertySupplier,
            final Set<String> expectedValues,
            final ILocalizedStringSupplier messageSupplier)
    {
        return new AllowedValuesValidator<>(propertySupplier, expectedValues, messageSupplier);
    }


    /**
     * The private constructor keeps the class from being instantiated, so it is used only through
     * its static methods.
     */
    private Validators()
    {
        // static factory
    }
}
