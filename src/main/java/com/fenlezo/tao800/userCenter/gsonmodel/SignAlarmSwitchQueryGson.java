/*
 * Holds a status and a switch value as plain strings, filled by Gson from a JSON reply.
 */
package com.fenlezo.tao800.userCenter.gsonmodel;

import com.google.gson.annotations.SerializedName;

public class SignAlarmSwitchQueryGson {

    private String status;

    /**
     * The JSON key is switch, a Java keyword, so the field needs another name and this annotation
     * maps it.
     */
    @SerializedName("switch")
    private String switchOpen;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSwitchOpen() {
        return switchOpen;
    }

    public void setSwitchOpen(String switchOpen) {
        this.switchOpen = switchOpen;
    }
}
