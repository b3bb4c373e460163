/*
 * Unchecked exception with an optional message and cause. checkAppInitialized in this document
 * throws it after finishing the activity, so it escapes onCreate and stops the rest of that
 * method's setup.
 */
package com.fenlezo.zhe800.dataFaceLoadView.faceEcxeption;

public class ChangeToOtherActivityException extends RuntimeException {
    public ChangeToOtherActivityException() {
        super();
    }

    public ChangeToOtherActivityException(String detailMessage) {
        super(detailMessage);
    }

    public ChangeToOtherActivityException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public ChangeToOtherActivityException(Throwable throwable) {
        super(throwable);
    }

    public ChangeToOtherActivityException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause);
    }


}
