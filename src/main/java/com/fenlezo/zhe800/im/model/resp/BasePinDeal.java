/*
 * Response header holding one integer status; isSuccess is true only when status equals 200, and
 * an unset status stays 0 and so reads as failure.
 */
package com.fenlezo.zhe800.im.model.resp;

public class BasePinDeal {
    public final static int SUS_CODE = 200;

    public int status;

    public int getStatus() {
        return status;
    }

    public boolean isSuccess(){
        return SUS_CODE==status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
