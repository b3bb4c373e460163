/*
 * An empty model class with no fields, only a public constructor.
 */
package com.bun.miitmdid.identity.model;

import androidx.annotation.Keep;

@Keep
public class ResultData {
    @Keep
    public ResultData() {
    }
}
