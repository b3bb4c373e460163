package com.fenlezo.tao800.dataFaceLoadView.faceEcxeption;

/**
 * Unchecked, so it can be thrown without being declared. Message and cause are passed to
 * RuntimeException unchanged.
 */
public class NotFaceIDSameable extends RuntimeException{

    /**
     * Constructs a new {@code RuntimeException} that includes the current stack
     * trace.
     */
    public NotFaceIDSameable() {
    }

    /**
     * Constructs a new {@code RuntimeException} with the current stack trace
     * and the specified detail message.
     *
     * @param detailMessage the detail message for this exception.
     */
    public NotFaceIDSameable(String detailMessage) {
        super(detailMessage);
    }

    /**
     * Constructs a new {@code RuntimeException} with the current stack trace
     * and the specified detail message and cause.
     *
     * @param message the detail message for this exception.
     * @param cause   the cause of this exception, may be {@code null}.
     */
    public NotFaceIDSameable(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Constructs a new {@code RuntimeException} with the current stack trace
     * and the specified cause.
     *
     * @param cause the cause of this exception, may be {@code null}.
     */
    public NotFaceIDSameable(Throwable cause) {
        super(cause);
    }


}
