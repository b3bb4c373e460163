/*
 * Checked FaceException subtype whose constructors each forward to the matching FaceException
 * constructor, so it inherits the key field and the key-suffixed toString.
 */
package com.fenlezo.zhe800.dataFaceLoadView.faceEcxeption;

public class JsonParseException extends FaceException {
    public JsonParseException() {
        super();
    }

    public JsonParseException(String detailMessage) {
        super(detailMessage);
    }

    public JsonParseException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public JsonParseException(Throwable throwable) {
        super(throwable);
    }

    /**
     * Goes through FaceException(Exception), so the cause is a new Throwable wrapping e, not e
     * itself.
     */
    public JsonParseException(Exception e) {
        super(e);
    }

    public JsonParseException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
