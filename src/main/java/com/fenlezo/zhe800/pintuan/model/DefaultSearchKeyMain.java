/*
 * Carries a single default search key on top of BasePintuan, exposed through camelCase accessors
 * over the default_key field.
 */
package com.fenlezo.zhe800.pintuan.model;

public class DefaultSearchKeyMain extends BasePintuan {

    public String default_key;

    public String getDefaultKey() {
        return default_key;
    }

    public void setDefaultKey(String default_key) {
        this.default_key = default_key;
    }
}
