/*
 * Checks that a string taken from the validation target parses as a java.net.URL. shouldBeRun
 * filters out null or blank strings before evaluate parses, and a parse failure reports either the
 * given message or a default naming the string.
 */
package com.e1c.g5rt.server.validation.spi;

import com.e1c.annotations.Nonnull;
import com.e1c.annotations.Nullable;
import com.e1c.g5.i18n.ILocalizedStringSupplier;
import com.e1c.g5rt.server.validation.api.ValidationContext;
import com.e1c.g5rt.server.validation.api.ValidationProblem;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Optional;
import java.util.function.Function;

public final class UrlValidator<T> extends AbstractValidator<T> {

	@Nullable
	private final ILocalizedStringSupplier messageSupplier;

	private final Function<T, String> extractor;

	public UrlValidator(
			Function<T, String> stringExtractor,
			ILocalizedStringSupplier messageSupplier) {
		this.messageSupplier = messageSupplier;
		this.extractor = stringExtractor;
	}

	public UrlValidator(Function<T, String> stringExtractor) {
		// Without a supplier, evaluate falls back to the default invalid-URL message.
		this.messageSupplier = null;
		this.extractor = stringExtractor;
	}

	@Override
	public boolean shouldBeRun(ValidationContext<T> context) {
		final String s = extractor.apply(context.getTarget());
		// Blank counts as absent, so "  " yields false and evaluate is skipped.
		return s != null && !s.isBlank();
	}

	@Override
	@Nonnull
	public Optional<ValidationProblem> evaluate(ValidationContext<T> context) {
		final String s = extractor.apply(context.getTarget());
		try {
			// Constructed only to check that the string parses as a URL
			new URL(s);
			return pass();
		} catch (final MalformedURLException e) {
			// The default message sits in a lambda capturing s, so it is only built when the
			// supplier is called.
			return fail(messageSupplier != null ? messageSupplier : () -> IMessageList.Messages.invalidUrl(s));
		}
	}
}
