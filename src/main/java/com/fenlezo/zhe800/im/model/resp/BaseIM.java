/*
 * Common header for IM responses: a response code string, an error text and a separate display
 * error text, with isSuccess deciding success only from the code.
 */
package com.fenlezo.zhe800.im.model.resp;

public class BaseIM {
    /**
     * The success code is a string with a leading underscore, not the number 200.
     */
    public static final String SUS_CODE = "_200";

    public String responsecode;
    public String errorinfo;
    public String displayErrorInfo;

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
     * Calls equals on the constant so a null responsecode gives false rather than an exception;
     * any other text, such as "200", also counts as failure.
     */
    public boolean isSuccess(){
        return SUS_CODE.equals(responsecode);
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
