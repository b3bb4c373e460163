/*
 * Adds no state; each constructor only forwards its message, cause and flags to FaceException. A
 * call with an Exception argument resolves to the Exception overload, which is more specific than
 * the Throwable one.
 */
package com.fenlezo.zhe800.brand.dataFaceLoadView.faceEcxeption;

import com.fenlezo.zhe800.common.dataFaceLoadView.faceEcxeption.FaceException;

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

    public JsonParseException(Exception e) {
        super(e);
    }

    public JsonParseException(String format, Throwable cause, boolean b, boolean b1) {
        super(format, cause, b, b1);
    }
}
