package com.e1c.g5rt.server.validation.api;

import com.e1c.annotations.Nonnull;
import com.e1c.annotations.Nullable;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import java.util.HashMap;
import java.util.Map;

import net.jcip.annotations.NotThreadSafe;

/**
 * Provides parameters of the current validation process for validators.
 *
 * @param <T> type of target object
 */
@NotThreadSafe
public final class ValidationContext<T> {

    /**
     * Key for storing sequence number in context.
     */
    public static final String sequenceNumberKey = "ValidationContext.SequenceNumber";

    /**
     * Key for storing entity name in context map.
     */
    private static final String entityKey = "ValidationContext.Entity";

    /**
     * Key for storing operation name in context.
     */
    private static final String operationKey = "ValidationContext.Operation";

    /**
     * Key for storing target object in context.
     */
    private static final String targetKey = "ValidationContext.Target";

    /**
     * Key for storing chosen strategy in context.
     */
    private static final String strategyKey = "ValidationContext.Strategy";

    /**
     * Joiner for debug view result.
     */
    private static final Joiner.MapJoiner mapJoiner = Joiner.on("; ")
        .useForNull("null")
        .withKeyValueSeparator(" = ");

    private final Map<String, Object> contextMap;

    /**
     * Creates validation context builder.
     *
     * @param target target object
     * @param <E>    validation target object type
     * @return validation context builder
     */
    @Nonnull
    public static <E> Builder<E> builder(E target) {
        return new Builder<>(target);
    }

    /**
     * Constructor for builder.
     *
     * @param builder source builder
     */
    private ValidationContext(Builder<T> builder) {
        // Capacity 6 covers the four fixed keys plus a couple of extra parameters before resizing.
        this.contextMap = new HashMap<>(6);
        // Custom parameters go in first so the fixed keys below overwrite any caller entry that
        // uses the same name.
        this.contextMap.putAll(builder.contextParams);
        // Entity, operation and strategy are always stored, so their keys are always present and
        // set() can never replace them.
        this.contextMap.put(ValidationContext.targetKey, builder.target);
        this.contextMap.put(ValidationContext.entityKey, builder.entity);
        this.contextMap.put(ValidationContext.operationKey, builder.operation);
        this.contextMap.put(ValidationContext.strategyKey, builder.strategy);
    }

    /**
     * Stores validation parameter by name key.
     *
     * @param key parameter name
     * @param value parameter value
     */
    public void set(String key, @Nullable Object value) {
        // Empty keys are rejected so every stored parameter has a usable name.
        Preconditions.checkArgument(
            !Strings.isNullOrEmpty(key),
            "key must not be empty or null");
        // Parameters are write-once: setting an existing key, even one passed through
        // withContextParams, fails.
        Preconditions.checkState(
            !this.contextMap.containsKey(key),
            "parameter \"%s\" already set", key);
        // A null value on a new key stores nothing, so hasParameter stays false and get returns
        // null.
        if (value == null) {
            this.contextMap.remove(key);
        } else {
            this.contextMap.put(key, value);
        }
    }

    /**
     * Returns validation parameter stored by key, if it was set, otherwise returns {@code null}.
     *
     * @param key parameter name
     * @return parameter value, if it was set
     * @param <P> parameter value type, cast on the caller side
     */
    @Nullable
    @SuppressWarnings("unchecked")
    public <P> P get(String key) {
        Preconditions.checkArgument(
            !Strings.isNullOrEmpty(key),
            "key must not be empty or null");
        // The unchecked cast only fails later, at the caller's use site, if P does not match the
        // stored type.
        return (P) contextMap.get(key);
    }

    /**
     * Return target object, set on creating builder for current validation strategy.
     *
     * @return target object
     */
    @Nonnull
    @SuppressWarnings("unchecked")
    public T getTarget() {
        // The builder always stores the target, so this check holds for every built context.
        Preconditions.checkState(
            this.contextMap.containsKey(ValidationContext.targetKey),
            "target object is not set");
        return (T) contextMap.get(ValidationContext.targetKey);
    }

    /**
     * Return entity name, set on creating builder for current validation strategy.
     *
     * @return entity name
     */
    @Nonnull
    public String getEntity() {
        Preconditions.checkState(
            this.contextMap.containsKey(ValidationContext.entityKey),
            "entity is not set");
        return (String) this.contextMap.get(ValidationContext.entityKey);
    }

