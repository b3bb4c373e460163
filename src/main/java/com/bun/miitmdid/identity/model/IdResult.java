/*
 * A model holding one token string, which is null until something assigns it.
 */
package com.bun.miitmdid.identity.model;

import androidx.annotation.Keep;

@Keep
public class IdResult {
    @Keep
    public String token;

    @Keep
    public IdResult() {
    }
}
