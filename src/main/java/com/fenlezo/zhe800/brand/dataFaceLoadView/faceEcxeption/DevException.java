/*
 * Unchecked exception whose four constructors pass message and cause straight to RuntimeException;
 * it holds no state of its own.
 */
package com.fenlezo.zhe800.brand.dataFaceLoadView.faceEcxeption;

public class DevException extends RuntimeException {
    public DevException() {
    }

    public DevException(String detailMessage) {
        super(detailMessage);
    }

    public DevException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public DevException(Throwable throwable) {
        super(throwable);
    }
}
