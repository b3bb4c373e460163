/*
 * Checked exception, so callers must catch or declare it; its four constructors just pass message
 * and cause to Exception.
 */
package com.fenlezo.zhe800.brand.dataFaceLoadView.faceEcxeption;

public class NoAddException extends Exception {
    public NoAddException() {
    }

    public NoAddException(String detailMessage) {
        super(detailMessage);
    }

    public NoAddException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public NoAddException(Throwable throwable) {
        super(throwable);
    }
}
