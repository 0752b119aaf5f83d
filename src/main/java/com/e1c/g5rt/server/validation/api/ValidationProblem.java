package com.e1c.g5rt.server.validation.api;

import com.e1c.annotations.Nonnull;
import com.e1c.g5.i18n.ILocalizedStringSupplier;
import com.google.common.base.Preconditions;

import java.util.Optional;

import net.jcip.annotations.Immutable;
import net.jcip.annotations.ThreadSafe;

/**
 * Provides detailed information about the check performed on provided object.
 */
@Immutable
@ThreadSafe
public final class ValidationProblem {

    private final ILocalizedStringSupplier messageSupplier;

    private final Integer code;

    private final Integer sequenceNumber;

    /**
     * Creates the rejection information.
     *
     * @param messageSupplier rejection message supplier
     */
    public ValidationProblem(ILocalizedStringSupplier messageSupplier) {
        // Exactly one constructor form applies, so a problem carries either a code, a sequence
        // number, or neither, never both.
        Preconditions.checkArgument(
            messageSupplier != null,
            "messageSupplier must not be null");
        this.messageSupplier = messageSupplier;
        this.sequenceNumber = null;
        this.code = null;
    }

    /**
     * Creates rejection information with index, if the object should be checked in list or enumeration.
     *
     * @param messageSupplier rejection message supplier
     * @param sequenceNumber  index of value in enumeration
     */
    public ValidationProblem(ILocalizedStringSupplier messageSupplier, int sequenceNumber) {
        Preconditions.checkArgument(
            messageSupplier != null,
            "messageSupplier must not be null");
        // Zero is allowed, so indexing may start at 0.
        Preconditions.checkArgument(
            sequenceNumber >= 0,
            "sequenceNumber must not be negative");
        this.messageSupplier = messageSupplier;
        this.sequenceNumber = sequenceNumber;
        this.code = null;
    }

    /**
     * Creates rejection information with code.
     *
     * @param code            validation problem code
     * @param messageSupplier rejection message supplier
     */
    public ValidationProblem(int code, ILocalizedStringSupplier messageSupplier) {
        // Zero is a valid code; only negatives are rejected.
        Preconditions.checkArgument(
            code >= 0,
            "code must not be negative");
        Preconditions.checkArgument(
            messageSupplier != null,
            "messageSupplier must not be null");
        this.messageSupplier = messageSupplier;
        this.sequenceNumber = null;
        this.code = code;
    }

    /**
     * Message.
     *
     * @return message
     */
    @Nonnull
    public ILocalizedStringSupplier getMessageSupplier() {
        return messageSupplier;
    }

    /**
     * Sequence number.
     *
     * @return sequence number
     */
    @Nonnull
    public Optional<Integer> getSequenceNumber() {
        // Empty when the problem was made without a sequence number.
        return Optional.ofNullable(sequenceNumber);
    }

    /**
     * Problem code.
     *
     * @return problem code
     */
    @Nonnull
    public Optional<Integer> getCode() {
        return Optional.ofNullable(code);
    }

    /**
     * Creates a copy of this problem with the given sequence number.
     *
     * @param sequenceNumber index of value in enumeration
     * @return new validation problem
     */
    @Nonnull
    public ValidationProblem withSequenceNumber(int sequenceNumber) {
        // The code is not carried over, so a coded problem loses its code in the copy; a negative
        // index throws.
        return new ValidationProblem(this.messageSupplier, sequenceNumber);
    }
}
