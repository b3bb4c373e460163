/*
 * An empty model class with only a public no-argument constructor.
 */
package com.bun.miitmdid.identity.model;

import androidx.annotation.Keep;

@Keep
public class Config {
    @Keep
    public Config() {
    }
}
