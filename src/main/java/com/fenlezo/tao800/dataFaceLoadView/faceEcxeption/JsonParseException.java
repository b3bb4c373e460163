/*
 * A FaceException subtype whose constructors each forward to the matching FaceException
 * constructor; none of them sets key.
 */
package com.fenlezo.tao800.dataFaceLoadView.faceEcxeption;

public class JsonParseException extends FaceException {
    public JsonParseException() {
    }

    public JsonParseException(String detailMessage) {
        super(detailMessage);
    }

    public JsonParseException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }

    public JsonParseException(Throwable cause) {
        super(cause);
    }

    /**
     * With an Exception argument this picks FaceException(Exception), which adds an extra
     * Throwable wrapper, unlike the Throwable overload above.
     */
    public JsonParseException(Exception cause) {
        super(cause);
    }

    public JsonParseException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
