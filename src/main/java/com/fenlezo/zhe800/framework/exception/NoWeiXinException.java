/*
 * A checked exception that carries only a detail message.
 */
package com.fenlezo.zhe800.framework.exception;

public class NoWeiXinException extends Exception {

    public NoWeiXinException(String detailMessage) {
        super(detailMessage);
    }
}
