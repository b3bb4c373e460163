package com.fenlezo.tao800.dataFaceLoadView.faceEcxeption;

/**
 * Unchecked, so callers need not declare or catch it. Each constructor passes its arguments
 * unchanged to RuntimeException.
 */
public class DevException extends RuntimeException{
    /**
     * Constructs a new {@code RuntimeException} that includes the current stack
     * trace.
     */
    public DevException() {
    }

    /**
     * Constructs a new {@code RuntimeException} with the current stack trace
     * and the specified detail message.
     *
     * @param detailMessage the detail message for this exception.
     */
    public DevException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * Constructs a new {@code RuntimeException} with the current stack trace
     * and the specified detail message and cause.
     *
     * @param message the detail message for this exception.
     * @param cause   the cause of this exception, may be {@code null}.
     */
    public DevException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Constructs a new {@code RuntimeException} with the current stack trace
     * and the specified cause.
     *
     * @param cause the cause of this exception, may be {@code null}.
     */
    public DevException(Throwable cause) {
        super(cause);
    }


}
