/*
 * Collects validator suppliers keyed by entity name and then operation name through a fluent
 * chain. forEntityName returns an EntityBuilder, its forOperation returns an OperationBuilder, and
 * withValidatorSupplier appends to that operation's list; from there the chain can move on to
 * another operation or entity. Every builder step writes straight into the shared nested map and
 * sets the dirty flag. getChecks requires every entity to have an operation and every operation to
 * have a supplier, so a chain that stops right after forEntityName or forOperation fails there
 * with IllegalStateException.
 */
package com.e1c.g5rt.server.validation.internal;

import com.e1c.annotations.Nonnull;
import com.e1c.g5rt.server.validation.spi.Validator;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

final class CheckRegistryImpl implements com.e1c.g5rt.server.validation.config.CheckRegistry
{
    /**
     * Entity name to operation name to suppliers in registration order; a repeated entity or
     * operation name reuses the existing inner map or list, so later registrations append rather
     * than replace.
     */
    private final Map<String, Map<String, Collection<Supplier<Validator<?>>>>> checksByEntity;

    /**
     * Set by each builder step and cleared only after validateConfig finishes without throwing, so
     * getChecks walks the map again after any new registration and skips the walk otherwise.
     */
    private volatile boolean dirty;

    public CheckRegistryImpl()
    {
        this.checksByEntity = new HashMap<>();
        this.dirty = false;
    }

    @Override
    @Nonnull
    public OperationSelector forEntityName(String entityName)
    {
        Preconditions.checkArgument(!Strings.isNullOrEmpty(entityName), "entity must not be null or empty");

        return new EntityBuilder(entityName);
    }

    @Nonnull
    Map<String, Map<String, Collection<Supplier<Validator<?>>>>> getChecks()
    {
        if (dirty)
        {
            validateConfig();
        }
        // Hands out the registry's own map rather than a copy.
        return checksByEntity;
    }

    private void validateConfig()
    {
        for (Map.Entry<String, Map<String, Collection<Supplier<Validator<?>>>>> entry : checksByEntity.entrySet())
        {
            final Map<String, Collection<Supplier<Validator<?>>>> value = entry.getValue();
            // An entity added by forEntityName with no forOperation after it leaves an empty map
            // here, so forEntityName("a") on its own fails.
            Preconditions.checkState(value != null && !value.isEmpty(), "no operations for \"%s\" entity", entry.getKey());
            for (final Map.Entry<String, Collection<Supplier<Validator<?>>>> operationEntry : value.entrySet())
            {
                final Collection<Supplier<Validator<?>>> checks = operationEntry.getValue();
                Preconditions
                        .checkState(checks != null && !checks.isEmpty(), "no checks found! entity = \"%s\", operation = \"%s\"",
                                    entry.getKey(), operationEntry.getKey());
            }
        }
        // Not reached when a check above throws, so the flag stays set and the next getChecks
        // validates again.
        dirty = false;
    }

    final class EntityBuilder implements OperationSelector
    {
        private final Map<String, Collection<Supplier<Validator<?>>>> operations;

        EntityBuilder(String entityName)
        {
            // computeIfAbsent makes a second forEntityName with the same name extend the
            // operations already registered for it.
            this.operations = checksByEntity.computeIfAbsent(entityName, k -> new HashMap<>());
            dirty = true;
        }

        @Override
        @Nonnull
        public CheckBinding forOperation(String operation)
        {
            return new OperationBuilder(operations, operation);
        }
    }

    final class OperationBuilder implements CheckBinding
    {
        private final String operation;

        private final Map<String, Collection<Supplier<Validator<?>>>> operations;

        private final Collection<Supplier<Validator<?>>> checks;

        OperationBuilder(Map<String, Collection<Supplier<Validator<?>>>> operations, String operation)
        {
            this.operations = operations;
            this.operation = operation;
            // The empty list is registered at once, so the operation exists even if no supplier
            // follows; requireChecks and validateConfig reject that state.
            this.checks = operations.computeIfAbsent(operation, k -> new ArrayList<>());
            dirty = true;
        }

        @Override
        @Nonnull
        public <C extends Validator<?>> CheckBinding withValidatorSupplier(Supplier<C> supplier)
        {
            Preconditions.checkArgument(supplier != null, "supplier must not be null");

            // C extends Validator<?>, so every value this supplier returns is a Validator<?>,
            // which is what the widened type promises.
            @SuppressWarnings("unchecked")
            final Supplier<Validator<?>> genericSupplier = (Supplier<Validator<?>>)supplier;
            checks.add(genericSupplier);
            dirty = true;
            return this;
        }

        @Override
        @Nonnull
        public CheckBinding forOperation(String operation)
        {
            Preconditions.checkArgument(!Strings.isNullOrEmpty(operation), "operation must not be null or empty");
            // Leaving an operation needs at least one supplier on it:
            // forOperation("a").forOperation("b") throws here, while
            // forOperation("a").withValidatorSupplier(s).forOperation("b") passes.
            requireChecks();
            return new OperationBuilder(operations, operation);
        }

        @Override
        @Nonnull
        public OperationSelector forEntityName(String entityName)
        {
            Preconditions.checkArgument(!Strings.isNullOrEmpty(entityName), "entity must not be null or empty");
            requireChecks();
            return new EntityBuilder(entityName);
        }

        private void requireChecks()
        {
            Preconditions.checkState(!checks.isEmpty(), "There is no checks for operation \"%s\"", operation);
        }
    }
}
