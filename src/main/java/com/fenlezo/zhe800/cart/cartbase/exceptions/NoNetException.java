/*
 * Cart exception for no network; it can only be built with a message.
 */
package com.fenlezo.zhe800.cart.cartbase.exceptions;

/**
 * 无网络异常
 */
public class NoNetException extends CartBaseException {
    public NoNetException(String detailMessage) {
        super(detailMessage);
    }
}
