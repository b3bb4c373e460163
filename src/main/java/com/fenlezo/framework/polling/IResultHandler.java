/*
 * Callback receiving each poll's result, or null when polling failed.
 */
package com.fenlezo.framework.polling;

public interface IResultHandler {
    public void handleResult(Object result);
}
