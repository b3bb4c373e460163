package com.fenlezo.tao800.dataFaceLoadView.faceEcxeption;

/**
 * Checked, unlike most exceptions in this package, so any method that throws it must declare it.
 */
public class NoAddException extends Exception {
    /**
     * Constructs a new {@code Exception} that includes the current stack trace.
     */
    public NoAddException() {
    }

    /**
     * Constructs a new {@code Exception} with the current stack trace and the
     * specified detail message.
     *
     * @param detailMessage
     *            the detail message for this exception.
     */
    public NoAddException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * Constructs a new {@code Exception} with the current stack trace, the
     * specified detail message and the specified cause.
     *
     * @param message
     *            the detail message for this exception.
     * @param cause
     *            the cause of this exception, may be {@code null}.
     */
    public NoAddException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Constructs a new {@code Exception} with the current stack trace and the
     * specified cause.
     *
     * @param cause
     *            the cause of this exception, may be {@code null}.
     */
    public NoAddException(Throwable cause) {
        super(cause);
    }

}
