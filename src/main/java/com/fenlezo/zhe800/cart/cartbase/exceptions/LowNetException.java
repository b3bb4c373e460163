/*
 * Cart exception for a weak network, offering every constructor of its base class.
 */
package com.fenlezo.zhe800.cart.cartbase.exceptions;

import android.annotation.TargetApi;
import android.os.Build;

/**
 * 网络差异常
 */
public class LowNetException extends CartBaseException {

    /**
     * This implicitly calls the base no-argument constructor, leaving the message and cause null.
     */
    public LowNetException() {
    }

    public LowNetException(String detailMessage) {
        super(detailMessage);
    }

    public LowNetException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public LowNetException(Throwable throwable) {
        super(throwable);
    }

    /**
     * Usable only on API 24 and above, like the base constructor it calls.
     */
    @TargetApi(Build.VERSION_CODES.N)
    public LowNetException(String detailMessage, Throwable throwable, boolean enableSuppression, boolean writableStackTrace) {
        super(detailMessage, throwable, enableSuppression, writableStackTrace);
    }
}
