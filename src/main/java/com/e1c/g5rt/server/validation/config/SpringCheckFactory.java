package com.e1c.g5rt.server.validation.config;

import com.e1c.annotations.Nonnull;
import com.e1c.g5rt.server.validation.spi.Validator;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import java.util.function.Supplier;

import net.jcip.annotations.NotThreadSafe;

import org.springframework.context.ApplicationContext;

/**
 * Interface to enable usage of Spring beans as validators.
 */
@NotThreadSafe
public interface SpringCheckFactory {

    /**
     * Configures checks, based on entity context and registry settings.
     *
     * @param springContext spring application context
     * @param registry      checks registry
     */
    void configure(ApplicationContext springContext, CheckRegistry registry);

    /**
     * Creates validator supplier which gets implementation according to implemented class type from beans.
     *
     * @param springContext spring application context
     * @param beanClass     validation bean class
     * @param <C>           validation bean class type
     * @return validator supplier
     */
    @Nonnull
    default <C extends Validator<?>> Supplier<C> beanSupplier(ApplicationContext springContext,
                                                              Class<C> beanClass) {
        Preconditions.checkArgument(
            springContext != null,
            "context must not be null");
        Preconditions.checkArgument(
            beanClass != null,
            "beanClass must not be null");
        // The bean is looked up on each get call, so its scope decides whether a new instance is
        // made per validation.
        return () -> springContext.getBean(beanClass);
    }

    /**
     * Creates validator supplier which gets implementation according to implemented class type from beans with args.
     *
     * @param springContext spring application context
     * @param beanClass     validation bean class
     * @param args          constructor args
     * @param <C>           validation bean type
     * @return validator supplier
     */
    @Nonnull
    default <C extends Validator<?>> Supplier<C> beanSupplierWithArgs(ApplicationContext springContext,
                                                                      Class<C> beanClass,
                                                                      Object... args) {
        Preconditions.checkArgument(
            springContext != null,
            "context must not be null");
        Preconditions.checkArgument(
            beanClass != null,
            "beanClass must not be null");
        Preconditions.checkArgument(
            args != null,
            "args must not be null");
        // Spring applies the args only when it creates the bean, so a singleton scoped bean
        // ignores them.
        return () -> springContext.getBean(beanClass, args);
    }

    /**
     * Creates validator supplier which gets implementation by bean name.
     *
     * @param springContext spring application context
     * @param beanName      validation bean name
     * @param <C>           validation bean type
     * @return validator supplier
     */
    @Nonnull
    @SuppressWarnings("unchecked")
    default <C extends Validator<?>> Supplier<C> namedBeanSupplier(ApplicationContext springContext,
                                                                   String beanName) {
        Preconditions.checkArgument(
            springContext != null,
            "context must not be null");
        Preconditions.checkArgument(
            !Strings.isNullOrEmpty(beanName),
            "beanName must not be null or empty");
        // The cast is unchecked: a bean of the wrong type fails with ClassCastException only where
        // the caller uses it.
        return () -> (C) springContext.getBean(beanName);
    }

    /**
     * Creates validator supplier which gets implementation by bean name with args.
     *
     * @param springContext spring application context
     * @param beanName      validation bean name
     * @param args          constructor args
     * @param <C>           validation bean type
     * @return validator supplier
     */
    @Nonnull
    @SuppressWarnings("unchecked")
    default <C extends Validator<?>> Supplier<C> namedBeanSupplierWithArgs(ApplicationContext springContext,
                                                                           String beanName,
                                                                           Object... args) {
        Preconditions.checkArgument(
            springContext != null,
            "context must not be null");
        Preconditions.checkArgument(
            !Strings.isNullOrEmpty(beanName),
            "beanName must not be null or empty");
        // Args are not null-checked here, unlike beanSupplierWithArgs, and are passed to Spring on
        // every get call.
        return () -> (C) springContext.getBean(beanName, args);
    }

}
