// Stand-in for the Getui push SDK (com.igexin.sdk), which no registry serves: a set-tag command result.
package com.igexin.sdk.message;

public class SetTagCmdMessage extends GTCmdMessage {
    private String sn;
    private String code;

    public String getSn() {
        return sn;
    }

    public String getCode() {
        return code;
    }
}
