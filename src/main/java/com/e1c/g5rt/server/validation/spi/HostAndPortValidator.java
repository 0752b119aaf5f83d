/*
 * Validates a HostAndPort taken from the target: it must carry a port, and its host must pass
 * Guava's bracket requirement for IPv6 literals. Both failures produce the same invalid-address
 * message. A null address never reaches evaluate through the service, because shouldBeRun declines
 * it.
 */
package com.e1c.g5rt.server.validation.spi;

import com.e1c.annotations.Nonnull;
import com.e1c.g5rt.server.validation.api.ValidationContext;
import com.e1c.g5rt.server.validation.api.ValidationProblem;
import com.google.common.base.Preconditions;
import com.google.common.net.HostAndPort;

import java.util.Optional;
import java.util.function.Function;

/**
 * Validates address given as HOST:PORT.
 */
public final class HostAndPortValidator<T> extends AbstractValidator<T>
{
    private final Function<T, HostAndPort> propertySupplier;

    public HostAndPortValidator(Function<T, HostAndPort> propertySupplier)
    {
        Preconditions.checkArgument(propertySupplier != null, "propertySupplier must not be null");

        this.propertySupplier = propertySupplier;
    }

    @Nonnull
    @Override
    public Optional<ValidationProblem> evaluate(@Nonnull final ValidationContext<T> context)
    {
        final HostAndPort actualValue = propertySupplier.apply(context.getTarget());
        // An address without a port fails, so "host" fails while "host:80" passes this step.
        if (!actualValue.hasPort())
        {
            return fail(() -> IMessageList.Messages.invalidAddress(actualValue));
        }
        try
        {
            // Throws IllegalArgumentException when the host looks like an IPv6 literal written
            // without brackets, and that throw becomes a failure here.
            actualValue.requireBracketsForIPv6();
        } catch (IllegalArgumentException e)
        {
            return fail(() -> IMessageList.Messages.invalidAddress(actualValue));
        }
        return pass();
    }

    @Override
    public boolean shouldBeRun(final ValidationContext<T> context)
    {
        // Returning false for null means evaluate does not have to guard against it.
        return propertySupplier.apply(context.getTarget()) != null;
    }
}
