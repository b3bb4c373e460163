/*
 * Unchecked exception with plain message and cause constructors; because it is a RuntimeException,
 * callers need not declare or catch it.
 */
package com.fenlezo.zhe800.dataFaceLoadView.faceEcxeption;

public class NotFaceIDSameable extends RuntimeException {
    public NotFaceIDSameable() {
        super();
    }

    public NotFaceIDSameable(String detailMessage) {
        super(detailMessage);
    }

    public NotFaceIDSameable(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public NotFaceIDSameable(Throwable throwable) {
        super(throwable);
    }
}
