/*
 * Declares a single method that returns an identifier as a string.
 */
package com.bun.miitmdid.identity;

import androidx.annotation.Keep;

@Keep
public interface IdProvider {
    @Keep
    String getId();
}
