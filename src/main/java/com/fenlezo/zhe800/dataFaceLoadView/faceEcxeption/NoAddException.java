/*
 * Checked exception that extends Exception directly rather than FaceException, so it has no key
 * field and a catch of FaceException will not catch it.
 */
package com.fenlezo.zhe800.dataFaceLoadView.faceEcxeption;

public class NoAddException extends Exception {
    public NoAddException() {
        super();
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
