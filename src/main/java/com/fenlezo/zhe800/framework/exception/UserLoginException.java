/*
 * A checked exception that carries a status code, 500 by default, plus an optional message and
 * cause.
 */
package com.fenlezo.zhe800.framework.exception;

/**
 * 用户登录异常
 *
 */
public class UserLoginException extends Exception {

    /**
     * This is the same value as InternalServerException uses, so serialized forms differ only by
     * class name.
     */
    public static final long serialVersionUID = -2841294936395077461L;

    public int status = 500;

    public UserLoginException() {
        super();
    }

    /**
     * Unlike InternalServerException(int), this leaves the message null.
     */
    public UserLoginException(int status) {
        super();
        this.status = status;
    }

    public UserLoginException(String detailMessage, int status) {
        super(detailMessage);
        this.status = status;
    }

    public UserLoginException(String detailMessage, Throwable throwable, int status) {
        super(detailMessage, throwable);
        this.status = status;
    }

    public UserLoginException(Throwable throwable, int status) {
        super(throwable);
        this.status = status;
    }
}
