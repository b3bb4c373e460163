package com.fenlezo.zhe800.order.orderdetail.bean;

import java.io.Serializable;

import unnamed.JsonObjectWrapper;

/**
 * One operation button of an order or a product (cancel, pay, logistics, refund, delete...):
 * its state code, label, link, confirm text, sort weight and whether it is shown.
 */
public class CommonOperation implements Serializable {
    private String stateCode;
    private String copyWriter;
    private String copyWriterRemark;
    private String url;
    private String promptContent;
    private int amount;
    private boolean enabled;

    /** A null source leaves every field at its default. */
    public CommonOperation(JsonObjectWrapper json) {
        if (json == null) {
            return;
        }
        stateCode = json.optString("stateCode");
        copyWriter = json.optString("copyWriter");
        copyWriterRemark = json.optString("copyWriterRemark");
        url = json.optString("url");
        promptContent = json.optString("promptContent");
        amount = json.optInt("amount");
        enabled = json.optBoolean("enable", true);
    }

    public String getStateCode() {
        return stateCode;
    }

    public String getCopyWriter() {
        return copyWriter;
    }

    public String getCopyWriterRemark() {
        return copyWriterRemark;
    }

    public String getUrl() {
        return url;
    }

    public String getPromptContent() {
        return promptContent;
    }

    public int getAmount() {
        return amount;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