    /**
     * Return operation name, set on creating builder for current validation strategy.
     *
     * @return operation name
     */
    @Nonnull
    public String getOperation() {
        Preconditions.checkState(
            this.contextMap.containsKey(ValidationContext.operationKey),
            "operation is not set");
        return (String) this.contextMap.get(ValidationContext.operationKey);
    }

    /**
     * Returns {@code true} if the parameter was set.
     *
     * @param key parameter name
     * @return {@code true} if the parameter was set
     */
    public boolean hasParameter(String key) {
        Preconditions.checkArgument(
            !Strings.isNullOrEmpty(key),
            "key must not be empty or null");
        return this.contextMap.containsKey(key);
    }

    /**
     * Returns kind of check stopper.
     *
     * @return kind of check stopper
     */
    @Nonnull
    public ValidationStrategy getStrategy() {
        // Never null, because the builder defaults to FULL_CHECK and rejects a null strategy.
        return (ValidationStrategy) this.contextMap.get(strategyKey);
    }

    @Override
    public String toString() {
        // Example output: ValidationContext{contextMap="ValidationContext.Operation = create;
        // ..."}; entry order follows HashMap iteration and is not stable.
        return "ValidationContext{" +
            "contextMap=\"" + mapJoiner.join(this.contextMap) + "\"" +
            '}';
    }

    /**
     * Builds functionality to describe contextParams of object validation.
     *
     * @param <X> validation target class
     */
    public static final class Builder<X> {

        private final X target;
        private String entity;
        private String operation;
        private ValidationStrategy strategy = ValidationStrategy.FULL_CHECK;
        /**
         * Empty by default so the context constructor can call putAll without a null check.
         */
        private Map<String, Object> contextParams = Map.of();

        /**
         * Creates instance of builder to describe validation process.
         *
         * @param target target object
         */
        Builder(X target) {
            // Rejected here as well as in build(), so a builder can never hold a null target.
            Preconditions.checkArgument(target != null, "target must not be null");
            this.target = target;
        }

        /**
         * Sets entity name for calling getEntity() in validator
         *
         * @param entity entity name
         * @return self for chaining calls
         * @see ValidationContext#getEntity()
         */
        @Nonnull
        public Builder<X> withEntity(String entity) {
            Preconditions.checkArgument(
                !Strings.isNullOrEmpty(entity),
                "entity must not be null or empty");
            this.entity = entity;
            return this;
        }

        /**
         * Sets entity name for calling getEntity() in validator
         *
         * @param entityClass entity class
         * @return self for chaining calls
         * @see ValidationContext#getEntity()
         */
        @Nonnull
        public Builder<X> withEntityClass(Class<? extends X> entityClass) {
            Preconditions.checkArgument(
                entityClass != null,
                "entityClass must not be null");
            // Uses the binary class name, matching CheckRegistry.forEntityClass, so both sides
            // resolve to the same entity string.
            this.entity = entityClass.getName();
            return this;
        }

        /**
         * Sets operation name for calling getOperation() in validator
         *
         * @param operation operation name
         * @return self for chaining calls
         * @see ValidationContext#getOperation()
         */
        @Nonnull
        public Builder<X> withOperation(String operation) {
            Preconditions.checkArgument(
                !Strings.isNullOrEmpty(operation),
                "operation must not be null or empty");
            this.operation = operation;
            return this;
        }

        /**
         * Sets kind of a check stopper.
         *
         * @param strategy checkStopper
         * @return self for chaining calls
         */
        @Nonnull
        public Builder<X> withStrategy(ValidationStrategy strategy) {
            Preconditions.checkArgument(
                strategy != null,
                "strategy must not be null");
            this.strategy = strategy;
            return this;
        }

        /**
         * Sets validation parameter map.
         *
         * @param contextParams   validation parameter map
         * @return self for chaining calls
         */
        @Nonnull
        public Builder<X> withContextParams(Map<String, Object> contextParams) {
            Preconditions.checkArgument(
                contextParams != null,
                "contextParams must not be null");
            // Copied so later changes to the caller's map do not reach the context; Map.copyOf
            // rejects null keys or values.
            this.contextParams = Map.copyOf(contextParams);
            return this;
        }

        /**
         * Builds object validation context.
         *
         * @return validation context
         */
        @Nonnull
        public ValidationContext<X> build() {
            Preconditions.checkState(target != null, "target must be set");
            // Entity and operation have no defaults; build fails until both are given.
            Preconditions.checkState(!Strings.isNullOrEmpty(entity), "entity must be set");
            Preconditions.checkState(!Strings.isNullOrEmpty(operation), "operation must be set");
            return new ValidationContext<>(this);
        }

    }

}
