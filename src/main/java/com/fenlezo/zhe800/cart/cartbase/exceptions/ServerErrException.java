/*
 * Cart exception for an unavailable server; it can only be built with a message.
 */
package com.fenlezo.zhe800.cart.cartbase.exceptions;

/**
 * 服务不可用
 */
public class ServerErrException extends CartBaseException {
    public ServerErrException(String detailMessage) {
        super(detailMessage);
    }
}
