/*
 * Abstract checked exception at the root of the cart's network and server errors; each constructor
 * passes straight to Exception's matching one.
 */
package com.fenlezo.zhe800.cart.cartbase.exceptions;

import android.annotation.TargetApi;
import android.os.Build;

/**
 * Cart基本异常
 */
public abstract class CartBaseException extends Exception {
    public CartBaseException() {
        super();
    }

    public CartBaseException(String detailMessage) {
        super(detailMessage);
    }

    public CartBaseException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public CartBaseException(Throwable throwable) {
        super(throwable);
    }

    /**
     * On Android, Exception's four-argument constructor exists only from API 24; the annotation
     * only silences lint, so callers must check the version themselves.
     */
    @TargetApi(Build.VERSION_CODES.N)
    public CartBaseException(String detailMessage, Throwable throwable, boolean enableSuppression, boolean writableStackTrace) {
        super(detailMessage, throwable, enableSuppression, writableStackTrace);
    }
}
