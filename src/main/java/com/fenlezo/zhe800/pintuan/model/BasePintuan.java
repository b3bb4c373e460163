package com.fenlezo.zhe800.pintuan.model;

import java.io.Serializable;

/**
 * Envelope of the group-buy ("pintuan") API answers, read by Gson: status 200 on success (as the IM's
 * BasePinDeal reads the same answers), another code (101 not signed in, ...) with message on failure.
 */
public class BasePintuan implements Serializable {
    public int status;
    public String message;

    public boolean isSuccess() {
        return status == 200;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
