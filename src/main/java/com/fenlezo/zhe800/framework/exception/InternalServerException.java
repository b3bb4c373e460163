/*
 * A checked exception that carries an HTTP-style status code along with the usual message and
 * cause. The status stays 500 when a constructor does not set it.
 */
package com.fenlezo.zhe800.framework.exception;

/**
 * 用户自定义内部服务器异常
 *
 */
public class InternalServerException extends Exception {

    public static final long serialVersionUID = -2841294936395077461L;

    public int status = 500;

    public InternalServerException() {
        super();
    }

    public InternalServerException(int status) {
        // The message is built from the status, so 404 gives "status: 404".
        super(String.format("status: %s", status));
        this.status = status;
    }

    public InternalServerException(String detailMessage, int status) {
        super(detailMessage);
        this.status = status;
    }

    public InternalServerException(String detailMessage, Throwable throwable, int status) {
        super(detailMessage, throwable);
        this.status = status;
    }

    public InternalServerException(Throwable throwable, int status) {
        super(throwable);
        this.status = status;
    }
}
