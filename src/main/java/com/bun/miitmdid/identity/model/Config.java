package com.bun.miitmdid.identity.model;

import unnamed.Keep;

/**
 * No fields; Components.config holds one instance, null until assigned.
 */
@Keep
public class Config {
    @Keep
    public Config() {
    }
}
