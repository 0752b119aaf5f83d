package com.e1c.g5rt.server.validation.config;

import com.e1c.annotations.Nonnull;
import com.e1c.g5rt.server.validation.spi.Validator;
import com.google.common.base.Preconditions;

import java.util.function.Supplier;

import net.jcip.annotations.NotThreadSafe;

/**
 * Registry for validator validate
 */
@NotThreadSafe
public interface CheckRegistry {

    /**
     * Defines in which entity the validator is called validate.
     *
     * @param entityName entity name, defined by mapper between IDL and language
     * @return operation binder
     * @see #forEntityClass(Class)
     */
    @Nonnull
    OperationSelector forEntityName(String entityName);

    /**
     * Defines in which entity the validator is called validate.
     *
     * @param entityClass entity class
     * @return operation binder
     * @see #forEntityName(String)
     */
    @Nonnull
    default OperationSelector forEntityClass(Class<?> entityClass) {
        Preconditions.checkArgument(
            entityClass != null,
            "entityClass must not be null");
        // Uses Class.getName so it matches names produced by
        // ValidationContext.Builder.withEntityClass.
        return forEntityName(entityClass.getName());
    }

    /**
     * Selects the operation, on which the validator has to be called validate.
     */
    interface OperationSelector {

        /**
         * Defines entity operation, on which the validator has to be called validate.
         *
         * @param operation entity operation
         * @return check binder
         */
        @Nonnull
        CheckBinding forOperation(String operation);

    }

    /**
     * Combines checker to entity operation, automatically descends to operation level independent on method call order.
     */
    interface CheckBinding {

        /**
         * Associates validator instance.
         *
         * @param check validator instance
         * @return check binder
         * @see #withValidatorSupplier(Supplier)
         */
        @Nonnull
        default CheckBinding withCheck(Validator<?> check) {
            Preconditions.checkArgument(
                check != null,
                "checkInstance must not be null");
            // Wraps the instance in a supplier that always hands back the same object, so one
            // validator is shared by all validations.
            return withValidatorSupplier(() -> check);
        }

        /**
         * Associates supplier of validator instances. May be used to create a new instance at each validation.
         *
         * @param validatorSupplier supplier of validator instances
         * @param <C>               validator class
         * @return check binder
         * @see #withCheck(Validator)
         */
        @Nonnull
        <C extends Validator<?>> CheckBinding withValidatorSupplier(Supplier<C> validatorSupplier);

        /**
         * Defines entity operation, on which the validator has to be called validate.
         *
         * @param operation entity operation
         * @return check binder
         * @see #withCheck(Validator)
         */
        @Nonnull
        CheckBinding forOperation(String operation);

        /**
         * Defines in which entity the validator is called validate. Changes descent level
         * to {@link OperationSelector}.
         *
         * @param entityClass entity class
         * @return operation binder
         * @see #forEntityName(String)
         */
        @Nonnull
        default OperationSelector forEntityClass(Class<?> entityClass) {
            Preconditions.checkArgument(
                entityClass != null,
                "entityClass must not be null");
            // Switching entity returns to the operation selection step, so an entity must be
            // followed by forOperation before more checks are bound.
            return forEntityName(entityClass.getName());
        }

        /**
         * Defines in which entity the validator is called validate. Changes descent level
         * to {@link OperationSelector}.
         *
         * @param entityName entity name
         * @return operation binder
         */
        @Nonnull
        OperationSelector forEntityName(String entityName);

    }

}
