// Stand-in for the maker's localization library.
package com.e1c.g5.i18n;

import java.lang.reflect.Proxy;

/**
 * Implements {@link Localizable} message interfaces.
 */
public final class LocalizableFactory {

    /**
     * Creates an implementation whose every method returns its {@link RuString} text with {0}, {1}, ...
     * replaced by the call's arguments as plain text.
     *
     * @param messages message interface
     * @param <M>      message interface type
     * @return message interface implementation
     */
    public static <M> M create(Class<M> messages) {
        return messages.cast(Proxy.newProxyInstance(messages.getClassLoader(), new Class<?>[] {messages},
            (proxy, method, args) -> {
                String text = method.getAnnotation(RuString.class).value();
                for (int i = 0; args != null && i < args.length; i++) {
                    text = text.replace("{" + i + "}", String.valueOf(args[i]));
                }
                return text;
            }));
    }

    private LocalizableFactory() {
    }
}
