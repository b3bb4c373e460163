package com.fenlezo.tao800.dataFaceLoadView.faceEcxeption;

/**
 * Unchecked, so it can be thrown from any method without being declared. Every constructor hands
 * its message and cause straight to RuntimeException, so the usual getMessage and getCause rules
 * apply.
 */
public class ChangeToOtherActivityException extends RuntimeException{
    /**
     * Constructs a new {@code RuntimeException} that includes the current stack
     * trace.
     */
    public ChangeToOtherActivityException() {
    }

    /**
     * Constructs a new {@code RuntimeException} with the current stack trace
     * and the specified detail message.
     *
     * @param detailMessage the detail message for this exception.
     */
    public ChangeToOtherActivityException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * Constructs a new {@code RuntimeException} with the current stack trace
     * and the specified detail message and cause.
     *
     * @param message the detail message for this exception.
     * @param cause   the cause of this exception, may be {@code null}.
     */
    public ChangeToOtherActivityException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Constructs a new {@code RuntimeException} with the current stack trace
     * and the specified cause.
     *
     * @param cause the cause of this exception, may be {@code null}.
     */
    public ChangeToOtherActivityException(Throwable cause) {
        super(cause);
    }

    /**
     * Constructs a new {@code RuntimeException} with the specified detail
     * message and cause; the suppression and stack trace flags are ignored.
     *
     * @param message            the detail message for this exception.
     * @param cause              the cause of this exception, may be {@code null}.
     * @param enableSuppression  ignored.
     * @param writableStackTrace ignored.
     */
    protected ChangeToOtherActivityException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause);
    }
}
