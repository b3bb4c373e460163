/*
 * Holds a service response: an int data value, a response code and two error texts, with isSuccess
 * testing the code.
 */
package com.fenlezo.zhe800.pintuan.model;

public class IMServiceData {
    public static final String SUS_CODE = "_200";
    public int data;
    public String responsecode;
    public String errorinfo;
    public String displayErrorInfo;

    public int getData() {
        return data;
    }

    public String getDisplayErrorInfo() {
        return displayErrorInfo;
    }

    public String getErrorinfo() {
        return errorinfo;
    }

    public String getResponsecode() {
        return responsecode;
    }

    /**
     * Calling equals on the constant keeps a null responsecode from throwing. Only the exact
     * string "_200" counts as success, so "200" returns false.
     */
    public boolean isSuccess() {
        return SUS_CODE.equals(responsecode);
    }

    public void setData(int data) {
        this.data = data;
    }

    public void setDisplayErrorInfo(String displayErrorInfo) {
        this.displayErrorInfo = displayErrorInfo;
    }

    public void setErrorinfo(String errorinfo) {
        this.errorinfo = errorinfo;
    }

    public void setResponsecode(String responsecode) {
        this.responsecode = responsecode;
    }
}
