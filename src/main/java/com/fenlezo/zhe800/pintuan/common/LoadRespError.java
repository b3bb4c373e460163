package com.fenlezo.zhe800.pintuan.common;

/** A group-buy answer that came back but reported failure: its status and message. */
public class LoadRespError extends Exception {

    private final int status;
    private final String msg;

    public LoadRespError(int status, String msg) {
        super(msg);
        this.status = status;
        this.msg = msg;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
