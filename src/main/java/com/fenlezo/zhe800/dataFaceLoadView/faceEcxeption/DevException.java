/*
 * Unchecked exception whose four message and cause constructors pass their arguments straight to
 * RuntimeException and add no state of their own.
 */
package com.fenlezo.zhe800.dataFaceLoadView.faceEcxeption;

public class DevException extends RuntimeException {
    public DevException() {
        super();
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
