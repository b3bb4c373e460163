/*
 * Checked exception with an optional message and no state of its own.
 */
package com.fenlezo.zhe800.brand.exceptions;

/**
 * 空响应异常类
 */
public class NullResponseException extends Exception {

    public NullResponseException(String message) {
        super(message);
    }

    public NullResponseException() {
    }
}
